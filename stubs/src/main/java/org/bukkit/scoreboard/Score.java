// Stand-in for the Bukkit API's Score (not the real API).
package org.bukkit.scoreboard;

public class Score {
    int score;

    public void setScore(int score) {
        this.score = score;
    }
}
