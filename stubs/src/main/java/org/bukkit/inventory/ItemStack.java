// A stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

public class ItemStack {

	private final int typeId;
	private final int amount;
	private final short durability;

	public ItemStack(int typeId, int amount) {
		this(typeId, amount, (short) 0);
	}

	public ItemStack(int typeId, int amount, short durability) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
	}

	public int getTypeId() {
		return typeId;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}
}
