package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: a logged-in player with no permissions, whose messages are printed. */
public class Player implements CommandSender {
	private final String name;
	private final UUID uniqueId;

	public Player(String name, UUID uniqueId) {
		this.name = name;
		this.uniqueId = uniqueId;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("(to " + name + ") " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return false;
	}
}
