// A stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.permissions.Permission;

public interface Player extends CommandSender, InventoryHolder {

	String getName();

	World getWorld();

	boolean hasPlayedBefore();

	boolean hasPermission(Permission permission);

	void openInventory(Inventory inventory);
}
