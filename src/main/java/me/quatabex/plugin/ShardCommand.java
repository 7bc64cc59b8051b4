/*
 * Handles the /shard command and its tab completion. With no arguments it prints help, and only
 * holders of quatabex.admin also see the give line. Otherwise the first argument picks give,
 * list or info, matched without regard to case. give and info turn a typed name into a ShardType
 * with valueOf, so an unknown name is caught as IllegalArgumentException and answered with a
 * message. onTabComplete offers the subcommands, shard names or online player names for each
 * argument position, filtered by what has been typed.
 */
package me.quatabex.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShardCommand implements CommandExecutor, TabCompleter {

    private final ShardManager manager;

    public ShardCommand(ShardManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(ChatColor.YELLOW + "QuataBex v3.0");
            sender.sendMessage(ChatColor.GRAY + "Hold a shard and right-click to use its ability.");
            sender.sendMessage(ChatColor.GRAY + "Sneak + right-click for ultimate at 100% energy.");
            sender.sendMessage(ChatColor.GRAY + "/shard list | /shard info <shard>");
            if (sender.hasPermission("quatabex.admin"))
                sender.sendMessage(ChatColor.GRAY + "/shard give <player> <shard> [ADMIN]");
            return true;
        }

        switch (args[0].toLowerCase()) {

            case "give" -> {
                // Permission is checked before the argument count, so a non-admin never sees the
                // give syntax.
                if (!sender.hasPermission("quatabex.admin")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                }
                if (args.length < 3) {
                    sender.sendMessage(ChatColor.RED + "Usage: /shard give <player> <shard>");
                    return true;
                }
                // Looks up an online player by the typed name; null means no online player
                // matched.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    sender.sendMessage(ChatColor.RED + "Player not found.");
                    return true;
                }
                try {
                    // Upper-casing lets lower-case input such as hellfire map to the HELLFIRE
                    // constant.
                    ShardType type = ShardType.valueOf(args[2].toUpperCase());
                    for (ItemStack left : target.getInventory().addItem(ShardItem.createShard(type)).values()) {
                        target.getWorld().dropItemNaturally(target.getLocation(), left);
                    }
                    sender.sendMessage(ChatColor.GREEN + "Gave " + type.getDisplayName() + ChatColor.GREEN + " to " + target.getName());
                    target.sendMessage(ChatColor.GOLD + "You received: " + type.getDisplayName());
                } catch (IllegalArgumentException e) {
                    // The error lists every constant name, and these are the spellings this
                    // command accepts.
                    sender.sendMessage(ChatColor.RED + "Unknown shard. Valid: " +
                            Arrays.stream(ShardType.values()).map(Enum::name).collect(Collectors.joining(", ")));
                }
            }

            case "list" -> {
                sender.sendMessage(ChatColor.GOLD + "✧ Power Shards:");
                for (ShardType t : ShardType.values())
                    sender.sendMessage(ChatColor.GRAY + " - " + t.getDisplayName() +
                            ChatColor.DARK_GRAY + " | " + t.getUltimateName());
            }

            case "info" -> {
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "Usage: /shard info <shard>");
                    return true;
                }
                try {
                    ShardType t = ShardType.valueOf(args[1].toUpperCase());
                    sender.sendMessage(t.getDisplayName());
                    sender.sendMessage(t.getLoreDesc());
                    sender.sendMessage(ChatColor.YELLOW + "Passive Effects:");
                    // Each passive effect line is sent as a separate message.
                    t.getEffects().forEach(sender::sendMessage);
                    sender.sendMessage(t.getUltimateName());
                    sender.sendMessage(ChatColor.GRAY + t.getUltimateDesc());
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(ChatColor.RED + "Unknown shard.");
                }
            }

            default -> sender.sendMessage(ChatColor.RED + "Unknown command. Try /shard for help.");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> out = new ArrayList<>();
        // args holds the words typed so far, and the last one may be empty or partial; its length
        // tells which position is being completed.
        if (args.length == 1) {
            out.addAll(List.of("list", "info", "give"));
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("info"))
                Arrays.stream(ShardType.values()).map(s -> s.name().toLowerCase()).forEach(out::add);
            else if (args[0].equalsIgnoreCase("give"))
                Bukkit.getOnlinePlayers().forEach(p -> out.add(p.getName()));
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            Arrays.stream(ShardType.values()).map(s -> s.name().toLowerCase()).forEach(out::add);
        }
        // Keeps the suggestions that start with the last word typed, ignoring case on both sides;
        // with args info and he, hellfire and heavenly both pass, and give st offers Steve.
        return out.stream()
                .filter(s -> s.toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
                .collect(Collectors.toList());
    }
}
