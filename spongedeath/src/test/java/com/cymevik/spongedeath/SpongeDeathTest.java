/*
 * Drives the SpongeDeath plug-in through the test Server's console commands: placing wool, setting
 * game modes, teleporting players and advancing ticks. It then checks log lines, changed blocks
 * and player health. Each test starts with a fresh Server and a captured console, and getPlugin
 * returns the instance that start has just enabled. Most assertions read the plug-in's positions
 * list of Infected entries, each holding a location and a type, and its dead set of retired
 * locations.
 */
package com.cymevik.spongedeath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class SpongeDeathTest {

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final String[] wools = {"WHITE_WOOL", "CYAN_WOOL", "BLUE_WOOL", "LIME_WOOL", "GREEN_WOOL", "RED_WOOL", "BLACK_WOOL"};
	private Server server;
	private SpongeDeath plugin;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(console, true));
		server = Server.start();
		plugin = JavaPlugin.getPlugin(SpongeDeath.class);
	}

	private boolean logged(String line) {
		// Matches a whole console line with the plug-in's tag, so a longer message that contains
		// the text does not count.
		return console.toString().contains("[SpongeDeath] " + line + "\n");
	}

	private static Material type(Location location) {
		// Read through World, so an untouched place gives DIRT below y 64 and AIR from 64 up.
		return location.getWorld().getType(location);
	}

	@Test
	public void enableStartsTaskAndListener() throws Exception {
		assertTrue(logged("Loading SpongeDeath plugin") && logged("Started sponge task!") && logged("Started block listener"));
		// The scheduler's first tick is number zero, so one tick is enough only for a task that is
		// due at once.
		server.command("tick 1");
		assertTrue(logged("First sponge task ran!"));
	}

	@Test
	public void placedWoolStartsInfectionByGameMode() throws Exception {
		int z = 0;
		for (String mode : new String[] {"survival", "creative"}) {
			server.command("gamemode " + mode + " alice");
			for (String wool : wools) {
				server.command("place alice " + wool + " 0 64 " + z++);
			}
		}
		// Fourteen placements give six entries, and the list holds each entry's type rather than
		// the wool that was placed.
		assertEquals("[WHITE_WOOL, WHITE_WOOL, BLUE_WOOL, LIME_WOOL, GREEN_WOOL, RED_WOOL]",
				plugin.positions.stream().map(infected -> infected.type.material).toList().toString());
	}

	@Test
	public void infectionSpreadsThroughGroundMutatesAndRetires() throws Exception {
		server.command("place alice WHITE_WOOL 0 63 0");
		server.command("place alice WHITE_WOOL 4 63 0");
		// Kept before ticking, because the list changes as the infection spreads.
		Location first = plugin.positions.get(0).location;
		server.command("tick 30000");
		assertTrue(logged("Mutating to CYAN_WOOL") && server.command("blocks").contains("CYAN_WOOL="));
		assertTrue(plugin.dead.contains(first));
		assertTrue(plugin.positions.stream().anyMatch(infected -> type(infected.location) == infected.type.material));
		assertTrue(plugin.positions.stream().allMatch(infected -> infected.type.airTravel || infected.location.getBlockY() < 64));
	}

	@Test
	public void airTravellingStageSpreadsIntoAirButNotIntoRetiredPlaces() throws Exception {
		server.command("gamemode creative alice");
		server.command("place alice GREEN_WOOL 0 64 0");
		server.command("tick 20");
		assertTrue(plugin.positions.stream().anyMatch(infected -> infected.location.getBlockY() > 64 && type(infected.location) == Material.GREEN_WOOL));
		// Retired places stay air even after an air-travelling stage has spread.
		for (Location location : plugin.dead) {
			assertEquals(Material.AIR, type(location));
		}
	}

	@Test
	public void playersOnInfectedWoolLoseHealth() throws Exception {
		String health = "";
		for (int i = 0; i < wools.length; i++) {
			// Player p<i> is made on first use with 20 health, places wool i at x = i and then
			// stands one block above it.
			server.command("place p" + i + " " + wools[i] + " " + i + " 64 9");
			server.command("tp p" + i + " " + i + " 65 9");
		}
		server.command("tick 1");
		for (int i = 0; i < wools.length; i++) {
			health += server.command("health p" + i);
		}
		// Loss per wool in array order is none for the first three, then 1, 2, 3 and 5.
		assertEquals("20.0\n20.0\n20.0\n19.0\n18.0\n17.0\n15.0\n", health);
	}

	@Test
	public void cleanupDropsUnloadedEntriesAndThinsList() throws Exception {
		server.command("place alice WHITE_WOOL 1000 64 1000");
		Infected unloaded = plugin.positions.get(0);
		// Chunk coordinates are block coordinates shifted right by 4, here 62 and 62.
		unloaded.location.getWorld().unloadChunk(1000 >> 4, 1000 >> 4);
		server.command("tick 10001");
		for (int x = 0; x < 110; x++) {
			// Entries in loaded chunks at x 0 to 109, added after the long tick run so that only
			// the next tick sees them.
			plugin.positions.add(new Infected(new Location(unloaded.location.getWorld(), x, 10, 0), plugin.in_white));
		}
		assertTrue(plugin.positions.contains(unloaded));
		server.command("tick 1");
		assertFalse(plugin.positions.contains(unloaded));
		// The 110 loaded entries are thinned to 60, and the tick's own roll may use one up.
		assertEquals(60, plugin.positions.size(), 1);
	}
}
