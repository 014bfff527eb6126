package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, set up by the stand-in Server. */
public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private Map<String, PluginCommand> commands;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server before it enables the plug-in. */
	public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
		this.logger = Logger.getLogger(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	/** The command that plugin.yml declares under this name, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** The data folder's config.yml, read on the first call. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile.exists())
					config.load(configFile);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the plug-in's bundled config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null)
				throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
