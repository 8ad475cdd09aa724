// Stand-in for the Bukkit API: the base class of a plug-in, which the server creates and starts.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private final FileConfiguration config = new FileConfiguration();
	private PluginDescriptionFile description;

	/**
	 * Called by the server once, before onEnable.
	 */
	public final void initialize(PluginDescriptionFile description) {
		this.description = description;
	}

	public FileConfiguration getConfig() {
		return this.config;
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
