// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;

/** A flat world: ground below y 64 and air above, keeping each block that is set. */
public class World {
	final Map<Location, Material> changed = new HashMap<>();
	final Set<List<Integer>> unloaded = new HashSet<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(new Location(this, x, y, z));
	}

	public Material getType(Location location) {
		return changed.getOrDefault(location, location.getBlockY() < 64 ? Material.DIRT : Material.AIR);
	}

	public void setType(Location location, Material type) {
		changed.put(location, type);
	}

	public boolean isChunkLoaded(int x, int z) {
		// Any chunk not marked by unloadChunk counts as loaded, unlike Bukkit, where a chunk that
		// was never loaded reports false.
		return !unloaded.contains(List.of(x, z));
	}

	public boolean unloadChunk(int x, int z) {
		return unloaded.add(List.of(x, z));
	}
}
