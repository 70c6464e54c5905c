// Stand-in for the Bukkit API's BarColor (not the real API): the colour the shipped config names.
package org.bukkit.boss;

public enum BarColor {
    BLUE
}
