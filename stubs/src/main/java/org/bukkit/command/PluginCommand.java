package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml, run through its executor. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, String permissionMessage) {
		super(name, permissionMessage);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; where it returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}
}
