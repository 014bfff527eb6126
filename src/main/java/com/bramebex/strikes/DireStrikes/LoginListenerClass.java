/*
 * On each player login, keeps a config section named "UUID-" plus the player's UUID in step with
 * that player. An existing section has its lowercase name updated when the name has changed. A new
 * section is created with that name and 0 strikes, and the config is saved after each write.
 */
package com.bramebex.strikes.DireStrikes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListenerClass implements Listener{
	
	private final DireStrikes plugin;
	
	public LoginListenerClass(DireStrikes plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		
		if(plugin.getConfig().getKeys(false).contains("UUID-" + event.getPlayer().getUniqueId())) {
			if(!event.getPlayer().getName().toLowerCase().equals(plugin.getConfig().getString("UUID-" + event.getPlayer().getUniqueId() + ".name")))
			{
				plugin.getConfig().set("UUID-" + event.getPlayer().getUniqueId() + ".name", event.getPlayer().getName().toLowerCase());
				plugin.saveConfig();
			}
		}
		else {
			plugin.getConfig().set("UUID-" + event.getPlayer().getUniqueId() + ".name", event.getPlayer().getName().toLowerCase());
			plugin.getConfig().set("UUID-" + event.getPlayer().getUniqueId() + ".strikes", 0);
			plugin.saveConfig();
		}
	}
}
