// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.block;

public interface Block {
    boolean isSolid();
}
