// Stand-in for the Bukkit API: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getMain() {
		return (String) this.yaml.get("main");
	}

	public String getVersion() {
		return String.valueOf(this.yaml.get("version"));
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		// Only the command names are returned here; Bukkit's getCommands returns a map of each
		// command's settings.
		return ((Map<String, Object>) this.yaml.get("commands")).keySet();
	}
}
