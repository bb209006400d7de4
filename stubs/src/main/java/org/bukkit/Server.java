// Stand-in for a Bukkit server: it enables the plug-in of each plugin.yml on the classpath, then
// plays the host from console lines.
package org.bukkit;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	private final World world = new World();

	public static void main(String[] args) throws Exception {
		Server server = start();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			try {
				System.out.print(server.command(console.nextLine()));
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	public static Server start() throws Exception {
		Server server = Bukkit.server = new Server();
		for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				Map<String, String> description = new Yaml().load(in);
				Class<?> main = Class.forName(description.get("main"));
				((JavaPlugin) main.getDeclaredConstructor().newInstance()).enable(description.get("name"));
			}
		}
		return server;
	}

	/** Runs one console line and returns its answer. */
	public String command(String line) throws ReflectiveOperationException {
		String[] word = line.trim().split(" +");
		switch (word[0]) {
			case "place" -> {
				Block block = world.getBlockAt(number(word[3]), number(word[4]), number(word[5]));
				block.setType(Material.valueOf(word[2]), true);
				pluginManager.callEvent(new BlockPlaceEvent(block, player(word[1])));
			}
			case "gamemode" -> player(word[2]).setGameMode(GameMode.valueOf(word[1].toUpperCase()));
			case "tp" -> player(word[1]).teleport(new Location(world, number(word[2]), number(word[3]), number(word[4])));
			case "tick" -> {
				for (int n = number(word[1]); n > 0; n--) {
					scheduler.tick();
				}
			}
			case "health" -> {
				return player(word[1]).getHealth() + "\n";
			}
			case "blocks" -> {
				Map<Material, Integer> counts = new TreeMap<>();
				world.changed.values().forEach(type -> counts.merge(type, 1, Integer::sum));
				return counts + "\n";
			}
			default -> {
				return "Unknown command\n";
			}
		}
		return "";
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(new Location(world, 0, 64, 0)));
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Collection<Player> getOnlinePlayers() {
		// Every player ever named in a command stays here, while Bukkit returns only the players
		// currently connected.
		return players.values();
	}
}
