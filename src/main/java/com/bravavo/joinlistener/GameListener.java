/*
 * Bukkit listener that forwards each player join event, at HIGH priority, to the plugin instance
 * given at construction, which does the actual handling.
 */
package com.bravavo.joinlistener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class GameListener implements Listener {

    private final JoinListener master;

    public GameListener(JoinListener master) {
        this.master = master;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoinEvent(PlayerJoinEvent joinEvent) {
        master.onPlayerJoinEvent(joinEvent);
    }
}
