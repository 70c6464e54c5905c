/*
 * Runs the plugin built into target/classes inside the org.bukkit Server class and checks what it
 * prints, sometimes reading config.yml back from the temporary folder. JUnit makes a new instance
 * for each test method, so every test gets its own folder, buffer and server. Within a test the
 * first run call loads and enables the plugin and later calls reuse that server, so earlier lines
 * such as op, join or block set up what later calls check.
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

/** Each job of Hubhub rewritten, typed as console lines into the stand-in server that runs the plugin's classes. */
public class MainTest {
    /**
     * A fresh root for each test, so every test starts without a config.yml.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** Starts the server on the first call; returns what the lines print. */
    private String run(String... lines) throws Exception {
        // Cleared before the server starts, so the very first call also returns the enable lines;
        // the empty run() in enableAndDisable relies on this.
        out.reset();
        if (server == null) {
            server = new Server(folder.getRoot(), new PrintStream(out, true, UTF_8));
            // target/classes must already hold the compiled plugin and its plugin.yml; the name
            // given there picks the plugins/hubhub-rewritten folder that config() reads.
            server.load(new File("target/classes"));
        }
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(UTF_8);
    }

    private File config() {
        return new File(folder.getRoot(), "plugins/hubhub-rewritten/config.yml");
    }

    /**
     * Substring checks, so neither the order of the expected lines nor any extra output matters; a
     * failure prints the whole output.
     */
    private static void assertHas(String printed, String... expected) {
        for (String line : expected) {
            assertTrue("expected " + line + " in\n" + printed, printed.contains(line));
        }
    }

    @Test
    public void enableAndDisable() throws Exception {
        assertHas(run(), "[hubhub-rewritten] Hubhub rewritten is enabled");
        assertTrue(Files.readString(config().toPath()).contains("mainhubworld: world"));
        assertHas(run("stop"), "[hubhub-rewritten] Hubhub rewritten is disabled");
    }

    @Test
    public void join() throws Exception {
        // Every player joins at world 0, 64, 0, and the expected teleport goes to that same point;
        // the broadcast text replaces the server's own "alex joined the game".
        assertHas(run("join alex"), "alex teleport: world, 0.0, 64.0, 0.0", "alex title: §bWelcome / §7alex",
                "alex sidebar: §b§lHub [§7Player: alex=50, §7Enjoy your stay=49]", "alex sound: ENTITY_PLAYER_LEVELUP",
                "alex bossbar: §bHub of alex (BLUE)", "broadcast: §ealex joined the hub");
    }

    @Test
    public void quit() throws Exception {
        run("join alex", "join bob");
        // The quit message set by the plugin replaces the server's "alex left the game".
        assertHas(run("quit alex"), "alex bossbar removed: §bHub of alex", "broadcast: §ealex left the hub");
    }

    @Test
    public void launchPadOnlyInTheHubWorld() throws Exception {
        // The same plate sits at block 0, 64, 5 in both worlds, so only the world decides whether
        // a launch happens.
        run("block world 0 64 5 STONE_PRESSURE_PLATE", "block world_nether 0 64 5 STONE_PRESSURE_PLATE", "join alex", "join bob");
        // Location.getBlock floors 0.5, 64, 5.5 to the plate's block; the move keeps the join yaw
        // of 0, which faces +z, so the push runs along z.
        assertHas(run("move alex world 0.5 64 5.5"), "alex velocity: -0.0, 1.0, 3.0", "alex sound: ENTITY_FIREWORK_ROCKET_LAUNCH");
        // bob first crosses into world_nether, then steps onto its plate; the empty result means
        // neither move printed anything.
        assertEquals("", run("move bob world_nether 0 64 0", "move bob world_nether 0.5 64 5.5"));
    }

    @Test
    public void fallDamageIsCancelledOnlyAfterALaunch() throws Exception {
        run("block world 0 64 5 STONE_PRESSURE_PLATE", "join alex", "join bob", "move alex world 0.5 64 5.5");
        // Only the first fall after alex's launch is cancelled to 0.0; the next one below does
        // full damage, as does bob's, who never launched.
        assertHas(run("fall alex 4"), "alex damage: 0.0");
        assertHas(run("fall alex 4", "fall bob 4"), "alex damage: 4.0", "bob damage: 4.0");
    }

