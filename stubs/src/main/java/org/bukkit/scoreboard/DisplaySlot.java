// Stand-in for the Bukkit API's DisplaySlot (not the real API).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
