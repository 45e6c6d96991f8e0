/*
 * Rotates a list of news lines from News.yml through every online player's action bar on a
 * repeating sync task. The static fields are loaded once when the class initialises, and the
 * plugin's enable and command code overwrites them before each start. msg is the shared cursor
 * into messages and keeps its value across restarts unless a caller resets it.
 */
package me.Timm.ActionBarAnnouncer.ActionBar;

import java.io.File;
import java.util.List;

import me.Timm.ActionBarAnnouncer.ActionBarAnnouncer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ActionBar {
    public static File news = new File("plugins/ActionBarAnnouncer", "News.yml");
    public static FileConfiguration nw = YamlConfiguration.loadConfiguration(news);
    public static int msg = 0;
    public static List<String> messages = nw.getStringList("News:");
    public static int update_time = nw.getInt("Time:");
    /**
     * Scheduler id of the rotation task, kept so a caller can cancel just this task.
     */
    public static int messages_task;

    public static void startNewsAnnouncement() {
        // Time is in seconds. With Time 4, the task repeats every 80 ticks and each send passes
        // 4*20-10 = 70.
        messages_task = Bukkit.getScheduler().scheduleSyncRepeatingTask(ActionBarAnnouncer.getPlugin(), new Runnable() {
            public void run() {
                if (msg < messages.size()) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        ActionBarUtil.sendActionBarTime(online, messages.get(msg), update_time * 20 - 10);
                    }
                    msg++;
                } else if (msg == messages.size()) {
                    msg = 0;
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        ActionBarUtil.sendActionBarTime(online, messages.get(msg), update_time * 20 - 10);
                    }
                    msg++;
                }
            }
        }, 0, update_time * 20);
    }
}
