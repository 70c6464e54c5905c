// Stand-in for the Bukkit API's Player (not the real API): prints one line, naming the player,
// for each thing a plugin does to it.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final String name;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    private void show(String what) {
        Bukkit.getServer().print(name + " " + what);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Every permission is answered by op status here, ignoring its name, unlike Bukkit, which
     * checks the permission node itself.
     */
    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().isOp(name);
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    public void sendTitle(String title, String subtitle) {
        show("title: " + title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public boolean teleport(Location location) {
        setLocation(location);
        show("teleport: " + location);
        return true;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        show("velocity: " + velocity);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) {
            throw new IllegalArgumentException("Scoreboard cannot be null");
        }
        show("sidebar: " + scoreboard);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatch(this, command);
    }

    public void kickPlayer(String message) {
        show("kick: " + message);
        Bukkit.getServer().quit(this);
    }
}
