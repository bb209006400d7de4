/*
 * Turns placed wool into new spread sources. The constructor registers the listener with the
 * plugin's manager, so building one is enough to start it. Each matching placement adds an
 * Infected for that block to the plugin's shared positions list, which the repeating task in
 * SpongeDeath draws from.
 */
package com.cymevik.spongedeath;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

class BlockListener implements Listener {

	private final SpongeDeath plugin;
	
	public BlockListener(SpongeDeath plugin) {
	    this.plugin = plugin;

	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
	    // White wool starts a source in any game mode. Blue, lime, green and red count only for
	    // creative players, and cyan or black never start one.
	    if (event.getBlockPlaced().getType() == Material.WHITE_WOOL) {
	    	Infected infected = new Infected(event.getBlock().getLocation(), plugin.in_white);
	        plugin.positions.add(infected);
	    }
	    if (event.getBlockPlaced().getType() == Material.BLUE_WOOL && event.getPlayer().getGameMode() == GameMode.CREATIVE) {
	    	Infected infected = new Infected(event.getBlock().getLocation(), plugin.in_blue);
	        plugin.positions.add(infected);
	    }
	    if (event.getBlockPlaced().getType() == Material.LIME_WOOL && event.getPlayer().getGameMode() == GameMode.CREATIVE) {
	    	Infected infected = new Infected(event.getBlock().getLocation(), plugin.in_limegreen);
	        plugin.positions.add(infected);
	    }
	    if (event.getBlockPlaced().getType() == Material.GREEN_WOOL && event.getPlayer().getGameMode() == GameMode.CREATIVE) {
	    	Infected infected = new Infected(event.getBlock().getLocation(), plugin.in_green);
	        plugin.positions.add(infected);
	    }
	    if (event.getBlockPlaced().getType() == Material.RED_WOOL && event.getPlayer().getGameMode() == GameMode.CREATIVE) {
	    	Infected infected = new Infected(event.getBlock().getLocation(), plugin.in_red);
	        plugin.positions.add(infected);
	    }
	}

}
