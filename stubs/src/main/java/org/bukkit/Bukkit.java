// Stand-in for the Bukkit server, which main() runs with the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final List<Player> players = new ArrayList<>();

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Returns the stub's own mutable list, which tests add players to, whereas Bukkit returns a
     * collection of online players that cannot be changed.
     */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> pluginYml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).newInstance();
        for (int i = 0; i < args.length; i++) {
            players.add(new Player(args[i], i == 0));
        }
        plugin.onEnable();
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            public void run() {
                scheduler.tick();
            }
        }, 50, 50);
        Map<String, Map<String, List<?>>> commands = (Map) pluginYml.get("commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String label = words.length > 1 ? words[1].substring(1) : null;
            for (String name : commands.keySet()) {
                for (Player player : players) {
                    if (player.getName().equals(words[0]) && (name.equals(label) || commands.get(name).get("aliases").contains(label))) {
                        synchronized (scheduler) {
                            plugin.onCommand(player, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
                        }
                    }
                }
            }
        }
        synchronized (scheduler) {
            plugin.onDisable();
        }
    }
}
