package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, each printing as its colour code. */
public enum ChatColor {
	AQUA('b'), RESET('r');

	private final String code;

	ChatColor(char code) {
		this.code = "\u00a7" + code;
	}

	@Override
	public String toString() {
		return code;
	}
}
