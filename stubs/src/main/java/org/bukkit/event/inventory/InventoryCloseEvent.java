// A stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {

	private final Inventory inventory;
	private final List<Player> viewers;

	public InventoryCloseEvent(Inventory inventory, List<Player> viewers) {
		this.inventory = inventory;
		this.viewers = viewers;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public List<Player> getViewers() {
		return viewers;
	}
}
