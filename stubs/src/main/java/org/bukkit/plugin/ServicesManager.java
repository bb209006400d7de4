// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
	private final Map<Class<?>, TreeMap<ServicePriority, Object>> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider, JavaPlugin plugin, ServicePriority priority) {
		// A second provider at the same priority replaces the first here, while Bukkit keeps both.
		providers.computeIfAbsent(service, s -> new TreeMap<>()).put(priority, provider);
	}

	/** The provider registered at the highest priority, or null. */
	public <T> T load(Class<T> service) {
		TreeMap<ServicePriority, Object> byPriority = providers.getOrDefault(service, new TreeMap<>());
		return byPriority.isEmpty() ? null : service.cast(byPriority.lastEntry().getValue());
	}
}
