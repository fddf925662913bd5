// A stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Takes the inventory directly, where Bukkit's constructor takes an InventoryView.
 */
public class InventoryClickEvent {

	private final Inventory inventory;
	private final int rawSlot;
	private final InventoryAction action;

	public InventoryClickEvent(Inventory inventory, int rawSlot, InventoryAction action) {
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.action = action;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public InventoryAction getAction() {
		return action;
	}
}
