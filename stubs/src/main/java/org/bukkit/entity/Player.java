// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;

public class Player {
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;

	public Player(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount) {
		// Plain subtraction floored at zero, while Bukkit's damage also fires a damage event that
		// plug-ins can cancel.
		health = Math.max(0, health - amount);
	}
}
