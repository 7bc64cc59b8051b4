/*
 * Builds shard items and recognises them later by a string tag stored in the item's persistent
 * data. createShard writes the ShardType constant name under SHARD_KEY, and getShardType reads it
 * back, so an item's identity comes from the tag and not from its name, lore or material. init
 * must run before either method, because SHARD_KEY stays null until then.
 */
package me.quatabex.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class ShardItem {

    private static NamespacedKey SHARD_KEY;

    public static void init(JavaPlugin plugin) {
        SHARD_KEY = new NamespacedKey(plugin, "shard_type");
    }

    public static NamespacedKey getShardKey() {
        return SHARD_KEY;
    }

    public static ItemStack createShard(ShardType type) {
        ItemStack item = new ItemStack(type.getMaterial());
        ItemMeta meta = item.getItemMeta();
        // Without meta, the plain item is returned untagged, and getShardType will not recognise
        // it.
        if (meta == null) return item;

        meta.setDisplayName(type.getDisplayName());

        List<String> lore = new ArrayList<>();
        lore.add(type.getLoreDesc());
        lore.add("");
        lore.add(ChatColor.YELLOW + "Passive Effects:");
        lore.addAll(type.getEffects());
        lore.add("");
        lore.add(type.getUltimateName());
        // Strips the shard's colour code from the description so the whole line shows in gray.
        lore.add(ChatColor.GRAY + type.getUltimateDesc().replace(type.getColor().toString(), ""));
        lore.add(ChatColor.DARK_GRAY + "Activate: Sneak + Right-click at 100% energy");
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "Place in Shard Slot GUI to activate.");

        meta.setLore(lore);
        meta.getPersistentDataContainer().set(SHARD_KEY, PersistentDataType.STRING, type.name());
        item.setItemMeta(meta);
        return item;
    }

    public static ShardType getShardType(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        String t = meta.getPersistentDataContainer().get(SHARD_KEY, PersistentDataType.STRING);
        if (t == null) return null;
        // A stored name that no longer matches any constant gives null instead of an exception.
        try { return ShardType.valueOf(t); } catch (IllegalArgumentException e) { return null; }
    }

    public static boolean isShard(ItemStack item) {
        return getShardType(item) != null;
    }
}
