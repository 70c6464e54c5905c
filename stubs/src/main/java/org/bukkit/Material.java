// Stand-in for the Bukkit API's Material (not the real API): the materials the plugins and the server name.
package org.bukkit;

public enum Material {
    AIR, STONE_PRESSURE_PLATE
}
