// Stand-in for the Bukkit API's BossBar (not the real API): prints when it is shown to or removed from a player.
package org.bukkit.boss;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private final Set<Player> players = new HashSet<>();

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        if (players.add(player)) {
            Bukkit.getServer().print(player.getName() + " bossbar: " + title + " (" + color + ")");
        }
    }

    public void removePlayer(Player player) {
        if (players.remove(player)) {
            Bukkit.getServer().print(player.getName() + " bossbar removed: " + title);
        }
    }
}
