// Stand-in for the Bukkit API's Entity (not the real API).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Stand-in only: the server moves the entity without a teleport. */
    public void setLocation(Location location) {
        this.location = location;
    }
}
