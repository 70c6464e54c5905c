/*
 * Holds copies of the colorize and scoreboard routines that read the config through a static
 * plugin handle instead of a Main instance. scoreboard builds a sidebar from the title and
 * scoreboard config keys, colorizes each line with the player's name, and shows it to that player.
 * The plugin field must be set first, as Main.onEnable does, before scoreboard is called.
 */
package me.bukkit.kessanro;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class functions {
    /**
     * Colour codes are replaced first, then %player%, then &newline, which no colour rule touches
     * because none matches &n.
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

        newMsg = newMsg.replaceAll("&newline","\n");


        return newMsg;
    }

    /**
     * Assigned in Main.onEnable; scoreboard reads the config through it.
     */
    static Plugin plugin;
    /**
     * Unlike Main.scoreboard, the manager and board are locals, so a call leaves no state behind
     * in this object.
     */
    public void scoreboard(Player player){
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getNewScoreboard();
        Objective objective = board.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(colorize(plugin.getConfig().getString("title"),player.getName()));
        // Counting down from 50 gives the first config line the highest score; three lines score
        // 50, 49 and 48, so the sidebar shows them in config order.
        int sbnum = 50;

        for(String line : plugin.getConfig().getStringList("scoreboard")){
            Score score = objective.getScore(colorize(line.toString(),player.getName()));
            score.setScore(sbnum);
            sbnum = sbnum - 1;
        }
        sbnum = 0;
        player.setScoreboard(board);
    }
}
