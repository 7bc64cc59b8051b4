/*
 * Turns a fixed 3x3 crafting pattern of four tagged shards, four totems and a heavy core into a
 * Divine shard. onPrepare shows the shard as the grid's result whenever isDivineCraft matches.
 * onCraft checks the same pattern again, cancels the normal craft, takes one of each ingredient by
 * hand and puts the shard straight into the player's inventory, or at their feet when it is full.
 * It then announces the craft to every online player with a message, lightning, particles and
 * sounds. Both handlers use isDivineCraft, so the preview and the real craft always agree.
 */
package me.quatabex.plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class DivineCraftListener implements Listener {

    @EventHandler
    public void onPrepare(PrepareItemCraftEvent event) {
        if (isDivineCraft(event.getInventory())) {
            event.getInventory().setResult(ShardItem.createShard(ShardType.DIVINE));
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // Only players get the shard here; for any other clicker the handler returns without
        // cancelling, and the craft goes on as normal.
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (!isDivineCraft(event.getInventory())) return;

        // Cancelling stops the server's own handling of the click, so the ingredients and the
        // result are dealt with below instead.
        event.setCancelled(true);

        // consume 1 of each ingredient
        ItemStack[] matrix = event.getInventory().getMatrix();
        for (ItemStack item : matrix) {
            if (item != null && item.getType() != Material.AIR) {
                // Every occupied slot loses exactly one item, whatever its stack size.
                item.setAmount(item.getAmount() - 1);
            }
        }
        event.getInventory().setMatrix(matrix);

        // give shard; if the inventory is full, it drops at the player's feet
        for (ItemStack left : player.getInventory().addItem(ShardItem.createShard(ShardType.DIVINE)).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), left);
        }

        for (var p : Bukkit.getOnlinePlayers()) {
            p.sendMessage("");
            p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "      ✦ The Divine Shard has chosen its user ✦");
            p.sendMessage(ChatColor.GRAY + "             " + player.getName() + " has been deemed worthy.");
            p.sendMessage("");
        }

        // lightning strike for the player
        player.getWorld().strikeLightningEffect(player.getLocation());
        player.getWorld().spawnParticle(
                Particle.TOTEM_OF_UNDYING,
                player.getLocation().add(0, 1, 0),
                150, 1.0, 2.0, 1.0, 0.4
        );
        player.playSound(player.getLocation(),
                Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 0.6f);
        player.playSound(player.getLocation(),
                Sound.ENTITY_ENDER_DRAGON_DEATH, 0.4f, 1.8f);
    }

    // recipe check
    // pos 0=totem, 1=hellfire, 2=totem, 3=blood, 4=heavy_core, 5=heavenly, 6=totem, 7=void, 8=totem
    private boolean isDivineCraft(CraftingInventory inv) {
        ItemStack[] m = inv.getMatrix();
        // A 2x2 player grid has only four slots, so it can never match this pattern.
        if (m.length < 9) return false;
        return isTotem(m[0])
                && isShard(m[1], ShardType.HELLFIRE)
                && isTotem(m[2])
                && isShard(m[3], ShardType.BLOOD)
                && isHeavyCore(m[4])
                && isShard(m[5], ShardType.HEAVENLY)
                && isTotem(m[6])
                && isShard(m[7], ShardType.VOID)
                && isTotem(m[8]);
    }

    /**
     * A totem-type item that carries a shard tag is rejected, so a shard cannot stand in for a
     * plain totem.
     */
    private boolean isTotem(ItemStack item) {
        return item != null
                && item.getType() == Material.TOTEM_OF_UNDYING
                && !ShardItem.isShard(item);
    }

    private boolean isHeavyCore(ItemStack item) {
        return item != null && item.getType() == Material.HEAVY_CORE;
    }

    private boolean isShard(ItemStack item, ShardType type) {
        // Matches on the stored tag, not the material; an untagged item gives null and never
        // equals a type.
        return item != null && ShardItem.getShardType(item) == type;
    }
}
