// Stand-in for the Bukkit API: the chat colours that TelePath uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GOLD('6'), WHITE('f'), DARK_RED('4'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * A colour prints as the section sign followed by its colour code.
	 */
	@Override
	public String toString() {
		return "\u00a7" + this.code;
	}
}
