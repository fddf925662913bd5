// A stand-in for the Bukkit API, written for this project.
package org.bukkit.permissions;

public class Permission {

	private final String name;

	public Permission(String name, PermissionDefault permissionDefault) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
