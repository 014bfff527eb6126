/*
 * Bukkit's FileConfiguration is abstract, with YamlConfiguration doing the file work, whereas this
 * class is created directly and loads and saves YAML itself.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: YAML held as nested maps in their order, where a dotted
 * path walks the maps.
 */
public class FileConfiguration {
	private Map<Object, Object> root = new LinkedHashMap<>();

	/** The top-level keys; this stand-in has no deep listing. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : root.keySet())
			keys.add(key.toString());
		return keys;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	/** Sets the value at the path, making the sections on the way. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<Object, Object> section = root;
		for (int i = 0; i < parts.length - 1; i++) {
			if (!(section.get(parts[i]) instanceof Map))
				section.put(parts[i], new LinkedHashMap<>());
			section = (Map<Object, Object>) section.get(parts[i]);
		}
		// A null value is stored as null here, where Bukkit's set removes the key.
		section.put(parts[parts.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String part : path.split("\\.")) {
			if (!(value instanceof Map<?, ?> section))
				return null;
			value = section.get(part);
		}
		return value;
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Map<Object, Object> loaded = new Yaml().load(reader);
			root = loaded == null ? new LinkedHashMap<>() : loaded;
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}
}
