// Server API stand-in.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

public class HandlerList {
    /**
     * One shared list replaces Bukkit's per-event handler lists.
     */
    public static final List<Listener> LISTENERS = new ArrayList<>();

    public static void unregisterAll(Listener listener) {
        LISTENERS.remove(listener);
    }
}
