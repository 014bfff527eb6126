/*
 * Acts as the Bukkit plugin entry point. On enable it writes the default config if none exists,
 * binds a separate command executor to each of the five strike commands, and registers the login
 * listener. All of them share this plugin's config.
 */
package com.bramebex.strikes.DireStrikes;

import org.bukkit.plugin.java.JavaPlugin;

public final class DireStrikes extends JavaPlugin {
	
	@Override
	public void onEnable() {
		getLogger().info("onEnable has been invoked!");
		saveDefaultConfig();
		
		// Executor
		getCommand("getstrikes").setExecutor(new CommandListenerClass(this));
		getCommand("addstrike").setExecutor(new CommandListenerClass(this));
		getCommand("removestrike").setExecutor(new CommandListenerClass(this));
		getCommand("setstrikes").setExecutor(new CommandListenerClass(this));
		getCommand("topstrikes").setExecutor(new CommandListenerClass(this));
		
		// Events
		getServer().getPluginManager().registerEvents(new LoginListenerClass(this), this);
	}
	
	@Override
	public void onDisable() {
		getLogger().info("onDisable has been invoked!");
	}
	
	public void announce(String message) {
		getLogger().info(message);
	}
}
