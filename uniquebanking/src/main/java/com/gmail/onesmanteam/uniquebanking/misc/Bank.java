/*
 * Holds one player's bank slots and moves them between banks.yml and a chest inventory. A
 * constructor reads entries stored under "<player>.<slot>" and registers the bank in Banks. open
 * copies the slots into a new inventory whose title listeners match on, and setContent stores them
 * back after closing.
 */
package com.gmail.onesmanteam.uniquebanking.misc;

import com.gmail.onesmanteam.uniquebanking.UniqueBanking;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Bank implements Listener {
	
	private String name;
	private int size;
	private transient Player player;
	private ItemStack[] content;
	
	
	public Bank(String name, int size, Player owner) {
		// With name "Bank" this becomes "Bank <player>", which serves as both the inventory title
		// and the Banks lookup key.
		this.name = name+" "+ owner.getName();
		this.size = size;
		this.player = owner;
		this.content = new ItemStack[size];

		FileConfiguration savedBanks = UniqueBanking.banks.getConfig();
		UniqueBanking.banks.reloadCustomConfig();
		// Stored slots read "id;durability:amount". For example, "1;0:5" splits on ':' into "1;0"
		// and "5", then on ';' into id 1 and durability 0, giving a stack of 5.
		if (savedBanks.contains(owner.getName())) {
			for (int i = 0; i < content.length; i++) {
				if (savedBanks.contains(owner.getName()+"."+i)) {
					String[] split = savedBanks.getString(owner.getName()+"."+i).split(":");
					String[] idAndDurability = split[0].split(";");
					String id = idAndDurability[0];
					Short dur = Short.parseShort(idAndDurability[1]);
					String amo = split[1];
					content[i] = new ItemStack(Integer.parseInt(id), Integer.parseInt(amo), dur);
				}
			}
		}
		Banks.addBank(this);
		}
	public Bank(String name, int size, ItemStack[] content, Player player) {
		this.name = name + " "+player.getName();
		this.size = size;
		this.player = player;
		this.content = new ItemStack[size];
		GeneratedYML banks = UniqueBanking.banks;
		FileConfiguration savedBanks = banks.getConfig();
		banks.reloadCustomConfig();

		if (savedBanks.contains(player.getName())) {
			for (int i = 0; i < this.content.length; i++) {
				// This constructor reads entries as "id:amount" and creates stacks without a
				// durability value.
				if (savedBanks.contains(player.getName() + "." + i)) {
					String[] split = savedBanks.getString(player.getName() + "." + i).split(":");
					String id = split[0];
					String amo = split[1];
					this.content[i] = new ItemStack(Integer.parseInt(id), Integer.parseInt(amo));
				}
			}
		}
		Banks.addBank(this);
	}
	
	public void open(Player source) {
		// The player becomes the holder and the bank name the title; BankListener and
		// onInventoryClick both match on these.
		Inventory inv = Bukkit.createInventory(source, size, name);
		for (int i = 0; i < content.length; i++) inv.setItem(i, content[i]);
		
		source.openInventory(inv);
	}
	
	/**
	 * MONITOR runs after other handlers and only observes; it logs the raw slot of shift-click
	 * moves in this bank's inventory.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory().getHolder() instanceof Player && event.getInventory().getTitle().equals(name)) {
			int slot = event.getRawSlot();
			if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
				System.out.println("Item moved from "+slot);
			}
		}
		
	}
	
	public void setItem(int slot, ItemStack item) {
		this.content[slot] = item;
	}
	
	public ItemStack[] getContent() {
		return this.content;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getSize() {
		return this.size;
	}

	/**
	 * The given array replaces the stored one, so its length bounds the loop. Non-null slots are
	 * saved as "id;durability:amount" unless the file already holds that string. Null slots delete
	 * any stored entry, and each changed slot triggers its own file save.
	 */
	public void setContent(ItemStack[] content) {
		this.content = content;
		for (int i = 0; i < this.content.length; i++) {
			if (content[i] != null) {
				FileConfiguration savedBanks = UniqueBanking.banks.getConfig();
				String saveContent = this.content[i].getTypeId()+";"+this.content[i].getDurability()+":"+this.content[i].getAmount();
				if (!savedBanks.contains(player.getName())) {
					savedBanks.createSection(player.getName());
				}

				if (!savedBanks.contains(this.player.getName()+"."+i)) {
					savedBanks.createSection(this.player.getName() + "." + i);
				}
				if (savedBanks.getString(this.player.getName()+"."+i).equals(saveContent)) continue;
				savedBanks.set(this.player.getName()+"."+i, saveContent);
				UniqueBanking.banks.saveConfig();
				UniqueBanking.banks.reloadCustomConfig();

			} else if (UniqueBanking.banks.getConfig().contains(this.player.getName()+"."+i)) {
				UniqueBanking.banks.getConfig().set(this.player.getName()+"."+i, null);
				UniqueBanking.banks.saveConfig();
			}
		}
	}
	
}
