/*
 * One spread stage: its wool material, reach, whether it may fill air, and the stage it mutates
 * into.
 */
package com.cymevik.spongedeath;

import org.bukkit.Material;

class InfectedType {
	public Material material;
	public int range;
	public boolean airTravel;
	public InfectedType next;
	
	public InfectedType(Material material, int range, boolean airTravel, InfectedType next) {
		this.material = material;
		this.range = range;
		this.airTravel = airTravel;
		this.next = next;
	}
}
