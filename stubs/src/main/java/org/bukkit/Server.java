/*
 * Bukkit's Server is an interface, whereas this class is built from a folder, loads and enables
 * one plug-in per loadPlugin call, and adds login and a console loop of its own; its
 * dispatchCommand returns nothing, where Bukkit's returns whether a command ran.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: it loads plug-ins through their plugin.yml, logs players in, runs
 * typed commands and reads them from its console. It is not a game server.
 */
public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Reads plugin.yml through the loader, creates its main class with its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = description.get("name").toString();
		Map<String, PluginCommand> declared = new HashMap<>();
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		entries.forEach((command, entry) -> declared.put(command,
				new PluginCommand(command, (String) entry.get("usage"), (String) entry.get("permission-message"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), declared);
		commands.putAll(declared);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Logs a player in, with no permissions, and fires PlayerLoginEvent. */
	public Player login(String name, UUID id) throws ReflectiveOperationException {
		Player player = new Player(name, id);
		players.put(name, player);
		pluginManager.callEvent(new PlayerLoginEvent(player));
		return player;
	}

	/** Runs a typed line: the first word, a leading '/' dropped, names the command. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Only calls each plug-in's onDisable in load order, where Bukkit's shutdown stops the whole
	 * server.
	 */
	public void shutdown() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	/** Each argument a plug-in jar; the console then reads lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("."));
		for (String jar : args)
			server.loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+", 3);
			if (words[0].isEmpty())
				continue;
			if (words[0].equals("login") && words.length > 1)
				server.login(words[1], words.length > 2 ? UUID.fromString(words[2])
						: UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)));
			else if (words[0].equals("as") && words.length > 2 && server.players.containsKey(words[1]))
				server.dispatchCommand(server.players.get(words[1]), words[2]);
			else if (words[0].equals("as"))
				System.out.println("No player " + (words.length > 1 ? words[1] : "") + " is logged in");
			else
				server.dispatchCommand(server.console, line);
		}
		server.shutdown();
	}
}
