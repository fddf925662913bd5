/*
 * Bukkit plugin entry point: on enable it writes the default config, makes sure the data-folder
 * YAML files exist as the config flags require, then hands this instance to the command executor
 * and chat listener.
 */
package com.gmail.onesmanteam.main;

import com.gmail.onesmanteam.main.commands.UniqueChatCommands;
import com.gmail.onesmanteam.util.GeneratedYML;
import com.gmail.onesmanteam.util.UniqueChatListener;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UniqueChat extends JavaPlugin {
	
	/**
	 * Set at construction, so these wrappers are never null even when a separate-file flag is
	 * false and onEnable leaves them as they are.
	 */
	public GeneratedYML prefixes = new GeneratedYML(this, "prefixes.yml");
	public GeneratedYML suffixes = new GeneratedYML(this, "suffixes.yml");
	public GeneratedYML users = new GeneratedYML(this, "users.yml");
	
	public void onEnable() {						
		FileConfiguration config = getConfig();
		config.options().copyDefaults(true);
		saveDefaultConfig();
		
		
		
		// getBoolean returns false for an absent key, so the prefix file is skipped unless the key
		// is set true.
		if (getConfig().getBoolean("separatePrefixFile") == true) {
			File prefix = new File(getDataFolder() + "/prefixes.yml");
			if (!prefix.exists()) {
				prefixes = new GeneratedYML(this, "prefixes.yml");
				prefixes.reloadCustomConfig();
				prefixes.saveConfig();
			} else {
				prefixes = new GeneratedYML(this, "prefixes.yml");
			}
		}
		
		if (getConfig().getBoolean("separateSuffixFile") == true) {
			File suffix = new File(getDataFolder() + "/suffixes.yml");
			if (!suffix.exists()) {
				suffixes = new GeneratedYML(this, "suffixes.yml");
				suffixes.reloadCustomConfig();
				suffixes.saveConfig();
			} else {
				suffixes = new GeneratedYML(this, "suffixes.yml");
			}
		}
		
		// users.yml is checked regardless of any flag.
		File user = new File(getDataFolder() + "/users.yml");
		if (!user.exists()) {
			users.reloadCustomConfig();
			users.saveConfig();
		}
		
		
		// Registered last, after the wrappers above are set.
		getCommand("uniquechat").setExecutor(new UniqueChatCommands(this));
		getServer().getPluginManager().registerEvents(new UniqueChatListener(this, this), this);
	}
}
