// Server API stand-in.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

/**
 * This stub declares only four of Bukkit's Player methods.
 */
public interface Player {
    String getName();
    UUID getUniqueId();
    InetSocketAddress getAddress();
    void kickPlayer(String message);
}
