// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
