// A stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

public enum InventoryAction {
	MOVE_TO_OTHER_INVENTORY
}
