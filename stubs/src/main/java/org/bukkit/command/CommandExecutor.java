package org.bukkit.command;

/** Stand-in for Bukkit's CommandExecutor: false makes the command show its usage. */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
