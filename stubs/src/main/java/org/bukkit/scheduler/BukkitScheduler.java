// Stand-in for the Bukkit API's BukkitScheduler (not the real API): sync repeating tasks, run as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** Each task with its next tick and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final List<Runnable> ids = new ArrayList<>();
    private long now;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A delay of 0 never fires here; Bukkit runs it next tick.
        tasks.put(task, new long[] {now + delay, period});
        ids.add(task);
        return ids.size();
    }

    public void cancelTask(int id) {
        tasks.remove(ids.get(id - 1));
    }

    /** Stand-in only: lets the server's ticks pass. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            now++;
            for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                if (task.getValue()[0] == now) {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
    }
}
