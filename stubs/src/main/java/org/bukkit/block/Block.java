// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public record Block(Location getLocation) {
	public Material getType() {
		return getLocation.getWorld().getType(getLocation);
	}

	/**
	 * applyPhysics is ignored here, while Bukkit runs physics updates when it is true.
	 */
	public void setType(Material type, boolean applyPhysics) {
		getLocation.getWorld().setType(getLocation, type);
	}
}
