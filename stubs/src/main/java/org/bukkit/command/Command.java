package org.bukkit.command;

/** Stand-in for Bukkit's Command: a name and the permission message from plugin.yml. */
public class Command {
	private final String name;
	private final String permissionMessage;

	public Command(String name, String permissionMessage) {
		this.name = name;
		this.permissionMessage = permissionMessage;
	}

	public String getName() {
		return name;
	}

	public String getPermissionMessage() {
		return permissionMessage;
	}
}
