// A stand-in for the Bukkit API, written for this project.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Player getPlayer(String name);

	Player[] getOnlinePlayers();

	PluginManager getPluginManager();
}
