/*
 * Shows a colour-translated message on a player's action bar and queues resends of it every 40
 * ticks while below the given tick count. The map holds each player's newest resend task. A queued
 * resend does nothing once a later call has replaced that task, so only the newest message keeps
 * being refreshed.
 */
package me.Timm.ActionBarAnnouncer.ActionBar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.Timm.ActionBarAnnouncer.ActionBarAnnouncer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBarUtil {
    private static final Map<Player, Runnable> latest = new HashMap<>();

    public static void sendActionBarTime(final Player player, String message, int ticks) {
        final String text = ChatColor.translateAlternateColorCodes('&', message);
        player.sendActionBar(text);
        // Sent again as a client fades it after two seconds, until a newer one comes.
        Runnable resend = new Runnable() {
            public void run() {
                if (latest.get(player) == this) {
                    player.sendActionBar(text);
                }
            }
        };
        // Drops players who left.
        latest.keySet().retainAll(new HashSet<>(Bukkit.getOnlinePlayers()));
        latest.put(player, resend);
        // With ticks 100, resends run at 40 and 80; with ticks 40 or less, none are queued.
        for (int t = 40; t < ticks; t += 40) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(ActionBarAnnouncer.getPlugin(), resend, t);
        }
    }
}
