// Stand-in for the Bukkit API: a block position, equal to any other of the same world and coordinates.
package org.bukkit;

public record Location(World getWorld, int getBlockX, int getBlockY, int getBlockZ) {
}
