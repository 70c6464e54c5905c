/*
 * Loads the plugin from target/classes into the org.bukkit Server class and checks its printed
 * output, the config.yml it saves under plugins/hubhub, and fields of its Main instance. Setup
 * works as in the other MainTest: each test method gets a new instance, folder and server, the
 * first run call enables the plugin, and output is cleared before every call. Some tests write
 * config.yml before that first call so the plugin starts with their values.
 */
package me.bukkit.kessanro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of hubhub 2.4, typed as console lines into the stand-in server that runs the plugin's classes. */
public class MainTest {
	/**
	 * Ten lines scored 10 down to 1 under the title Hub, as printed for alex.
	 */
	private static final String SIDEBAR = "alex sidebar: Hub [line 1=10, line 2=9, line 3=8, line 4=7, line 5=6, "
			+ "line 6=5, line 7=4, line 8=3, line 9=2, line 10=1]";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/** Starts the server on the first call; returns what the lines print. */
	private String run(String... lines) throws Exception {
		out.reset();
		if (server == null) {
			server = new Server(folder.getRoot(), new PrintStream(out, true, UTF_8));
			server.load(new File("target/classes"));
		}
		for (String line : lines) {
			server.console(line);
		}
		return out.toString(UTF_8);
	}

	private File config() {
		return new File(folder.getRoot(), "plugins/hubhub/config.yml");
	}

	private static void assertHas(String printed, String... expected) {
		for (String line : expected) {
			assertTrue("expected " + line + " in\n" + printed, printed.contains(line));
		}
	}

	@Test
	public void enableReadsTheSavedConfig() throws Exception {
		run();
		// The cast holds because the server's class loader asks its parent first and Main is on
		// the test's class path, so both sides use one Main class and one static plugin field.
		Main main = (Main) Main.plugin;
		assertTrue(config().exists());
		assertTrue(main.enabled);
		assertTrue(main.sbe);
		assertEquals("&bWelcome to the hub", main.message);
	}

	@Test
	public void joinTeleportsAndSetsTheSidebarEverySixTicksUntilQuit() throws Exception {
		// The quit and second join come first so the timing below also covers a timer left over
		// from the first join.
		assertHas(run("join alex", "quit alex", "join alex"), "alex teleport: world, 0.0, 64.0, 0.0");
		assertEquals("", run("tick 3"));
		// Nothing for 3 ticks, one line on the 4th, then one every 6; exact equality also proves
		// one line per period, so the first join's timer no longer prints.
		assertEquals(SIDEBAR + "\n", run("tick 1"));
		assertEquals("", run("tick 5"));
		assertEquals(SIDEBAR + "\n", run("tick 1"));
		// Twelve ticks after the quit, two whole periods pass with no sidebar.
		assertFalse(run("quit alex", "tick 12").contains("sidebar"));
	}

	@Test
	public void joinSetsNoSidebarWhenSbeIsFalse() throws Exception {
		config().getParentFile().mkdirs();
		// Written before the first run, so the plugin finds this file at enable with only sbe set.
		Files.writeString(config().toPath(), "sbe: false\n");
		assertFalse(run("join alex", "tick 12").contains("sidebar"));
	}

	@Test
	public void sethubSavesTheSpawnForHub() throws Exception {
		run("op alex", "join alex", "join bob", "move alex world 3 70 -2");
		assertFalse(run("cmd bob sethub").contains("done"));
		// The sound name here is the older API's note pling.
		assertHas(run("cmd alex sethub"), "alex chat: §b[hubhub]done ?", "alex sound: BLOCK_NOTE_PLING");
		assertHas(Files.readString(config().toPath()), "spawn: world, 3.0, 70.0, -2.0, 0.0, 0.0");
		assertHas(run("cmd bob hub"), "bob teleport: world, 3.0, 70.0, -2.0");
	}

	@Test
	public void hhrReadsTheConfigAgain() throws Exception {
		run("op alex", "join alex");
		Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("&bWelcome", "&aReloaded"));
		assertHas(run("cmd alex hhr"), "alex chat: §a[hubhub]success", "alex sound: BLOCK_NOTE_PLING");
		// hub now shows the edited text, so hhr replaced the message read at enable.
		assertHas(run("cmd alex hub"), "alex chat: §aReloaded to the hub");
	}

	@Test
	public void sbeNeedsAdminAndSavesSbe() throws Exception {
		run("op alex", "join alex", "join bob");
		assertHas(run("cmd bob sbe"), "bob chat: §c[hubhub]sorry your not op");
		assertHas(run("cmd alex sbe"), "alex chat: §b[hubhub]scoreboard enabled");
		assertHas(Files.readString(config().toPath()), "sbe: true");
	}

	@Test
	public void sbdSendsItsNotice() throws Exception {
		run("join alex");
		// Exactly this one line: sbd prints its notice and shows no sidebar.
		assertEquals("alex chat: §b[hubhub]atm there is bugs\n", run("cmd alex sbd"));
	}

	@Test
	public void helpGadgetsAndAbout() throws Exception {
		run("join alex");
		assertHas(run("cmd alex hh", "cmd alex gadgets", "cmd alex hha"), "alex chat: §b/hhr hubhub config reload",
				"alex chat: §c[hubhub]sorry WIP", "alex chat: §6[hubhub]about made by examplemaker 2017 version");
	}

	@Test
	public void hubTeleportsToTheSpawn() throws Exception {
		run("join alex", "move alex world 9 64 9");
		// Only the teleport, the message and the sound, in this order, with no chat clearing.
		assertEquals("alex teleport: world, 0.0, 64.0, 0.0\nalex chat: §bWelcome to the hub\n"
				+ "alex sound: ITEM_CHORUS_FRUIT_TELEPORT\n", run("cmd alex hub"));
	}

	@Test
	public void sbShowsTheSidebar() throws Exception {
		run("join alex");
		assertHas(run("cmd alex sb"), SIDEBAR, "alex chat: §bscoreboard reloaded?", "alex sound: BLOCK_NOTE_PLING");
	}

	@Test
	public void disabledPluginShowsTheUsageAfterACommand() throws Exception {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), "enable: false\n");
		run("join alex");
		// The plugin still answers hha with enable false; the /hha after it is the usage
		// Server.dispatch sends when onCommand returns false.
		assertHas(run("cmd alex hha"), "alex chat: §6[hubhub]about made by examplemaker 2017 version\nalex chat: /hha\n");
	}
}
