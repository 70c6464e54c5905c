// Stand-in for a Minecraft server running the Bukkit API (not a real server): it loads plugin jars and is driven
// by console lines; it prints one line for each thing a plugin does to a player. See README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Registered(JavaPlugin plugin, Command command, String usage) {
    }

    private final File folder;
    private final PrintStream out;
    final Map<String, World> worlds = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();
    final BanList bans = new BanList();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Registered> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /** A server whose plugins keep their data in folder/plugins and which prints to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Each new server replaces the static one, whereas Bukkit.setServer throws once a server
        // has been set.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!server.console(line)) {
                return;
            }
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void print(String line) {
        out.println(line);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    /** Loads a plugin jar or classes folder: reads its plugin.yml, creates its main class, then the worlds, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), out);
        for (String world : List.of("world", "world_nether", "world_the_end")) {
            worlds.putIfAbsent(world, new World(world));
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((label, properties) -> commands.put(label.toLowerCase(), new Registered(plugin, new Command(label),
                properties == null || properties.get("usage") == null ? "/<command>" : (String) properties.get("usage"))));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "op" -> ops.add(words[1]);
                case "cmd" -> dispatch(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                case "move" -> {
                    Player player = player(words[1]);
                    Location from = player.getLocation();
                    Location to = new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                            Double.parseDouble(words[5]), from.getYaw(), from.getPitch());
                    pluginManager.callEvent(new PlayerMoveEvent(player, to));
                    player.setLocation(to);
                }
                case "block" -> worlds.get(words[1]).setType(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                        Integer.parseInt(words[4]), Material.valueOf(words[5]));
                case "fall" -> {
                    EntityDamageEvent event = new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.FALL,
                            Double.parseDouble(words[2]));
                    pluginManager.callEvent(event);
                    out.println(words[1] + " damage: " + event.getDamage());
                }
                case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
                case "quit" -> quit(player(words[1]));
                case "stop" -> {
                    stop();
                    return false;
                }
                default -> out.println("Console lines: join, op, cmd, move, block, fall, tick, quit, stop");
            }
        } catch (RuntimeException e) {
            out.println("Console error: " + e);
        }
        return true;
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void broadcast(String message) {
        if (message != null) {
            out.println("broadcast: " + message);
        }
    }

    private void join(String name) {
        if (bans.reasons.containsKey(name)) {
            out.println(name + " kick: " + bans.reasons.get(name));
            return;
        }
        // Every join starts at 0, 64, 0 in world, whereas a real server places a player at a saved
        // or spawn location.
        Player player = new Player(name, new Location(worlds.get("world"), 0, 64, 0, 0, 0));
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName());
        broadcast(event.getQuitMessage());
    }

    /** Sends a typed command to the plugin that declares it; shows its usage when the plugin returns false. */
    public boolean dispatch(Player player, String line) {
        String[] words = line.split(" ");
        Registered registered = commands.get(words[0].toLowerCase());
        if (registered == null) {
            player.sendMessage("Unknown command");
            return false;
        }
        try {
            if (!registered.plugin().onCommand(player, registered.command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                player.sendMessage(registered.usage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            out.println("Error in /" + line + ": " + e);
            player.sendMessage("An internal error occurred");
        }
        return true;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }
}
