// Stand-in for the Bukkit API: the scheduler; tick() runs one server tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long now;

    private static class Task {
        JavaPlugin plugin;
        Runnable runnable;
        long next;
        long period;
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = now + delay;
        task.period = period;
        tasks.put(++lastId, task);
        return lastId;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /**
     * Time moves only when tick() is called, whereas a Bukkit server advances its own ticks, about
     * twenty a second.
     */
    public synchronized void tick() {
        now++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task != null && task.next <= now) {
                if (task.period > 0) {
                    task.next = now + task.period;
                } else {
                    tasks.remove(id);
                }
                task.runnable.run();
            }
        }
    }
}
