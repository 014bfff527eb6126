/*
 * Handles the five strike commands against the plugin's shared config, where each player has a
 * top-level section holding a lowercase name and a strikes count. onCommand matches the command
 * name, checks its permission and argument count, and resolves the typed name to a section key
 * through getUUID. It then hands off to one helper that reads or writes the count, saves the
 * config where it changed it, and reports back to the sender.
 */
package com.bramebex.strikes.DireStrikes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandListenerClass implements CommandExecutor {
	
	private final DireStrikes plugin;
	
	public CommandListenerClass(DireStrikes plugin) {
	this.plugin = plugin;
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false makes Bukkit show the command's usage text. Returning true means the
        // command was handled, which includes the not-found and no-permission cases.
        if(cmd.getName().equalsIgnoreCase("getstrikes")){
        	if(sender.hasPermission("direstrikes.getstrikes")) {
	            if(args.length == 1) {
	            	// Names are stored lowercase at login, so lowercasing the argument makes the
	            	// lookup case-insensitive. The same lowercased name is reused in the reply.
	            	String id = getUUID(args[0].toLowerCase());
	            	if (id != null)
	            		getPlayerStrikes(id, args[0].toLowerCase(), sender);
	            	else
	            		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "Player not found");
	            	
	                return true;
	            }
	            return false;
			} else {
				// Returning true here keeps the usage text from being shown on top of the
				// permission message.
				sender.sendMessage(cmd.getPermissionMessage());
				return true;
			}
        } if (cmd.getName().equalsIgnoreCase("addstrike")) {
        	if(sender.hasPermission("direstrikes.addstrike")) {
	            if(args.length == 1) {
	            	String id = getUUID(args[0].toLowerCase());
	            	if (id != null)
	            		addPlayerStrike(id, args[0].toLowerCase(), sender);
	            	else
	            		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "Player not found");
	            	
	                return true;
	            }
	            return false;
			} else {
				sender.sendMessage(cmd.getPermissionMessage());
				return true;
			}
        } if (cmd.getName().equalsIgnoreCase("removestrike")) {
        	if(sender.hasPermission("direstrikes.removestrike")) {
	            if(args.length == 1) {
	            	String id = getUUID(args[0].toLowerCase());
	            	if (id != null)
	            		removePlayerStrike(id, args[0].toLowerCase(), sender);
	            	else
	            		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "Player not found");
	            	
	                return true;
	            }
	            return false;
			} else {
				sender.sendMessage(cmd.getPermissionMessage());
				return true;
			}
        } if (cmd.getName().equalsIgnoreCase("setstrikes")) {
        	if(sender.hasPermission("direstrikes.setstrikes")) {
	            if(args.length == 2) {
	            	int setTo;
	            	try {
	            		// A non-numeric count such as "abc" returns false before any lookup, so
	            		// the sender gets the usage text rather than a not-found message.
	            		setTo = Integer.parseInt(args[1]);
	            	} catch (NumberFormatException e) {
	            		return false;
	            	}
	            	String id = getUUID(args[0].toLowerCase());
	            	if (id != null)
	            		setPlayerStrikes(id, args[0].toLowerCase(), setTo, sender);
	            	else
	            		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "Player not found");
	            	
	                return true;
	            }
	            return false;
			} else {
				sender.sendMessage(cmd.getPermissionMessage());
				return true;
			}
        } if (cmd.getName().equalsIgnoreCase("topstrikes")) {
        	if(sender.hasPermission("direstrikes.topstrikes")) {
	            if(args.length == 1) {
	            	int display;
	            	try {
	            		display = Integer.parseInt(args[0]);
	            	} catch (NumberFormatException e) {
	            		return false;
	            	}
	            	topStrikes(display, sender);
	            	
	                return true;
	            }
	            return false;
			} else {
				sender.sendMessage(cmd.getPermissionMessage());
				return true;
			}
        }
        return false;
	}
	
	/**
	 * Scans every top-level key and compares its stored name. If two sections share a name, the
	 * last one in key order wins. Null means no match, which callers report as not found.
	 */
	public String getUUID(String name) {
		Object[] keys = plugin.getConfig().getKeys(false).toArray();
		String uuid = null;
		for(Object key : keys) {
			String tempName = plugin.getConfig().getString(key.toString() + ".name");
			if (name.equals(tempName))
				uuid = key.toString();
		}
		return uuid;
	}
	
	public void getPlayerStrikes(String id, String name, CommandSender sender) {
		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "The player " + name + " has " + plugin.getConfig().getInt(id + ".strikes") + " strikes");
	}
	
	public void addPlayerStrike(String id, String name, CommandSender sender) {
		plugin.getLogger().info(id + ".strikes");
		// A missing value reads as 0, so the first strike stores 1. Saving right away keeps the
		// file in step with each change.
		plugin.getConfig().set(id + ".strikes", plugin.getConfig().getInt(id + ".strikes") + 1);
		plugin.saveConfig();
		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "The player " + name + " now has " + plugin.getConfig().getInt(id + ".strikes") + " strikes");
	}
	
	public void removePlayerStrike(String id, String name, CommandSender sender) {
		// At 0 nothing is written or saved, which keeps the count from going below 0.
		if(plugin.getConfig().getInt(id + ".strikes") == 0)
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "The player " + name + " already has 0 strikes. You cannot reduce it any lower");
		else {
			plugin.getConfig().set(id + ".strikes", plugin.getConfig().getInt(id + ".strikes") - 1);
			plugin.saveConfig();
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "The player " + name + " now has " + plugin.getConfig().getInt(id + ".strikes") + " strikes");
		}
	}
	
	public void setPlayerStrikes(String id, String name, int setTo, CommandSender sender) {
		plugin.getConfig().set(id + ".strikes", setTo);
		plugin.saveConfig();
		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "The player " + name + " now has " + plugin.getConfig().getInt(id + ".strikes") + " strikes");
	}
	
	public void topStrikes(int displayAmount, CommandSender sender) {
		boolean sorting = true;
		int swaps = 0;
		Object[] keys = plugin.getConfig().getKeys(false).toArray();
		int[] strikes = new int[keys.length];
		String[] names = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			// The two arrays hold each count and its section key at the same index, so the sort
			// can move them together.
			strikes[i] = plugin.getConfig().getInt(keys[i].toString() + ".strikes");
			names[i] = keys[i].toString();
		}
		// Bubble sort by strike count, highest first
		while(sorting) {
			swaps = 0;
			// Each pass swaps out-of-order neighbours, and the loop ends after a pass with no
			// swaps. For counts 1,3,2, the first pass gives 3,2,1 with two swaps and the second
			// pass ends the sort.
			for (int i = 0; i < keys.length - 1; i++)
			{
				if(strikes[i] < strikes[i+1])
				{
					int tempCurrentI = strikes[i];
					strikes[i] = strikes[i+1];
					strikes[i+1] = tempCurrentI;
					String tempCurrent = names[i];
					names[i] = names[i+1];
					names[i+1] = tempCurrent;
					swaps += 1;
				}
			}
			if(swaps == 0)
				sorting = false;
		}
		// Asking for more lines than there are players throws past the end of the arrays, and the
		// empty catch swallows it. With 3 players and a request for 10, only 3 lines are sent; 0
		// or less sends nothing.
		for(int i = 0; i < displayAmount; i++) {
			try {
			// The names array holds section keys, so the shown name is read again from each key's
			// name entry.
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "Player " + plugin.getConfig().getString(names[i] + ".name") + " has " + strikes[i] + " strikes");
			} catch (ArrayIndexOutOfBoundsException e) {}
		}
	}
}
