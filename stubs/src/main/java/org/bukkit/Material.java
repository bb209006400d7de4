// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, DIRT, WHITE_WOOL, CYAN_WOOL, BLUE_WOOL, LIME_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL
}
