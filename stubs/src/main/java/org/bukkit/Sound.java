// Stand-in for the Bukkit API's Sound (not the real API): the sounds the plugins and their configs name,
// of the 1.9-1.12 API (hubhub 2.4) and of the 1.13+ API (Hubhub rewritten).
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_PLING, BLOCK_NOTE_SNARE, ITEM_CHORUS_FRUIT_TELEPORT,
    BLOCK_NOTE_BLOCK_PLING, ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_PLAYER_LEVELUP
}
