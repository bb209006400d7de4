// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(Runnable task, long delay, long period) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long ticks;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, delay, period));
		return tasks.size();
	}

	/** Runs one server tick: each task that is due. */
	public void tick() {
		for (Task task : tasks) {
			if (ticks >= task.delay && (ticks - task.delay) % task.period == 0) {
				task.task.run();
			}
		}
		ticks++;
	}
}
