/*
 * Handles the bank command for players with the UniqueBanking.bank permission. It reuses the Bank
 * registered under the player's name, or builds one sized by the bankSize setting, and then shows
 * it as a chest inventory.
 */
package com.gmail.onesmanteam.uniquebanking.commands;

import com.gmail.onesmanteam.uniquebanking.misc.Bank;
import com.gmail.onesmanteam.uniquebanking.misc.Banks;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class OpenBankCommand implements CommandExecutor {
	private Plugin plugin;
	
	public OpenBankCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
	
		if (sender instanceof Player) {

			if (cmd.getName().equalsIgnoreCase("bank")) {
				if (!sender.hasPermission("UniqueBanking.bank")) {
					sender.sendMessage(ChatColor.RED
							+ "You don't have the required permission!");
					return true;
				}
				openBank((Player) sender);
			}
		} else {
			plugin.getLogger().info(
					"You need to be in-game to use this command.");
		}
		// Returning true in every branch keeps Bukkit from printing the command's usage text.
		return true;
	}

	private void openBank(Player player) {
		if (Banks.getBankByName("Bank "+player.getName()) != null) {
			Banks.getBankByName("Bank " + player.getName()).open(player);
		} else {
				// The constructor loads saved slots and adds the bank to Banks as "Bank <player>",
				// so the lookup above finds it on later calls.
				Bank bank = new Bank("Bank", plugin.getConfig().getInt("bankSize"), player);
				plugin.getServer().getPluginManager().registerEvents(bank, plugin);
				bank.open(player);
			}
		}
	
}
