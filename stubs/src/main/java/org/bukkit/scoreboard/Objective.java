// Stand-in for the Bukkit API's Objective (not the real API): shown as its title and its entries in score order.
package org.bukkit.scoreboard;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Objective {
    DisplaySlot slot;
    private String displayName;
    private final Map<String, Score> scores = new LinkedHashMap<>();

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    @Override
    public String toString() {
        return displayName + " " + scores.entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<String, Score> e) -> -e.getValue().score))
                .map(e -> e.getKey() + "=" + e.getValue().score)
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
