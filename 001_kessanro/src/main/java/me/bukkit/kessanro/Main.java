/*
 * Runs a hub plugin that registers itself as the event listener, saves the default config, and
 * reads its messages, sounds, world name and spawn point from that config. Players who step on a
 * stone pressure plate in the configured hub world are launched and spared their next fall damage.
 * Joining players are teleported to the stored spawn, greeted, and given a sidebar scoreboard and
 * a boss bar of their own; onPlayerQuit and /hhr detach the bar again. Commands set and use the
 * spawn, reload the config, toggle the scoreboard, ban players and show help. The spawn is stored
 * as text through code and decode, and colorize turns & codes and %player% into chat text.
 */
package me.bukkit.kessanro;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {


    /**
     * Set in onEnable; config lookups through it reach this plugin's own config, the same one
     * getConfig() returns.
     */
    static Plugin plugin;
    @Override
    public void onEnable() {
        getLogger().info("----------------");
        getLogger().info("Hubhub rewritten");
        getLogger().info("Hubhub rewritten is enabled");
        getLogger().info("----------------");
        // Both static handles must be set before any event or functions.scoreboard call reads the
        // config through them.
        plugin = this;
        functions.plugin = this;
        // Events reach this class's @EventHandler methods only after this registration.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only if none exists yet, so an edited file is kept.
        this.saveDefaultConfig();
    }
    @Override
    public void onDisable() {
        getLogger().info("----------------");
        getLogger().info("Hubhub rewritten");
        getLogger().info("Hubhub rewritten is disabled");
        getLogger().info("----------------");
    }

    /**
     * Players launched by a pad who have not yet landed; an entry is added on each move event on
     * the plate, so one player may appear more than once.
     */
    private ArrayList<Player> jumpers = new ArrayList<>();
    @EventHandler
    public void onPlayerMove(final PlayerMoveEvent e) {
        // Fires on every move whose destination block is the plate; the world check keeps pads in
        // other worlds inert.
        if(e.getTo().getBlock().getType() == Material.STONE_PRESSURE_PLATE && e.getPlayer().getWorld().getName().equals(plugin.getConfig().getString("mainhubworld")) ) {
            // A player looking straight along x has direction (1,0,0), which times 3 gives
            // (3,0,0); the next line keeps x and z and forces y to 1, giving (3,1,0).
            e.getPlayer().setVelocity(e.getPlayer().getLocation().getDirection().multiply(3));
            e.getPlayer().setVelocity(new Vector(e.getPlayer().getVelocity().getX(), 1, e.getPlayer().getVelocity().getZ()));
            // The configured name must match a Sound constant exactly, or valueOf throws.
            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(plugin.getConfig().getString("launchpadsound").toString()), 1f, 1f);
            jumpers.add(e.getPlayer());
        }
    }


    @EventHandler
    public void onPlayerDamage(final EntityDamageEvent e) {
        if((e.getEntity() instanceof Player)) {
            final Player p = (Player)e.getEntity();
            // Only fall damage in the hub world to a listed player is set to zero;
            // ArrayList.remove drops one matching entry per landing.
            if(e.getCause() == EntityDamageEvent.DamageCause.FALL && this.jumpers.contains(p) && e.getEntity().getWorld().getName().equals(plugin.getConfig().getString("mainhubworld"))) {
                e.setDamage(0.0);
                this.jumpers.remove(p);
            }
        }
    }


    /**
     * Last boss bar created, shared by PlayerJoin and /hhr; the copy for each player lives in
     * bossbars.
     */
    BossBar bossbar;
    /**
     * One bar per player, added on join and replaced by /hhr, so the old bar can be detached from
     * the player.
     */
    private HashMap<Player, BossBar> bossbars = new HashMap<>();



    /**
     * Overwritten by every scoreboard call, so board holds only the most recently built board.
     */
    private ScoreboardManager manager;
    private Scoreboard board;


    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // The map removal returns the player's bar, so the player is detached from it in the same
        // step.
        bossbars.remove(e.getPlayer()).removePlayer(e.getPlayer());

        //message
        e.setQuitMessage(colorize(plugin.getConfig().getString("leavemessage"),e.getPlayer().getDisplayName()));

    }


    // Serializes a location as "world, x, y, z, yaw, pitch"
    public String code(Location loc){
        // Example: a player in "world" at 10.5, 64.0, -3.0 with yaw 90.0 and pitch 0.0 becomes
        // "world, 10.5, 64.0, -3.0, 90.0, 0.0".
        return loc.getWorld().getName() + ", " + loc.getX() + ", " + loc.getY() + ", " + loc.getZ() + ", " + loc.getYaw() + ", " + loc.getPitch();
    }

    /**
     * Reverses code by splitting on ", " into six fields (world name, x, y, z, yaw, pitch);
     * Bukkit.getWorld looks the world up by that name.
     */
    public Location decode(String codified){
        String[] codifiedS = codified.split(", ");
        return new Location(Bukkit.getWorld(codifiedS[0]), Double.valueOf(codifiedS[1]), Double.valueOf(codifiedS[2]),
                Double.valueOf(codifiedS[3]), Float.valueOf(codifiedS[4]), Float.valueOf(codifiedS[5]));
    }


    /**
     * Each branch compares the command name on its own; non-player senders match no branch, and
     * the method returns false on every path.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

        if ( sender instanceof Player ) {
            Player player = (Player) sender;
            // sethub and hhr are reachable only with hh.sethub, and hhr also needs hh.admin.
            if ( sender.hasPermission("hh.sethub") ) {
                if ( cmd.getName().equalsIgnoreCase("sethub") ) {
                    // Stores the sender's exact position and facing as one string under spawn,
                    // which /hub and PlayerJoin decode.
                    getConfig().set("spawn", this.code(player.getLocation()));
                    this.saveConfig();
                    player.sendMessage(ChatColor.AQUA + "[hubhub]done");
                    player.sendMessage(ChatColor.AQUA + "[hubhub]do /hub to test");
                    player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toString()), 2, 2);
                }

                if ( cmd.getName().equalsIgnoreCase("hhr") ) {

                    if (sender.hasPermission("hh.admin")) {
                        reloadConfig();
                        player.sendMessage(ChatColor.GREEN + "[hubhub]success");
                        player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toString()), 2, 2);
                        // Detaches the player from the bar made on join before building a new one
                        // from the freshly reloaded bbtitle and bbcolour.
                        bossbars.get(player).removePlayer(player);

                        // The colorized bbcolour text must equal a BarColor constant name, since
                        // valueOf matches it exactly.
                        bossbar = Bukkit.createBossBar(colorize(getConfig().getString("bbtitle"),player.getName()),
                                BarColor.valueOf(colorize(getConfig().getString("bbcolour"),player.getDisplayName())) , BarStyle.SOLID);
                        bossbar.addPlayer(player);
                        bossbars.put(player, bossbar);




                    } else {
                        player.sendMessage(ChatColor.RED + "[hubhub]error: no permissions");
                        player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toString()), 1, 1);
                    }
                }



            }






            if ( cmd.getName().equalsIgnoreCase("sbe") ) {

                if (sender.hasPermission("hh.admin")) {
                    // Saved at once, so the flag persists in the config file.
                    getConfig().set("sbe", true);
                    this.saveConfig();
                    player.sendMessage(ChatColor.AQUA + "[hubhub]scoreboard enabled");
                    player.sendMessage(ChatColor.AQUA + "[hubhub]do /sb to test");
                } else {
                    player.sendMessage(colorize("&lPERMISSIONS&r&4>> sorry you do not have the hh.admin permission ",null));
                }
            }


                if (cmd.getName().equalsIgnoreCase("sbd")) {
                    // A fresh empty board clears the sidebar for this player only; /sb or
                    // rejoining builds it again.
                    player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                    player.sendMessage(ChatColor.AQUA + "[hubhub]scoreboard disabled");
                }





            if ( cmd.getName().equalsIgnoreCase("hh") ) {
                player.sendMessage(ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.DARK_AQUA + "      [hubhub]     " + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA + "-" + ChatColor.BLUE + "+" + ChatColor.AQUA);
                player.sendMessage(ChatColor.AQUA + "/sethub sets the hub where the sender is standing");
                player.sendMessage(ChatColor.AQUA + "/hub teleports the player to the hub and executes a list of commands");
                player.sendMessage(ChatColor.AQUA + "/sb reload the scoreboard for the player");
                player.sendMessage(ChatColor.AQUA + "/gadgets currently not implimented");
                player.sendMessage(ChatColor.AQUA + "/hhr config reload");
                player.sendMessage(ChatColor.AQUA + "/hhban bans the player via hubhub");

            }

            if ( cmd.getName().equalsIgnoreCase("gadgets") ) {
                player.sendMessage(ChatColor.RED + "[hubhub] sorry WIP wait for this to be added im still working on it");
            }

            if ( cmd.getName().equalsIgnoreCase("hha") ) {
                player.sendMessage(ChatColor.GOLD + "[hubhub] made by sampleauthor 2019");

            }

            if( cmd.getName().equalsIgnoreCase("hhban")){
                if (sender.hasPermission("hh.admin")) {
                    if(args.length == 2){
                        // Takes exactly two arguments: args[0] is the player name and args[1] a
                        // one-word reason; a null expiry makes the ban permanent, and the sender
                        // is recorded as its source.
                        Bukkit.getBanList(BanList.Type.NAME).addBan(args[0].toString(),(colorize("&3&l[  SYSTEM  ] \n Reason:\n" + args[1].toString(),null)), null, sender.getName());
                        player.sendMessage(colorize("&3&l[hubhub] %player% has been banned",args[0]));
                        // getPlayer returns null when the target is offline, in which case only
                        // the ban entry is written.
                        Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            target.kickPlayer(colorize("&3&l[  SYSTEM  ] \n you have been banned from the server",null));
                        }
                    }
                    else{
                        player.sendMessage(colorize("&lARGUMENTS&r&4>> sorry you did not imclude enough arguments. ",null));
                    }
                }else{
                    player.sendMessage(colorize("&lPERMISSIONS&r&4>> sorry you do not have the hh.admin permission ",null));
                }
            }

            // Requires hh.admin; with no argument it reports the sender's own world, with one
            // argument the named player's world, and with more it says nothing.
            if ( cmd.getName().equalsIgnoreCase("hhworld") && sender.hasPermission("hh.admin")  ) {

                if(args.length == 0) {
                    player.sendMessage("Your in the current world : " + player.getWorld().getName());
                }else {
                    if(args.length == 1){
                        player.sendMessage("This players world is currently : " + Bukkit.getPlayer(args[0]).getWorld().getName());
                    }

                }
            }
            
            
            
            if ( cmd.getName().equalsIgnoreCase("hub") ) {


                // Each configured line runs as the player before the teleport, so these commands
                // act from the player's old location.
                for (String line : getConfig().getStringList("leavecommands")) {
                    player.performCommand(line.toString());
                }


                // One hundred empty lines push earlier chat out of view.
                for (int i = 0; i < 100; i++) {
                    player.sendMessage("");
                }

                player.teleport(decode(getConfig().getString("spawn")));

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message")));
                // Played after the teleport, so it sounds at the hub position.
                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("hubsound").toString()), 2, 2);



            }
            if ( cmd.getName().equalsIgnoreCase("sb") ) {
                this.scoreboard(player);
                player.sendMessage(ChatColor.AQUA + "scoreboard reloaded?");
                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toString()), 2, 2);
            }

        }

        return false;
    }

    @EventHandler
    public void PlayerJoin(PlayerJoinEvent e){
        // Sends each joining player to the stored spawn before any greeting.
        e.getPlayer().teleport(decode(getConfig().getString("spawn")));


        Player player = e.getPlayer();
        //clears and welcome

        e.setJoinMessage(null);

        player.sendTitle(colorize(plugin.getConfig().getString("ttitle"),player.getDisplayName()),
                colorize(plugin.getConfig().getString("subtitle"),player.getDisplayName()));


        this.scoreboard(e.getPlayer());


        // The configured join message replaces the null set above, with %player% filled by the
        // display name.
        e.setJoinMessage(colorize(plugin.getConfig().getString("joinmessage"),e.getPlayer().getDisplayName()));
        player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("joinsound").toString()), 2, 2);


        // Same bar construction as /hhr: the title uses the login name and the colour uses the
        // display name.
        bossbar = Bukkit.createBossBar(colorize(getConfig().getString("bbtitle"),e.getPlayer().getName()),
                BarColor.valueOf(colorize(getConfig().getString("bbcolour"),e.getPlayer().getDisplayName())) , BarStyle.SOLID);
        bossbar.addPlayer(e.getPlayer());
        bossbars.put(e.getPlayer(), bossbar);
    }

    /**
     * Replaces & codes with ChatColor sequences, then %player% with playername, then &newline with
     * a line break.
     */
    public String colorize (String msg, @Nullable String playername){
        String newMsg = msg.replaceAll("&0", ChatColor.BLACK.toString());
        newMsg = newMsg.replaceAll("&1", ChatColor.DARK_BLUE.toString());
        newMsg = newMsg.replaceAll("&2", ChatColor.DARK_GREEN.toString());
        newMsg = newMsg.replaceAll("&3", ChatColor.DARK_AQUA.toString());
        newMsg = newMsg.replaceAll("&4", ChatColor.DARK_RED.toString());
        newMsg = newMsg.replaceAll("&5", ChatColor.DARK_PURPLE.toString());
        newMsg = newMsg.replaceAll("&6", ChatColor.GOLD.toString());
        newMsg = newMsg.replaceAll("&7", ChatColor.GRAY.toString());
        newMsg = newMsg.replaceAll("&8", ChatColor.DARK_GRAY.toString());
        newMsg = newMsg.replaceAll("&9", ChatColor.BLUE.toString());
        newMsg = newMsg.replaceAll("&a", ChatColor.GREEN.toString());
        newMsg = newMsg.replaceAll("&b", ChatColor.AQUA.toString());
        newMsg = newMsg.replaceAll("&c", ChatColor.RED.toString());
        newMsg = newMsg.replaceAll("&d", ChatColor.LIGHT_PURPLE.toString());
        newMsg = newMsg.replaceAll("&e", ChatColor.YELLOW.toString());
        newMsg = newMsg.replaceAll("&f", ChatColor.WHITE.toString());
        newMsg = newMsg.replaceAll("&m", ChatColor.STRIKETHROUGH.toString());
        newMsg = newMsg.replaceAll("&k", ChatColor.MAGIC.toString());
        newMsg = newMsg.replaceAll("&o", ChatColor.ITALIC.toString());
        newMsg = newMsg.replaceAll("&l", ChatColor.BOLD.toString());
        newMsg = newMsg.replaceAll("&r", ChatColor.RESET.toString());

        newMsg = newMsg.replaceAll("%player%",playername);

        // &newline passes the colour rules untouched because none of them matches &n.
        newMsg = newMsg.replaceAll("&newline","\n");


        return newMsg;
    }



    /**
     * Builds a new board on each call, with a sidebar objective titled from the title key; each
     * line under the scoreboard key becomes an entry.
     */
    public void scoreboard(Player player){
        manager = Bukkit.getScoreboardManager();
        this.board = manager.getNewScoreboard();
        Objective objective = this.board.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(colorize(plugin.getConfig().getString("title"),player.getName()));
        // Scores count down from 50, so three lines get 50, 49 and 48, and the sidebar, which
        // lists the highest first, keeps config order. Two lines that colorize to the same text
        // share one entry, which keeps the later, lower score.
        int sbnum = 50;

        for(String line : this.getConfig().getStringList("scoreboard")){
            Score score = objective.getScore(colorize(line.toString(),player.getName()));
            score.setScore(sbnum);
            sbnum = sbnum - 1;
        }
        sbnum = 0;
        // Replaces whatever board the player had, including the empty one set by /sbd.
        player.setScoreboard(this.board);
    }


}
