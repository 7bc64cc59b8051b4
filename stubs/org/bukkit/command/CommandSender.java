// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
}
