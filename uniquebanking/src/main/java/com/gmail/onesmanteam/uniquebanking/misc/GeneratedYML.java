/*
 * Wraps one YAML file in the plugin's data folder. The file is loaded lazily, falls back to
 * defaults from a jar resource of the same name, and is written back on request.
 */
package com.gmail.onesmanteam.uniquebanking.misc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class GeneratedYML {

	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	private String name;
	private Plugin plugin;

	public GeneratedYML(Plugin plugin, String name) {

		this.name = name;
		this.plugin = plugin;
	}

	public void reloadCustomConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(plugin.getDataFolder(), name);
		}
		// Builds a new configuration object on every call, so references taken from getConfig
		// before a reload keep the old contents.
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

		// Look for defaults in the jar
		InputStream defConfigStream = plugin.getResource(name);
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			customConfig.setDefaults(defConfig);
		}
	}

	public FileConfiguration getConfig() {
		if (customConfig == null) {
			reloadCustomConfig();
		}
		return customConfig;
	}

	public void saveConfig() {
		// Does nothing until a load has set both fields. An IOException is only logged, so callers
		// never learn that a save failed.
		if (customConfig == null || customConfigFile == null) {
			return;
		}
		try {
			getConfig().save(customConfigFile);
		} catch (IOException ex) {
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile,
					ex);
		}
	}

	public void saveDefaultConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(plugin.getDataFolder(), name);
		}
		// An existing file is left untouched, since saveResource with false does not overwrite.
		if (!customConfigFile.exists()) {
			plugin.saveResource(name, false);
		}
	}
}
