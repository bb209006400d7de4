// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public record BlockPlaceEvent(Block getBlockPlaced, Player getPlayer) {
	public Block getBlock() {
		return getBlockPlaced;
	}
}
