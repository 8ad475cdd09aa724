// Stand-in for the Bukkit API: a player on the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final List<String> received = new ArrayList<>();
	private Location location;

	public Player(Server server, String name, Location location, boolean op, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.op = op;
		this.permissions = permissions;
	}

	public String getDisplayName() {
		return this.name;
	}

	public Location getLocation() {
		return this.location;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public Server getServer() {
		return this.server;
	}

	/**
	 * An operator holds every node.
	 */
	public boolean hasPermission(String node) {
		// Here an operator passes every check, unlike Bukkit, where a node whose default is false
		// is refused to operators as well.
		return this.op || this.permissions.contains(node);
	}

	/**
	 * The player keeps each line it receives, and the console prints it.
	 */
	@Override
	public void sendMessage(String message) {
		this.received.add(message);
		System.out.println("[" + this.name + "] " + message);
	}

	public List<String> getReceived() {
		return this.received;
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(this.name + " -> " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
		return true;
	}
}
