/*
 * Plugin entry point that keeps News.yml, seeds it with sample messages on first run, and drives
 * the ActionBar rotation. onEnable and the /actionbar start and reload subcommands read News and
 * Time from the shared configuration, copy them into ActionBar's static fields, reset its cursor
 * and call startNewsAnnouncement. The stop and reload subcommands and onDisable cancel every task
 * this plugin scheduled. The announce subcommand pauses the rotation to show a one-off line, then
 * restarts it.
 */
package me.Timm.ActionBarAnnouncer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.Timm.ActionBarAnnouncer.ActionBar.ActionBar;
import me.Timm.ActionBarAnnouncer.ActionBar.ActionBarUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ActionBarAnnouncer extends JavaPlugin {
    private static ActionBarAnnouncer instance;
    public static File news = new File("plugins/ActionBarAnnouncer", "News.yml");
    public static FileConfiguration nw = YamlConfiguration.loadConfiguration(news);

    /**
     * Re-reads News.yml from disk into nw, picking up edits made while the server runs.
     * ActionBar's fields keep their old values until they are copied again.
     */
    public void load() {
        nw = YamlConfiguration.loadConfiguration(news);
    }

    @Override
    public void onEnable() {
        // nw was loaded when the class initialised, so if the file was missing it is empty and the
        // sample block below runs.
        if (!news.exists()) {
            try {
                getPlugin().getDataFolder().mkdirs();
                news.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Save instance of main class.
        instance = this;

        // Check if Messages exist.
        if (!nw.contains("News:")) {
            List<String> messages = Arrays.asList(
                    "&aThis is sample message Nr1",
                    "&bThis is sample message Nr2",
                    "&3This is sample message Nr3");
            // Writes the defaults and saves them, so the next start finds a News key and takes the
            // else branch.
            nw.set("News:", messages);
            nw.set("Time:", 4);
            try {
                nw.save(news);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ActionBar.messages = nw.getStringList("News:");
            ActionBar.update_time = nw.getInt("Time:");
            ActionBar.msg = 0;
            ActionBar.startNewsAnnouncement();
        } else {
            ActionBar.msg = 0;
            ActionBar.messages = nw.getStringList("News:");
            ActionBar.update_time = nw.getInt("Time:");
            System.out.println("[ActionBarAnnouncer] Found " + ActionBar.messages.size() + " messages!");
            System.out.println("[ActionBarAnnouncer] Update-Intervall: " + ActionBar.update_time + " Seconds!");
            ActionBar.startNewsAnnouncement();
        }
    }

    @Override
    public void onDisable() {
        // Cancels every task of this plugin, including the repeating rotation and any pending
        // restart.
        Bukkit.getScheduler().cancelTasks(this);
    }

    /**
     * Sets instance at construction, so getPlugin works before onEnable runs.
     */
    public ActionBarAnnouncer() {
        instance = this;
    }

    public static ActionBarAnnouncer getPlugin() {
        return instance;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command cmd, String label, String[] args) {
        // Console and other non-player senders are rejected with false.
        if (!(commandSender instanceof Player)) {
            return false;
        }
        final Player p = (Player) commandSender;
        if (cmd.getName().equalsIgnoreCase("actionbar")) {
            // Only operators or holders of the '*' permission can use any subcommand; everyone
            // else falls through to false.
            if (p.isOp() || p.hasPermission("*")) {
                // Single-argument subcommands: reload, messages, start, stop
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        Bukkit.getScheduler().cancelTasks(this);
                        getPlugin().load();
                        // The rotation restarts 10 ticks later with the freshly loaded values and
                        // the cursor at the first message.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                            @Override
                            public void run() {
                                ActionBar.msg = 0;
                                ActionBar.messages = nw.getStringList("News:");
                                ActionBar.update_time = nw.getInt("Time:");
                                ActionBar.startNewsAnnouncement();
                            }
                        }, 10L);
                        p.sendMessage("§aMessages reloaded!");
                    }
                    // Lists the lines as stored in the configuration, not ActionBar's in-memory
                    // copy.
                    if (args[0].equalsIgnoreCase("messages")) {
                        List<String> messages = nw.getStringList("News:");
                        for (String msg : messages) {
                            p.sendMessage("§7-" + msg);
                        }
                    }
                    // Schedules a new repeating task with the current values, without cancelling
                    // any task already running.
                    if (args[0].equalsIgnoreCase("start")) {
                        ActionBar.messages = nw.getStringList("News:");
                        ActionBar.update_time = nw.getInt("Time:");
                        ActionBar.msg = 0;
                        ActionBar.startNewsAnnouncement();
                        p.sendMessage("§aActivated message queue");
                        p.sendMessage("§eMessage count: §6" + ActionBar.messages.size());
                        p.sendMessage("§eUpdate-Time: §6" + ActionBar.update_time);
                    }
                    if (args[0].equalsIgnoreCase("stop")) {
                        Bukkit.getScheduler().cancelTasks(this);
                        p.sendMessage("§aStopped news announcement!");
                    }
                }
                // Single-argument calls skip both branches and end with false, and zero-argument
                // calls also end with false after the usage text. Only calls with two or more
                // arguments return true.
                if (args.length == 0) {
                    p.sendMessage("§cInvalid usage!");
                    p.sendMessage("§aCommands: \n§e/ab reload\n§e/ab start\n§e/ab stop\n§e/ab messages");
                } else if (args.length > 1) {
                    // For example, '/actionbar announce &aHello world' joins to '&aHello world',
                    // then the & codes are translated into section-sign colour codes.
                    if (args[0].equalsIgnoreCase("announce")) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            sb.append(args[i]).append(" ");
                        }
                        String allArgs = ChatColor.translateAlternateColorCodes('&', sb.toString().trim());
                        // Only the rotation task is cancelled, by its stored id. The restart 81
                        // ticks later, one tick past the 80 passed to the announcement, creates a
                        // new task and leaves msg unchanged, so the rotation continues from the
                        // next message.
                        Bukkit.getScheduler().cancelTask(ActionBar.messages_task);
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            ActionBarUtil.sendActionBarTime(online, allArgs, 80);
                        }
                        // Resume the news rotation once the announcement has expired
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                ActionBar.startNewsAnnouncement();
                            }
                        }, 81L);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
