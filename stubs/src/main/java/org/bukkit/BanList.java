// Stand-in for the Bukkit API's BanList (not the real API): bans by name, with their reasons.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    public enum Type { NAME }

    final Map<String, String> reasons = new HashMap<>();

    /**
     * Expires and source are ignored and nothing is returned; Bukkit returns a BanEntry.
     */
    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target, reason);
    }
}
