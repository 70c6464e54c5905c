// Stand-in for the Bukkit API's BarStyle (not the real API).
package org.bukkit.boss;

public enum BarStyle {
    SOLID
}