    @Test
    public void sethubSavesTheSpawnForHubAndJoins() throws Exception {
        // Only alex is op, and Player.hasPermission answers by op status; the move gives sethub
        // the point 3, 70, -2.
        run("op alex", "join alex", "join bob", "move alex world 3 70 -2");
        assertFalse(run("cmd bob sethub").contains("done"));
        assertHas(run("cmd alex sethub"), "alex chat: §b[hubhub]done", "alex sound: BLOCK_NOTE_BLOCK_PLING");
        // The saved spawn lists world, x, y, z, yaw and pitch; yaw and pitch stay 0 from the join.
        assertHas(Files.readString(config().toPath()), "spawn: world, 3.0, 70.0, -2.0, 0.0, 0.0");
        // carl joins after sethub, so joins also use the saved spawn rather than 0, 64, 0.
        assertHas(run("cmd bob hub", "join carl"), "bob teleport: world, 3.0, 70.0, -2.0", "carl teleport: world, 3.0, 70.0, -2.0");
    }

    @Test
    public void hubRunsTheLeaveCommandsClearsTheChatAndTeleports() throws Exception {
        run("join alex", "move alex world 9 64 9");
        // Matched as one block, so the order counts: the hha output and its /hha line, then 100
        // empty chat lines, the teleport, the welcome message and the sound.
        assertHas(run("cmd alex hub"), "alex chat: §6[hubhub] made by sampleauthor 2019\nalex chat: /hha\n"
                + "alex chat: \n".repeat(100) + "alex teleport: world, 0.0, 64.0, 0.0\n"
                + "alex chat: §bWelcome to the hub\nalex sound: ITEM_CHORUS_FRUIT_TELEPORT");
    }

    @Test
    public void hhrReadsTheConfigAgainAndRebuildsTheBossBar() throws Exception {
        run("op alex", "join alex", "join bob");
        // The replace must match the saved text exactly, quotes included; if nothing matches, the
        // file stays as it was and the bossbar check below fails.
        Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("'&bHub of %player%'", "Reloaded %player%"));
        // The reload takes down the old bar before showing one built from the new title.
        assertHas(run("cmd alex hhr"), "alex chat: §a[hubhub]success", "alex bossbar removed: §bHub of alex",
                "alex bossbar: Reloaded alex (BLUE)");
    }

    @Test
    public void sbeNeedsAdminAndSavesSbe() throws Exception {
        run("op alex", "join alex", "join bob");
        assertHas(run("cmd bob sbe"), "bob chat: §lPERMISSIONS§r§4>> sorry you do not have the hh.admin permission");
        assertHas(run("cmd alex sbe"), "alex chat: §b[hubhub]scoreboard enabled");
        assertHas(Files.readString(config().toPath()), "sbe: true");
    }

    @Test
    public void sbdRemovesTheSidebar() throws Exception {
        run("join alex");
        assertHas(run("cmd alex sbd"), "alex sidebar: none", "alex chat: §b[hubhub]scoreboard disabled");
    }

    @Test
    public void sbBuildsTheSidebarAgain() throws Exception {
        run("join alex");
        assertHas(run("cmd alex sb"), "alex sidebar: §b§lHub [§7Player: alex=50, §7Enjoy your stay=49]",
                "alex chat: §bscoreboard reloaded?");
    }

    @Test
    public void helpGadgetsAndAbout() throws Exception {
        run("join alex");
        assertHas(run("cmd alex hh", "cmd alex gadgets", "cmd alex hha"), "alex chat: §b/hhban bans the player via hubhub",
                "alex chat: §c[hubhub] sorry WIP", "alex chat: §6[hubhub] made by sampleauthor 2019");
    }

    @Test
    public void hhbanBansKicksAndKeepsOut() throws Exception {
        run("op alex", "join alex", "join bob");
        assertHas(run("cmd bob hhban alex spam"), "bob chat: §lPERMISSIONS");
        // One argument is too few: both a player and a reason are needed.
        assertHas(run("cmd alex hhban bob"), "alex chat: §lARGUMENTS§r§4>> sorry you did not imclude enough arguments.",
                "alex chat: /hhban <player> <reason>");
        // The kick runs Server.quit, which is where the quit broadcast comes from.
        assertHas(run("cmd alex hhban bob spam"), "alex chat: §3§l[hubhub] bob has been banned",
                "bob kick: §3§l[  SYSTEM  ] \n you have been banned from the server", "broadcast: §ebob left the hub");
        // Server.join finds bob in the ban list and prints the saved reason as a kick without
        // creating a player.
        assertHas(run("join bob"), "bob kick: §3§l[  SYSTEM  ] \n Reason:\nspam");
        // bob is not online, so this cmd line ends in a console error and nothing reaches his
        // chat.
        assertFalse(run("cmd bob hh").contains("bob chat"));
    }

    @Test
    public void hhworldTellsTheSendersWorldOrAPlayers() throws Exception {
        run("op alex", "join alex", "join bob", "move bob world_nether 0 64 0");
        assertHas(run("cmd alex hhworld", "cmd alex hhworld bob"), "alex chat: Your in the current world : world",
                "alex chat: This players world is currently : world_nether");
    }
}
