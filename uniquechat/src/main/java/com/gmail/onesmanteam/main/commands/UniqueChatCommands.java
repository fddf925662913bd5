/*
 * Handles /uniquechat and /uc by renaming or recolouring prefixes and suffixes in the plugin
 * config. The command branches on the argument count: none prints help, three sets a Name, and
 * four sets a Color. Each change checks a UniqueChat.change.* permission first. It then looks up
 * the key under prefixes or suffixes with a case-sensitive match, writes the new value and saves
 * the config.
 */
package com.gmail.onesmanteam.main.commands;

import com.gmail.onesmanteam.util.Utility;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Handles the /uc and /uniquechat commands.
 *
 */
public class UniqueChatCommands implements CommandExecutor {
	Plugin p;
	
	public UniqueChatCommands(Plugin p) {
		this.p = p;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String cmdName = cmd.getName();
		//command = /uniquechat.
		if (cmdName.equalsIgnoreCase("uniquechat") || cmdName.equalsIgnoreCase("uc")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + "/uniquechat <prefix|suffix> <name> <value>");
				sender.sendMessage(ChatColor.YELLOW + "/uniquechat color <prefix|suffix> <prefix name|suffix name> <value>");
				return true;
			} 
			// Counts of 1, 2 or more than 4 only print the syntax message, then fall through to
			// the final return.
			if ((args.length > 0 && args.length < 3) || args.length > 4) {
				syntax(sender);
			} 
			// For example, /uc prefix admin Boss sets prefixes.admin.Name to "Boss", but only if a
			// key "admin" already exists.
			if (args.length == 3) { //sets a prefix or suffix.
				// /uniquechat <prefix|suffix> <name> <value>
				if (args[0].equalsIgnoreCase("prefix")) {
					if (!sender.hasPermission("UniqueChat.change.prefix")) {
						sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
						return true;
					}
					// Keys are read without descending into subsections, so only direct children
					// of prefixes are compared.
					Object[] values = p.getConfig().getConfigurationSection("prefixes").getKeys(false).toArray();
					for (int i = 0; i < values.length; i++) {
						if (values[i].toString().equals(args[1])) {
							p.getConfig().set("prefixes." + args[1] + ".Name", args[2]);
							p.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Prefix set to " + args[2] + "!");
							return true;
						} 
					}
					sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
					syntax(sender);
					return true;
				} else if (args[0].equalsIgnoreCase("suffix")) {
					if (!sender.hasPermission("UniqueChat.change.suffix")) {
						sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
						return true;
					}
					Object[] values = p.getConfig().getConfigurationSection("suffixes").getKeys(false).toArray();
					for (int i = 0; i < values.length; i++) {
						if (values[i].toString().equals(args[1])) {
							p.getConfig().set("suffixes." + args[1] + ".Name", args[2]);
							p.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Suffix set to " + args[2] + "!");
							return true;
						} 
					}
					sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
					syntax(sender);
					return true;
				} 
			} else if (args.length == 4) { //sets a color.
				//uc <color> <prefix | suffix> <prefix name | suffix name> <new color>
				if (args[0].equalsIgnoreCase("color")) {
					if (!args[1].equalsIgnoreCase("prefix") && !args[1].equalsIgnoreCase("suffix")) {
						syntax(sender);
						// Returning false makes Bukkit show the command's usage text as well.
						return false;
					}
					// The permission node uses args[1] exactly as typed, e.g.
					// "UniqueChat.change.suffix".
					if (!sender.hasPermission("UniqueChat.change." + args[1])) {
						sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
						return true;
					}
					String cfgValue = "";
					if (args[1].equalsIgnoreCase("prefix")) {
						cfgValue = "prefixes.";
					} else if (args[1].equalsIgnoreCase("suffix")) {
						cfgValue = "suffixes.";
					}
					Object[] values = p.getConfig().getConfigurationSection(cfgValue).getKeys(false).toArray();
					for (int i = 0; i < values.length; i++) {
						if (values[i].toString().equals(args[2])) {
							// The colour is uppercased before it is stored, e.g. "red" is written
							// as "RED" under prefixes.<name>.Color.
							Utility.writeToConfig(p.getConfig(), cfgValue + args[2] + ".Color", args[3].toUpperCase());
							p.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Color set to " + args[3].toUpperCase() + "!");
							return true;
						} 
					}
					sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
					syntax(sender);
					return true;
				} 
			}
		}
		// A first argument that matches no branch also ends here silently.
		return true;
	}
	
	private void syntax(CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "Syntax error! /uc for help!");
	}
}
