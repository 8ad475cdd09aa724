// Stand-in for a Bukkit server and its console: it loads the plug-in, lets players join and
// hands each command that they type to the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	/**
	 * Reads plugin.yml through the loader, creates the main class that it names and enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		final PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		this.plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		this.plugin.initialize(description);
		this.plugin.onEnable();
		return this.plugin;
	}

	/**
	 * The online player whose name is given, ignoring case; failing that, the one with the
	 * shortest name that starts with it; else null.
	 */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : this.players.values()) {
			final String playerName = player.getDisplayName().toLowerCase();
			if (playerName.equals(name.toLowerCase())) {
				return player;
			} else if (playerName.startsWith(name.toLowerCase()) && (found == null || playerName.length() < found.getDisplayName().length())) {
				found = player;
			}
		}
		return found;
	}

	/**
	 * Runs one console line: "join NAME WORLD X Y Z [op] [NODE ...]", or "NAME /LABEL [ARGS ...]",
	 * where NAME "console" is the console itself.
	 */
	public void dispatch(String line) {
		final String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			final List<String> permissions = new ArrayList<>(Arrays.asList(words).subList(6, words.length));
			final World world = this.worlds.computeIfAbsent(words[2], World::new);
			final Location location = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			this.players.put(words[1], new Player(this, words[1], location, permissions.remove("op"), permissions));
			return;
		}
		final CommandSender sender = words[0].equals("console") ? message -> System.out.println("[console] " + message) : this.players.get(words[0]);
		final String label = words[1].substring(1);
		for (String name : this.plugin.getDescription().getCommands()) {
			if (name.equalsIgnoreCase(label)) {
				this.plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/**
	 * The console: loads the plug-in jar named by the first argument, then runs each line of
	 * standard input until "stop" or its end.
	 */
	public static void main(String[] args) throws Exception {
		final Server server = new Server();
		final JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.isBlank()) {
					server.dispatch(line);
				}
			} catch (RuntimeException e) {
				System.out.println("An internal error occurred while running \"" + line + "\": " + e);
			}
		}
		plugin.onDisable();
	}
}
