// A stand-in for the Bukkit API, written for this project.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Keys in file order; a path goes down a level at each '.'. */
public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected ConfigurationSection defaults;

	private Object get(String path) {
		Object value = this;
		for (String key : path.split("\\.")) {
			value = value instanceof ConfigurationSection section ? section.values.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.values.get(keys[i]) instanceof ConfigurationSection)) {
				section.values.put(keys[i], new ConfigurationSection());
			}
			section = (ConfigurationSection) section.values.get(keys[i]);
		}
		if (value == null) {
			section.values.remove(keys[keys.length - 1]);
		} else {
			section.values.put(keys[keys.length - 1], value);
		}
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored in this stub, which always returns only this section's own
		// top-level keys; Bukkit with deep set to true also returns every nested path joined by
		// '.'.
		return new LinkedHashSet<String>(values.keySet());
	}

	/** Adds what the given section holds and this one lacks. */
	protected void copyMissing(ConfigurationSection from) {
		for (Map.Entry<String, Object> entry : from.values.entrySet()) {
			if (!(entry.getValue() instanceof ConfigurationSection section)) {
				values.putIfAbsent(entry.getKey(), entry.getValue());
			} else if (values.computeIfAbsent(entry.getKey(), key -> new ConfigurationSection()) instanceof ConfigurationSection own) {
				own.copyMissing(section);
			}
		}
	}

	/** Fills this section from a map read from YAML; keys become text. */
	protected void load(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map<?, ?> child) {
				ConfigurationSection section = new ConfigurationSection();
				section.load(child);
				value = section;
			}
			values.put(entry.getKey().toString(), value);
		}
	}

	/** This section as maps, to be written as YAML. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			map.put(entry.getKey(), entry.getValue() instanceof ConfigurationSection section ? section.toMap() : entry.getValue());
		}
		return map;
	}
}
