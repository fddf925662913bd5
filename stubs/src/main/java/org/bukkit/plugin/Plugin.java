// A stand-in for the Bukkit API, written for this project.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	FileConfiguration getConfig();

	void saveConfig();

	File getDataFolder();

	InputStream getResource(String name);

	void saveResource(String name, boolean replace);

	Logger getLogger();

	Server getServer();
}
