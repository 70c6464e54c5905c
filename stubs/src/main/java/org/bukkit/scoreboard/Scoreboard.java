// Stand-in for the Bukkit API's Scoreboard (not the real API): shown as its sidebar objective.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Name and criteria are ignored; Bukkit rejects a name already registered.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    @Override
    public String toString() {
        for (Objective objective : objectives) {
            if (objective.slot == DisplaySlot.SIDEBAR) {
                return objective.toString();
            }
        }
        return "none";
    }
}
