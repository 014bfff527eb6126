/*
 * Reads and changes strike counts stored directly as integers under top-level config keys,
 * stripping the "user" prefix from a key when it is shown to a sender. getPlayerStrikes is the
 * read path for the other methods and creates a missing key at 0. The write methods save after
 * every change and report the resulting count, and getPlayerStrikesTop ranks only the "user" keys.
 */
package com.bramebex.strikes.DireStrikes;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class StrikesMethodsClass {
	
	private final DireStrikes plugin;
	
	public StrikesMethodsClass(DireStrikes plugin) {
		this.plugin = plugin;
	}
	
	public int getPlayerStrikes(String player)
	{
		// An unknown key is written as 0 and saved, so reading has a side effect and later calls,
		// including the re-read in each message, find the key.
		if(plugin.getConfig().getKeys(false).contains(player)) {
			return plugin.getConfig().getInt(player);
		}
		else 
		{
			plugin.getConfig().set(player, 0);
			plugin.saveConfig();
			return 0;
		}
	}
	
	public void addPlayerStrike(String player, CommandSender sender) {
		int strikes = getPlayerStrikes(player);
		
		plugin.getConfig().set(player, strikes + 1);
		plugin.saveConfig();
		
		// The count shown is re-read through getPlayerStrikes. replaceFirst strips the first
		// "user", so the key "userSteve" appears as Steve.
		sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + player.replaceFirst("user", "") + " now has " + getPlayerStrikes(player) + " strikes.");
	}
	
	public void removePlayerStrike(String player, CommandSender sender) {
		int strikes = getPlayerStrikes(player);
		
		if(strikes == 0)
		{
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + player.replaceFirst("user", "") + " has 0 strikes, you cannot reduce it any lower.");
		}
		else
		{
			plugin.getConfig().set(player, strikes - 1);
			plugin.saveConfig();
			
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + player.replaceFirst("user", "") + " now has " + getPlayerStrikes(player) + " strikes.");
		}
	}
	
	public void setPlayerStrikes(String player, CommandSender sender, int amount) {
		
		// Only negative amounts are refused, so 0 is allowed and clears the count.
		if(amount >= 0)
		{
			plugin.getConfig().set(player, amount);
			plugin.saveConfig();
			
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "You set the strikes of " + player.replaceFirst("user", "") + " to " + getPlayerStrikes(player));
		}
		else
		{
			sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + ChatColor.RESET + "You cannot set strikes to less than 0");
		}
	}
	
	public void getPlayerStrikesTop(CommandSender sender, int amountToDisplay) {
		
		boolean sorting = true;
		Object[] keys = plugin.getConfig().getKeys(false).toArray();
		String[] names = new String[keys.length];
		int[] strikes = new int[keys.length];
		
		int userKeyCount = 0;
		
		// Only keys starting with "user" are copied, and userKeyCount packs them at the front of the
		// arrays, which are then cut to that many entries.
		for (Object key : keys) {
			if (key.toString().startsWith("user")) {
				names[userKeyCount] = key.toString();
				strikes[userKeyCount] = plugin.getConfig().getInt(key.toString());
				userKeyCount++;
			}
		}
		// Arrays.copyOf cuts off the unused slots. With the keys userA, config and userB the count
		// is 2, so only userA and userB remain.
		names = Arrays.copyOf(names, userKeyCount);
		strikes = Arrays.copyOf(strikes, userKeyCount);
		
		int swaps = 0;
		int current = 0;
		int next = 0;
		
		// Bubble sort by strike count, highest first
		while(sorting) {
			swaps = 0;
			for (int i = 0; i < strikes.length - 1; i++)
			{
				current = strikes[i];
				next = strikes[i+1];
				if(current < next)
				{
					strikes[i] = next;
					strikes[i+1] = current;
					
					String tempCurrent = names[i];
					
					names[i] = names[i+1];
					names[i+1] = tempCurrent;
					
					swaps += 1;
				}
			}
			if(swaps == 0)
			{
				sorting = false;
			}
		}
		// An amount larger than the filtered list overruns the arrays, and the empty catch drops
		// those indices. Only the available entries are sent, numbered from 1.
		for(int i = 0; i < amountToDisplay; i++) {
			try {
				sender.sendMessage(ChatColor.AQUA + "[DireStrikes] " + (i + 1) + ". " + names[i].replaceFirst("user", "") + " has " + strikes[i] + " strikes");
			} catch (ArrayIndexOutOfBoundsException e) {}
		}
	}
}
