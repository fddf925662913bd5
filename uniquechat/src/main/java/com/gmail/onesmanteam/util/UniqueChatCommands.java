/*
 * Handles the /uniquechat command by editing entries in the plugin's config and saving it at once.
 * Three arguments rename an existing entry under the prefixes or suffixes section. Four arguments
 * starting with "color" set that entry's Color, uppercased. Each kind of change is gated by its
 * own permission node, and any other argument shape ends in a syntax-error reply with usage text.
 */
package com.gmail.onesmanteam.util;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class UniqueChatCommands implements CommandExecutor {
	
	/**
	 * Plugin whose config is read, changed and saved by every successful subcommand.
	 */
	Plugin plugin;
	
	public UniqueChatCommands(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String cmdName = cmd.getName();
		if(cmdName.equalsIgnoreCase("uniquechat")) {
			// With no arguments, the reply is just the usage lines; it is not treated as an error.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + "/uniquechat <prefix/suffix> <prefix/suffix name> <value>\n"
						+ "or\n/uniquechat <color> <prefix/suffix> <prefix/suffix name> <value>".trim());
				return true;
			} else if(args.length == 3) {
				if(args[0].equalsIgnoreCase("prefix")) {
					if(!sender.hasPermission("UniqueChat.change.prefix")) {
						sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
						return true;
					}
					// Only top-level keys are listed, so the lookup below matches entry names
					// exactly and case-sensitively.
					Object[] values = plugin.getConfig().getConfigurationSection("prefixes").getKeys(false).toArray();
					for(int i = 0; i < values.length; i++) {
						if(values[i].toString().equals(args[1])) {
							// For example, "/uniquechat prefix vip Elite" stores "Elite" at
							// prefixes.vip.Name. The file is saved before the reply is sent.
							plugin.getConfig().set("prefixes." + args[1] + ".Name", args[2]);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Prefix set to " + args[2] + "!");
							return true;
						}
					}
					sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
					return true;
				} else if(args[0].equalsIgnoreCase("suffix")) {
					if(!sender.hasPermission("UniqueChat.change.suffix")) {
						sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
						return true;
					}
					Object[] values = plugin.getConfig().getConfigurationSection("suffixes").getKeys(false).toArray();
					for(int i = 0; i < values.length; i++) {
						if(values[i].toString().equals(args[1])) {
							plugin.getConfig().set("suffixes." + args[1] + ".Name", args[2]);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Suffix set to " + args[2] + "!");
							return true;
						}
					}
					sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
					return true;
				}
			} else if(args.length == 4) {
				if(args[0].equalsIgnoreCase("color")) {
					if(args[1].equalsIgnoreCase("prefix") || args[1].equalsIgnoreCase("suffix")) {
						// The node is built from args[1] as typed, so "suffix" checks
						// UniqueChat.change.suffix.
						if(!sender.hasPermission("UniqueChat.change." + args[1])) {
							sender.sendMessage(ChatColor.RED + "You don't have sufficient permissions.");
							return true;
						}
						String cfgValue = "";
						if(args[1].equalsIgnoreCase("prefix")) {
							cfgValue = "prefixes.";
						} else if(args[1].equalsIgnoreCase("suffix")) {
							cfgValue = "suffixes.";
						}
						Object[] values = plugin.getConfig().getConfigurationSection(cfgValue).getKeys(false).toArray();
						for(int i = 0; i < values.length; i++) {
							if(values[i].toString().equals(args[2])) {
								// The value is uppercased before storing, so "red" is saved and
								// reported as "RED".
								plugin.getConfig().set(cfgValue + args[2] + ".Color", args[3].toUpperCase());
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GREEN + "Color set to " + args[3].toUpperCase() + "!");
								return true;
							}
						}
						sender.sendMessage(ChatColor.RED + "Couldn't find the prefix or suffix specified. Note that the name is case sensitive!");
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "Syntax error");
						// Returning false makes Bukkit also show the command's usage from the
						// plugin description.
						return false;
					}
				}
			}
		}
		sender.sendMessage(ChatColor.RED + "Syntax error");
		sender.sendMessage(ChatColor.YELLOW + "/uniquechat <prefix/suffix> <prefix/suffix name> <value>\n"
				+ "or\n/uniquechat <color> <prefix/suffix> <prefix/suffix name> <value>".trim());
		return true;
	}

}
