/*
 * Drives the DireStrikes plug-in through the stub server the way a console would, and checks both
 * its replies and the config.yml it leaves on disk. Each test gets a fresh temporary folder, a
 * handler on the "DireStrikes" logger, a newly loaded plug-in and logins for Steve and Alex.
 * Commands are typed as a console Sender that has every permission and keeps its messages. saved()
 * rereads the file rather than the plug-in's memory, and restart() builds a new server on the same
 * folder, so state only carries over when it was written.
 */
package com.bramebex.strikes.DireStrikes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads DireStrikes through the stand-in server, as the start command does, and types its commands. */
class DireStrikesTest {

	/** A sender that keeps what it is told, with every permission or none. */
	static class Sender implements CommandSender {
		/**
		 * Answers every permission check, so one instance stands for either the console or a
		 * player without rights.
		 */
		final boolean permitted;
		final List<String> got = new ArrayList<>();

		Sender(boolean permitted) {
			this.permitted = permitted;
		}

		public void sendMessage(String message) {
			got.add(message.replace("\u00a7b[DireStrikes] \u00a7r", ""));
		}

		public boolean hasPermission(String permission) {
			return permitted;
		}
	}

	/**
	 * One id for the whole class, but each test starts from an empty folder, so no record carries
	 * over.
	 */
	static final UUID STEVE = UUID.randomUUID();

	@TempDir
	File folder;
	Server server;
	DireStrikes plugin;
	final List<String> log = new ArrayList<>();
	// Held here so that the plug-in's logger, found by its name, is this one.
	final Logger logger = Logger.getLogger("DireStrikes");

	@BeforeEach
	void start() throws Exception {
		// Each test adds another handler to the same named logger, and each handler fills only its
		// own test's list.
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// The handler must be in place before loading, or the onEnable message would be missed.
		restart();
		// Logins come after the plug-in is enabled, and the tests expect each to leave a record in
		// config.yml.
		server.login("Steve", STEVE);
		server.login("Alex", UUID.randomUUID());
	}

	void restart() throws Exception {
		// The previous server is dropped without shutdown unless the test called it, so only what
		// was saved survives.
		server = new Server(folder);
		// The test classpath supplies plugin.yml and the main class it names.
		plugin = (DireStrikes) server.loadPlugin(getClass().getClassLoader());
	}

	/** What the console is told after typing the line. */
	List<String> type(String line) {
		Sender console = new Sender(true);
		server.dispatchCommand(console, line);
		return console.got;
	}

	FileConfiguration saved() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(folder, "plugins/DireStrikes/config.yml"));
		return config;
	}

	@Test
	void enableWritesTheConfigOnceAndDisableLogs() throws Exception {
		assertTrue(log.contains("onEnable has been invoked!"));
		type("addstrike steve");
		server.shutdown();
		assertTrue(log.contains("onDisable has been invoked!"));
		// The strike is read back from the file by a new plug-in instance.
		restart();
		assertEquals(List.of("The player steve has 1 strikes"), type("getstrikes steve"));
	}

	@Test
	void loginStoresThenRenamesTheRecord() throws Exception {
		// The name is stored lowercased, so the record for "Steve" reads "steve".
		assertEquals("steve", saved().getString("UUID-" + STEVE + ".name"));
		assertEquals(0, saved().getInt("UUID-" + STEVE + ".strikes"));
		server.login("Steve2", STEVE);
		assertEquals("steve2", saved().getString("UUID-" + STEVE + ".name"));
	}

	@Test
	void getstrikesAnswersCountUnknownPlayerAndUsage() {
		assertEquals(List.of("The player alex has 0 strikes"), type("getstrikes Alex"));
		plugin.getConfig().set("userAlex", 2);
		// A flat key set only in memory leaves the answer at 0.
		assertEquals(List.of("The player alex has 0 strikes"), type("getstrikes alex"));
		assertEquals(List.of("Player not found"), type("getstrikes nobody"));
		// With no player, the usage from plugin.yml comes back.
		assertEquals(List.of("/getstrikes <player>"), type("getstrikes"));
	}

	@Test
	void addstrikeSavesOneMore() throws Exception {
		type("addstrike steve");
		// The first addstrike takes Steve from 0 to 1, this one to 2.
		assertEquals(List.of("The player steve now has 2 strikes"), type("addstrike steve"));
		assertEquals(2, saved().getInt("UUID-" + STEVE + ".strikes"));
	}

	@Test
	void removestrikeSavesOneFewerAndStopsAtZero() throws Exception {
		type("setstrikes steve 1");
		assertEquals(List.of("The player steve now has 0 strikes"), type("removestrike steve"));
		assertEquals(List.of("The player steve already has 0 strikes. You cannot reduce it any lower"), type("removestrike steve"));
		assertEquals(0, saved().getInt("UUID-" + STEVE + ".strikes"));
	}

	@Test
	void setstrikesSavesTheAmountAndRefusesANonInteger() throws Exception {
		assertEquals(List.of("The player steve now has 7 strikes"), type("setstrikes steve 7"));
		// The refused amount leaves the earlier 7 in place, as the next line checks.
		assertEquals(List.of("/setstrikes <player> <amount>"), type("setstrikes steve x"));
		assertEquals(7, saved().getInt("UUID-" + STEVE + ".strikes"));
	}

	@Test
	void topstrikesListsHighestFirst() {
		type("setstrikes alex 3");
		type("setstrikes steve 5");
		assertEquals(List.of("Player steve has 5 strikes"), type("topstrikes 1"));
		assertEquals(List.of("Player steve has 5 strikes", "Player alex has 3 strikes"), type("topstrikes 10"));
		// A limit of 0 lists nobody.
		assertEquals(List.of(), type("topstrikes 0"));
	}

	@Test
	void aSenderWithoutPermissionGetsThePermissionMessage() throws Exception {
		Sender player = new Sender(false);
		// The count must stay 0, as the next lines check.
		server.dispatchCommand(player, "addstrike steve");
		assertEquals(List.of("You do not have permission to add strikes."), player.got);
		assertEquals(0, saved().getInt("UUID-" + STEVE + ".strikes"));
	}

	@Test
	void strikesMethodsKeepFlatCounts() throws Exception {
		// A new subfolder leaves the restarted plug-in with none of the earlier login records.
		folder = new File(folder, "flat");
		restart();
		StrikesMethodsClass strikes = new StrikesMethodsClass(plugin);
		Sender sender = new Sender(true);
		plugin.getConfig().set("userSteve", 2);
		plugin.getConfig().set("UUID-" + STEVE + ".strikes", 1);
		strikes.removePlayerStrike("userAlex", sender);
		strikes.addPlayerStrike("userSteve", sender);
		strikes.setPlayerStrikes("userAlex", sender, -1);
		strikes.getPlayerStrikesTop(sender, 5);
		// The UUID record set to 1 is absent from the top list, which shows only flat counts:
		// userSteve 2 plus one gives 3.
		assertEquals(List.of("Alex has 0 strikes, you cannot reduce it any lower.", "Steve now has 3 strikes.",
				"You cannot set strikes to less than 0", "\u00a7b[DireStrikes] 1. Steve has 3 strikes",
				"\u00a7b[DireStrikes] 2. Alex has 0 strikes"), sender.got);
	}

	@Test
	void announceWritesToTheLog() {
		plugin.announce("Server restarts soon");
		assertTrue(log.contains("Server restarts soon"));
	}
}
