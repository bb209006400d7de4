/*
 * Pairs a block location with its current stage, as kept in positions.
 */
package com.cymevik.spongedeath;

import org.bukkit.Location;

class Infected {
	public Location location;
	public InfectedType type;
	public Infected(Location location, InfectedType initialType) {
		this.location = location;
		this.type = initialType;
	}
}
