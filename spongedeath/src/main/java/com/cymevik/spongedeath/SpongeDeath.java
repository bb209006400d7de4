/*
 * Runs a spreading-wool simulation. onEnable chains seven stages from white to black, then
 * schedules a task every tick. Each run first picks one random infected block, which may copy or
 * mutate itself along the three axes before it is cleared. Each run then damages players standing
 * on lime, green, red or black wool. BlockListener adds new sources to the positions list that
 * this task also reads and trims.
 */
package com.cymevik.spongedeath;

import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SpongeDeath extends JavaPlugin {

	public static JavaPlugin plugin;
	public static Logger logger;
	public ArrayList<Infected> positions;
	public ArrayList<Location> dead;
	public Random random;
	public int runCount;
		
	InfectedType in_white;
	InfectedType in_cyan;
	InfectedType in_blue;
	InfectedType in_limegreen;
	InfectedType in_green;
	InfectedType in_red;
	InfectedType in_black;


	public void onEnable() {
		plugin = JavaPlugin.getPlugin(getClass());
		logger = plugin.getLogger();
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "[SpongeDeath] "  + ChatColor.RED + "Loading SpongeDeath plugin");
		
		positions = new ArrayList<>();
		dead = new ArrayList<>();
		// Seed 0 makes the sequence of random choices repeat on each enable.
		random = new Random(0);
		
		// in_black is still null here, so its next link is set on the following line.
		in_black = new InfectedType(Material.BLACK_WOOL, 7, true, in_black);
		// black is the last stage and mutates into itself
		in_black.next = in_black;
		in_red = new InfectedType(Material.RED_WOOL, 6, true, in_black);
		in_green = new InfectedType(Material.GREEN_WOOL, 5, true, in_red);
		in_limegreen = new InfectedType(Material.LIME_WOOL, 4, false, in_green);
		in_blue = new InfectedType(Material.BLUE_WOOL, 3, false, in_limegreen);
		in_cyan = new InfectedType(Material.CYAN_WOOL, 2, false, in_blue);
		// The chain runs white, cyan, blue, lime, green, red, black. Range grows by one per stage,
		// and only green onward may spread into air.
		in_white = new InfectedType(Material.WHITE_WOOL, 1, false, in_cyan);
		
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			// Scratch array reused each run for the six axis neighbours.
			Block[] blocks = new Block[6];
			boolean grew = false;
			@Override
			public void run() {
				Grow();
				HurtPlayers();
			}
			
			public void HurtPlayers() {
				for(Player player : Bukkit.getServer().getOnlinePlayers()) {
					int x = player.getLocation().getBlockX();
					// Looks at the block under the feet, one below the player's block Y.
					int y = player.getLocation().getBlockY()-1;
					int z = player.getLocation().getBlockZ();
					Block block = player.getWorld().getBlockAt(x, y, z);
					if (block.getType() == Material.LIME_WOOL) {
						player.damage(1d);
					} else if (block.getType() == Material.GREEN_WOOL) {
						player.damage(2d);
					} else if (block.getType() == Material.RED_WOOL) {
						player.damage(3d);
					} else if (block.getType() == Material.BLACK_WOOL) {
						player.damage(5d);
					}
				}
			}
			
			public void Grow() {
				
				if(runCount == 0) {
					Log("First sponge task ran!");
				}
				if (runCount > 10000) { // every 10000 runs, drop positions in unloaded chunks and thin out the list
					positions.removeIf(infected -> {
						Location loc = infected.location;
						return !loc.getWorld().isChunkLoaded(loc.getBlockX() >> 4, loc.getBlockZ() >> 4);
					});
					// Both i and the shrinking size change each pass, so 30 entries end at 20.
					for (int i = 0; i < positions.size()-10; i++) {
						int n = random.nextInt(positions.size());
						positions.remove(n);
					}
					runCount = 0;
				}
				runCount += 1;
				
				if (positions.size()<1) {return;}
				Infected infected = positions.get(random.nextInt(positions.size()));
				
				// The draw lies below range*range*1001 and continues only from 999 up. Range 1
				// passes 2 of 1001 draws, while range 2 passes 3005 of 4004.
				int d = random.nextInt(infected.type.range*infected.type.range*1001);
				if (d<999) {return;}
				
				Location loc = infected.location;
				
				World world = loc.getWorld();
				int x = loc.getBlockX();
				int y = loc.getBlockY();
				int z = loc.getBlockZ();
				Block block = world.getBlockAt(x, y, z);
				int hurtCount = 1;
				
				// Unloaded chunks return early without removing the entry, so it can be picked
				// again later.
				if (!world.isChunkLoaded(x >> 4, z >> 4)) {return;}
				if (block.getType() == infected.type.material) {
					for (int i = 0; i < hurtCount; i++) {
						// Offsets run from 0 to range. A zero offset points that neighbour at the
						// source block itself.
						int dx = random.nextInt(infected.type.range+1);
						int dy = random.nextInt(infected.type.range+1);
						int dz = random.nextInt(infected.type.range+1);
						blocks[0] = world.getBlockAt(x+dx, y, z);
						blocks[1] = world.getBlockAt(x-dx, y, z);
						blocks[2] = world.getBlockAt(x, y+dy, z);
						blocks[3] = world.getBlockAt(x, y-dy, z);
						blocks[4] = world.getBlockAt(x, y, z+dz);
						blocks[5] = world.getBlockAt(x, y, z-dz);
						for (Block test : blocks) {
							// Locations recorded as dead are skipped and never refilled.
							if (!dead.contains(test.getLocation()))
							{
								// Fills blocks of another material, and air only when airTravel is
								// set. Otherwise the source is retired and the tested block
								// cleared to air.
								if (test.getType() != infected.type.material && (test.getType() != Material.AIR || infected.type.airTravel)) {
									InfectedType newType;
									// The mutation chance is 1 in range cubed times 50, which is 1
									// in 50 for white and 1 in 17150 for black.
									if (random.nextInt(infected.type.range*infected.type.range*infected.type.range * 50) == 3) {
										Log("Mutating to " + infected.type.next.material.name());
										newType = infected.type.next;
									} else {
										newType = infected.type;
									}
									// Passing false skips physics updates on neighbouring blocks.
									test.setType(newType.material, false);
									positions.add(new Infected(test.getLocation(), newType));
								}
								else {
									if (positions.contains(infected)) {
										positions.remove(infected);
										dead.add(infected.location);
									}
									test.setType(Material.AIR, false);
								}
							}
						}
					}
				}
				// Each source that got past the chance and chunk checks is cleared and recorded as
				// dead here, whether or not it spread.
				block.setType(Material.AIR, false);
				positions.remove(infected);
				dead.add(infected.location);
			}
			
		}, 0, 1);
		Log("Started sponge task!");
		// Constructing the listener registers it for block events.
		new BlockListener(this);
		Log("Started block listener");

	}
	
	public void LogWarning(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "[SpongeDeath] "  + ChatColor.RED + msg);
	}
	
	public void Log(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "[SpongeDeath] "  + ChatColor.AQUA + msg);
	}

	@Override
	public void onDisable() {
	}
}
