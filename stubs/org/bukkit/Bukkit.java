// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Delegates to the one running server. */
public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    /** The stand-in lets a new server replace the old one (tests start several). */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static BlockData createBlockData(Material material) { return server.createBlockData(material); }
}
