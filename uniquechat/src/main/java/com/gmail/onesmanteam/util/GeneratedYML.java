package com.gmail.onesmanteam.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Generates a .yml file if it doesn't exist.
 * @param p The plugin that is instantiating the config. Used to access resources and logging.
 * @param name The name of the YML file that you need to access.
 *
 */
public class GeneratedYML {
	//fields.
	private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    private String name;
    private Plugin p;
	
	/**
	 * name is used both as the file name inside the data folder and as the resource path inside
	 * the jar.
	 */
	public GeneratedYML(Plugin p, String name) {
		this.name = name;
		this.p = p;
	}
	
	/**
	 * Reloads the .yml file.
	 */
	public void reloadCustomConfig() {
		if (customConfigFile == null) {
		    customConfigFile = new File(p.getDataFolder(), name);
	    }
	    // A missing file loads as an empty configuration. Values from the jar only act as defaults
	    // and are not written to disk.
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	 
	    // Look for defaults in the jar
	    InputStream defConfigStream = p.getResource(name);
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        customConfig.setDefaults(defConfig);
	    }
	}
	
	/**
	 * Returns the loaded YML, loading it first if it hasn't been loaded yet.
	 */
	public FileConfiguration getConfig() {
	    if (customConfig == null)
	        reloadCustomConfig();
	    return customConfig;
	}
	/**
	 * Saves the loaded YML file to the plugin's data folder.
	 */
	public void saveConfig() {
	    // Does nothing until the config has been loaded, since only loading sets customConfig.
	    if (customConfig == null || customConfigFile == null) {
	    return;
	    }
	    try {
	        getConfig().save(customConfigFile);
	    } catch (IOException ex) {
	        p.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
	}
	/**
	 * Copies the bundled YML into the data folder if it doesn't exist there yet.
	 */
	public void saveDefaultConfig() {
	    if (customConfigFile == null)
	    customConfigFile = new File(p.getDataFolder(), name);
	    // replace is false and existence is checked first, so an existing file with user edits is
	    // never overwritten.
	    if (!customConfigFile.exists())
	       p.saveResource(name, false);
	}
}
