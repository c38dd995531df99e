// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> nextAndPeriod = new ArrayList<long[]>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		nextAndPeriod.add(new long[] { currentTick + delay, period });
		return tasks.size();
	}

	// one server tick: runs the tasks that are due
	public void tick() {
		for (int i = 0; i < tasks.size(); i++) {
			long[] times = nextAndPeriod.get(i);
			if (times[0] <= currentTick) {
				times[0] += times[1];
				tasks.get(i).run();
			}
		}
		currentTick++;
	}
}
