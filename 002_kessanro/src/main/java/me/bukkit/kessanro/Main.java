/*
 * A Bukkit plugin that keeps a hub spawn point in its config as a comma-separated string,
 * teleports players there when they join and on /hub, and shows a sidebar scoreboard built from
 * the config keys "title" and "1" to "10". onEnable loads the config and registers this class as
 * its own event listener. onCommand acts only for player senders and branches on the command name.
 * code and decode turn a Location into the "spawn" string and back, so that key must hold a string
 * in that format before /hub or a join can teleport. On join, a repeating task rebuilds the
 * scoreboard for that player, and its id is kept in tasks so the quit handler can cancel it.
 */
package me.bukkit.kessanro;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Static reference set in onEnable, so the anonymous Runnable in the join handler can reach
	 * the config through it.
	 */
	static Plugin plugin;
	public boolean enabled = true;
	public boolean sbe = true;
	public String command = "";
	public String message = "";
	
	/**
	 * Called on plugin enable
	 */
	public void onEnable(){
		// Assigned before events are registered, so any join task scheduled later finds plugin
		// already set.
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig writes the bundled config.yml only when no file exists yet, so the
		// reads below see either the saved values or the defaults.
		saveDefaultConfig();
		// These values are cached once here, but the command and join handlers call getConfig
		// directly, so /hhr affects those handlers and not these fields.
		enabled = getConfig().getBoolean("enable");
		sbe = plugin.getConfig().getBoolean("sbe");
		message = getConfig().getString("message");
		manager = Bukkit.getScoreboardManager();
		board = manager.getNewScoreboard();
		objective = board.registerNewObjective("test", "dummy");
		
	}
	/**
	 * encoder
	 * @param loc
	 * @return location as "world, x, y, z, yaw, pitch"
	 */	
	
	public String code(Location loc){
		// Example: world "world" at x 10.5, y 64, z -3, yaw 90, pitch 0 gives "world, 10.5, 64.0,
		// -3.0, 90.0, 0.0", and the ", " separator is what decode splits on.
		return loc.getWorld().getName()+", "+loc.getX()+", "+loc.getY()+", "+loc.getZ()+", "+loc.getYaw()+", "+loc.getPitch();
	}	

	/**
	 * decoder
	 * @param location
	 * @return location
	 */	
	public Location decode(String location){
		// Splits on the exact ", " that code writes; fewer than six parts throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		String[] parts = location.split(", ");
		// Bukkit.getWorld returns null when no loaded world has that name, which gives a Location
		// with no world.
		return new Location(Bukkit.getWorld(parts[0]),Double.valueOf(parts[1]),Double.valueOf(parts[2]),Double.valueOf(parts[3]),Float.valueOf(parts[4]),Float.valueOf(parts[5]));
	}

	/**
	 * command listener
	 * @param sender
	 * @param cmd
	 * @param label
	 * @param args
	 * @return 
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		// Console senders skip every branch and only get the return value.
		if(sender instanceof Player){
			Player player = (Player)sender;
			/**
			 * setting spawn
			 * @return status message
			 */
			if (sender.hasPermission("hh.sethub")) {
				// sethub and hhr are handled only for senders with hh.sethub, and hhr also
				// requires hh.admin.
				if(cmd.getName().equalsIgnoreCase("sethub")){
					
						// Stores the player's current position as the new hub, and saveConfig
						// writes it to disk right away.
						getConfig().set("spawn", code( player.getLocation()));
						saveConfig();
						player.sendMessage(ChatColor.AQUA+"[hubhub]done ?");
						player.sendMessage(ChatColor.AQUA+"[hubhub]do /hub to test");
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 2.0f, 2.0f);
					
				}
				if(cmd.getName().equalsIgnoreCase("hhr")){
					if (sender.hasPermission("hh.admin")) {
						// Rereads the file from disk, so later /hub, joins and scoreboard runs use
						// the new spawn, message, title and line values.
						reloadConfig();
						player.sendMessage(ChatColor.GREEN + "[hubhub]success");
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 2.0f, 2.0f);}else{
							player.sendMessage(ChatColor.RED + "[hubhub]error: no permissiom");
							player.playSound(player.getLocation(), Sound.BLOCK_NOTE_SNARE, 2.0f, 2.0f);
						}
				}
				}
				
			
			/**
			 * enabling scoreboard in config
			 * @return status message
			 */
			if(cmd.getName().equalsIgnoreCase("sbe")){
				// Only the flag is written; the join handler checks it on each join, so only
				// players who join afterwards get the repeating scoreboard task.
				if (sender.hasPermission("hh.admin")) {
					getConfig().set("sbe", true);
					saveConfig();
					player.sendMessage(ChatColor.AQUA+"[hubhub]scoreboard enabled");
					player.sendMessage(ChatColor.AQUA+"[hubhub]do /sb to test");}else{
				player.sendMessage(ChatColor.RED+"[hubhub]sorry your not op or have the hh.admin permission so no chanching scoreboard for you");
					}
			}
			
				/**
				 * disabling scoreboard: only sends a notice
				 * @return status message
				 */
				if(cmd.getName().equalsIgnoreCase("sbd")){
					
						player.sendMessage(ChatColor.AQUA+"[hubhub]atm there is bugs");
					
				}
			/**
			 * a help command
			 * @return help message
			 */
			if(cmd.getName().equalsIgnoreCase("hh")){
				player.sendMessage(ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.DARK_AQUA+"hubhub 2.4 NEW"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA+"-"+ChatColor.BLUE+"+"+ChatColor.AQUA);
				player.sendMessage(ChatColor.AQUA+"/sethub admin command only because this can cause damage if in the wrong hands");
				player.sendMessage(ChatColor.AQUA+"/hub anyone can use command it does not affect worlds");
				player.sendMessage(ChatColor.AQUA+"/sb reload the scoreboard");
				player.sendMessage(ChatColor.AQUA+"/sbe enables the scoreboard in config (you must be op to use this anyway)");
				player.sendMessage(ChatColor.AQUA+"/sbd disables the scoreboard in config (you must be op to use this anyway)");
				player.sendMessage(ChatColor.AQUA+"/gadgets WIP");
				player.sendMessage(ChatColor.AQUA+"/hhr hubhub config reload");
			}
			if(cmd.getName().equalsIgnoreCase("gadgets")){
				player.sendMessage(ChatColor.RED+"[hubhub]sorry WIP wait for this to be added im still working on it");
			}
			/**
			 * an about command
			 * @return about message
			 */
			if(cmd.getName().equalsIgnoreCase("hha")){
				player.sendMessage(ChatColor.GOLD+"[hubhub]about made by examplemaker 2017 version");
				}
			/**
			 * hub command
			 */
			if(cmd.getName().equalsIgnoreCase("hub")){
				
				// If "spawn" is missing, getString returns null and decode throws a
				// NullPointerException on split.
				player.teleport(decode(getConfig().getString("spawn")));
				// Converts & codes to colour codes, so a message of "&aWelcome" is shown in green.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message")));
				player.playSound(player.getLocation(), Sound.ITEM_CHORUS_FRUIT_TELEPORT, 2.0f, 2.0f);
					
				}
			// Builds a fresh board on each call, replacing the player's whole scoreboard rather
			// than updating one already shown.
			if(cmd.getName().equalsIgnoreCase("sb")){
				ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard board = manager.getNewScoreboard();
				Objective objective = board.registerNewObjective("test", "dummy");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
				objective.setDisplayName(plugin.getConfig().getString("title"));
			
				// Keys "1" to "10" get scores 10 down to 1, and because the sidebar sorts by
				// descending score they appear top to bottom in key order; two keys with the same
				// text share one entry, and the later setScore wins.
				Score score = objective.getScore(plugin.getConfig().getString("1").toString());
				score.setScore(10);
			
				Score score2 = objective.getScore(plugin.getConfig().getString("2").toString());
				score2.setScore(9);
			
				Score score3 = objective.getScore(plugin.getConfig().getString("3").toString());
				score3.setScore(8);
			
				Score score4 = objective.getScore(plugin.getConfig().getString("4").toString());
				score4.setScore(7);
			
				Score score5 = objective.getScore(plugin.getConfig().getString("5").toString());
				score5.setScore(6);
			
				Score score6 = objective.getScore(plugin.getConfig().getString("6").toString());
				score6.setScore(5);
			  
				Score score7 = objective.getScore(plugin.getConfig().getString("7").toString());
				score7.setScore(4);
			      
				Score score8 = objective.getScore(plugin.getConfig().getString("8").toString());
				score8.setScore(3);
			        
				Score score9 = objective.getScore(plugin.getConfig().getString("9").toString());
				score9.setScore(2);
			      
				Score score10 = objective.getScore(plugin.getConfig().getString("10").toString());
				score10.setScore(1);
				player.setScoreboard(board);
				player.sendMessage(ChatColor.AQUA+"scoreboard reloaded?");
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 2.0f, 2.0f);
			}
			
			}
		// Returns the enable flag read at startup; in Bukkit a false return makes the server show
		// the command's usage text.
		return enabled;
		}
	ScoreboardManager manager;
	Scoreboard board;
	Objective objective;
	/**
	 * Maps each player who has a scoreboard task to its scheduler id; entries are added on join
	 * and removed on quit.
	 */
	HashMap<Player, Integer> tasks = new HashMap<Player, Integer>();
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
		// Every join teleports to the hub, whether or not the scoreboard is enabled.
		p.teleport(decode(getConfig().getString("spawn")));
		if(getConfig().getBoolean("sbe")){
		// The task first runs after 4 ticks and then every 6 ticks on the main thread; at 20 ticks
		// per second that is about 3.3 rebuilds per second for each player.
		tasks.put(p, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
	    {public void run()
	      {
	    	  	// The whole board is rebuilt on every run, so config changes loaded by /hhr appear
	    	  	// within 6 ticks.
	    	  	ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard board = manager.getNewScoreboard();
				Objective objective = board.registerNewObjective("test", "dummy");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
				objective.setDisplayName(plugin.getConfig().getString("title"));
			
				Score score = objective.getScore(plugin.getConfig().getString("1").toString());
				score.setScore(10);
			
				Score score2 = objective.getScore(plugin.getConfig().getString("2").toString());
				score2.setScore(9);
			
				Score score3 = objective.getScore(plugin.getConfig().getString("3").toString());
				score3.setScore(8);
			
				Score score4 = objective.getScore(plugin.getConfig().getString("4").toString());
				score4.setScore(7);
			
				Score score5 = objective.getScore(plugin.getConfig().getString("5").toString());
				score5.setScore(6);
			
				Score score6 = objective.getScore(plugin.getConfig().getString("6").toString());
				score6.setScore(5);
			  
				Score score7 = objective.getScore(plugin.getConfig().getString("7").toString());
				score7.setScore(4);
			      
				Score score8 = objective.getScore(plugin.getConfig().getString("8").toString());
				score8.setScore(3);
			        
				Score score9 = objective.getScore(plugin.getConfig().getString("9").toString());
				score9.setScore(2);
			      
				Score score10 = objective.getScore(plugin.getConfig().getString("10").toString());
				score10.setScore(1);
				// Replaces whatever scoreboard the player has, including one set by /sb, on the
				// next run.
				p.setScoreboard(board);
	      }}, 4L, 6L));	
		}
	}
	@EventHandler
	public void PlayerQuit(PlayerQuitEvent e){
		// remove returns the id and drops the entry in one step; it is null when sbe was false at
		// join and no task was scheduled.
		Integer task = tasks.remove(e.getPlayer());
		if(task != null) Bukkit.getServer().getScheduler().cancelTask(task);
	}
	
}
