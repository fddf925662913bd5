/*
 * Saves a bank when its owner closes it. The inventory counts as a bank only if its holder is the
 * first viewer and its title is "Bank <name>", as Bank.open builds it. The slots are copied out
 * and handed to Bank.setContent, which writes them to banks.yml.
 */
package com.gmail.onesmanteam.uniquebanking.listeners;

import com.gmail.onesmanteam.uniquebanking.misc.Bank;
import com.gmail.onesmanteam.uniquebanking.misc.Banks;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class BankListener implements Listener {
	private Plugin plugin;
	
	public BankListener(Plugin plugin) {
		this.plugin = plugin;
	}
	

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		// Guards the get(0) below against an empty viewer list.
		if (event.getViewers().size() <= 0) return;
		Player p = (Player) event.getViewers().get(0);
		if (event.getInventory().getHolder() == p && event.getInventory().getTitle().equals("Bank "+p.getName())) {
			ItemStack[] content = new ItemStack[event.getInventory().getSize()];
			for (int i = 0; i < content.length; i++) {
				content[i] = event.getInventory().getItem(i);
			}
			Bank b = Banks.getBankByName("Bank "+p.getName());
			if (b != null && content != null) b.setContent(content);
		} else return;
	}
}
