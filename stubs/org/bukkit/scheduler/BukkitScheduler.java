// Server API stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /**
     * The only scheduler method this stub declares.
     */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
