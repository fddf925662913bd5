// A stand-in for the Bukkit API, written for this project.
package org.bukkit.event;

/** Handlers are called in this order. */
public enum EventPriority {
	NORMAL, MONITOR
}
