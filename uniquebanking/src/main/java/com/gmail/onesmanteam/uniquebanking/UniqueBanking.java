/*
 * Starts the plugin: writes the default config, loads banks.yml into the shared banks store that
 * Bank reads and writes, then registers the close listener and the bank command.
 */
package com.gmail.onesmanteam.uniquebanking;

import com.gmail.onesmanteam.uniquebanking.commands.OpenBankCommand;
import com.gmail.onesmanteam.uniquebanking.listeners.BankListener;
import com.gmail.onesmanteam.uniquebanking.misc.GeneratedYML;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UniqueBanking extends JavaPlugin {

	/**
	 * Set in onEnable; Bank constructors read it, so banks can only be created after the plugin is
	 * enabled.
	 */
	public static GeneratedYML banks;

	@Override
	public void onEnable() {
		FileConfiguration config = getConfig();
		config.options().copyDefaults(true);
		saveDefaultConfig();

		banks = new GeneratedYML(this, "banks.yml");
		banks.reloadCustomConfig();
		banks.saveConfig();

		getServer().getPluginManager().registerEvents(new BankListener(this), this);

		getCommand("bank").setExecutor(new OpenBankCommand(this));

	}

	@Override
	public void onDisable() {

	}

}
