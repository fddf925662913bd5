// A stand-in for the Bukkit API, written for this project.
package org.bukkit;

public interface World {

	String getName();
}
