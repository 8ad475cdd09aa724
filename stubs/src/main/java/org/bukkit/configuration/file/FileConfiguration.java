// Stand-in for the Bukkit API: a plug-in's configuration, kept in memory only.
package org.bukkit.configuration.file;

public class FileConfiguration {

	private final Options options = new Options();

	public Options options() {
		return this.options;
	}

	public static class Options {

		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			this.copyDefaults = value;
			return this;
		}
	}
}
