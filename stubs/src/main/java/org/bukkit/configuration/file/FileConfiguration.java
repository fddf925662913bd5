// A stand-in for the Bukkit API, written for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	/** A path that this configuration lacks is read from the defaults. */
	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return new Options();
	}

	public abstract void save(File file) throws IOException;

	public class Options {

		/** With true, the defaults that the configuration lacks are copied into it. */
		public Options copyDefaults(boolean copy) {
			// Copies here at once; Bukkit only sets a flag.
			if (copy && defaults != null) {
				copyMissing(defaults);
			}
			return this;
		}
	}
}
