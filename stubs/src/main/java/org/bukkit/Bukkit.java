// Stand-in for the Bukkit API's Bukkit class (not the real API): static access to the stand-in server.
package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static BanList getBanList(BanList.Type type) {
        return server.bans;
    }

    /**
     * The style argument is dropped here, unlike Bukkit, whose bar keeps the given style.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color);
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.worlds.isEmpty() ? null : new ScoreboardManager();
    }
}
