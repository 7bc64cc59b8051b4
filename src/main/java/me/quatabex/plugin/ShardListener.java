/*
 * Turns shard items into player abilities and feeds an energy system from combat. A right-click
 * with a shard in the main hand runs a short per-type ability. Sneaking while right-clicking
 * instead spends energy and hands the player to the animator for an ultimate. Kills and damage
 * taken are reported to the energy manager, and held Storm and Blood shards add passive effects
 * when dealing or taking damage. Join hands the player to manager.restoreOnJoin, and quit saves
 * data and drops the player's UUID from the energy manager. Shard identity is always read through
 * ShardItem, so items it returns null for are ignored.
 */
package me.quatabex.plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class ShardListener implements Listener {

    /**
     * The three collaborators are given once and shared by every handler; the listener holds no
     * per-player state itself, so energy, cooldown and shard data live in these managers.
     */
    private final ShardManager manager;
    private final EnergyManager energy;
    private final UltimateAnimator animator;

    public ShardListener(ShardManager manager, EnergyManager energy, UltimateAnimator animator) {
        this.manager  = manager;
        this.energy   = energy;
        this.animator = animator;
    }

    // ── Join / Quit ───────────────────────────────────────────────────────────

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        manager.restoreOnJoin(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Data is saved on every quit, before the player's UUID is removed from the energy
        // manager.
        manager.saveData();
        energy.removePlayer(e.getPlayer().getUniqueId());
    }

    // ── Right-click to activate ability ──────────────────────────────────────

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // The event comes once for each hand; only the main hand holds the shard that is used
        if (e.getHand() != EquipmentSlot.HAND) return;
        // Left-clicks and physical actions fall through here, so only the two right-click actions
        // can trigger anything.
        if (e.getAction() != Action.RIGHT_CLICK_AIR &&
            e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = e.getPlayer();
        ItemStack held = player.getInventory().getItemInMainHand();
        ShardType shard = ShardItem.getShardType(held);
        if (shard == null) return;

        // Cancel the interact so we don't place blocks etc
        e.setCancelled(true);

        // If player is sneaking → attempt to fire ultimate
        if (player.isSneaking()) {
            // The interact is already cancelled at this point, so even a refused ultimate does not
            // place a block. Cooldown is checked before energy, so a player still on cooldown sees
            // the seconds left even with a full bar.
            if (energy.isOnCooldown(player.getUniqueId())) {
                long rem = energy.getCooldownRemaining(player.getUniqueId());
                player.sendMessage(ChatColor.GRAY + "Ultimate on cooldown: " + ChatColor.WHITE + rem + "s");
                return;
            }
            if (!energy.isReady(player.getUniqueId())) {
                double cur = energy.getEnergy(player.getUniqueId());
                // The cast truncates rather than rounds: 73.6 energy shows as 73/100.
                player.sendMessage(ChatColor.GRAY + "Not enough energy! (" + (int) cur + "/100)");
                return;
            }
            // Energy is spent before the animator is called, so an ultimate only starts once the
            // cost is paid.
            energy.consumeEnergy(player.getUniqueId());
            animator.activate(player, shard);
        } else {
            activateNormalAbility(player, shard);
        }
    }

    // ── Normal (non-ultimate) ability on right-click ──────────────────────────

    private void activateNormalAbility(Player player, ShardType shard) {
        // Potion durations are in ticks at 20 per second, and amplifier 0 is level I. For example,
        // SLOW_FALLING with 200 and 1 gives level II for 10 seconds.
        switch (shard) {
            case HEAVENLY -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 200, 1));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 0));
                player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.05);
                player.playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_CHIME, 1f, 1.2f);
                player.sendMessage(ChatColor.AQUA + "✦ Heavenly grace surrounds you!");
            }
            case HELLFIRE -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 200, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 200, 0));
                player.getWorld().spawnParticle(Particle.FLAME, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.05);
                player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1f, 0.8f);
                player.sendMessage(ChatColor.RED + "✦ Hellfire burns within you!");
            }
            case SOUL -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 400, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 0));
                player.getWorld().spawnParticle(Particle.SOUL, player.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5, 0.02);
                player.playSound(player.getLocation(), Sound.BLOCK_SCULK_SENSOR_CLICKING, 1f, 0.5f);
                player.sendMessage(ChatColor.DARK_PURPLE + "✦ Souls cloak your presence!");
            }
            case ANCIENT -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 200, 1));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 0));
                player.getWorld().spawnParticle(Particle.BLOCK, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1, Bukkit.createBlockData(Material.ANCIENT_DEBRIS));
                player.playSound(player.getLocation(), Sound.ENTITY_RAVAGER_ROAR, 0.5f, 0.5f);
                player.sendMessage(ChatColor.GOLD + "✦ Ancient power fortifies you!");
            }
            case VOID -> {
                // Blink 6 blocks forward
                Location target = player.getLocation().add(
                    player.getLocation().getDirection().multiply(6)
                );
                // Only the single block at the destination is tested; if it is solid, the click
                // does nothing and sends no message.
                if (!target.getBlock().isSolid()) {
                    player.teleport(target);
                    player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 25, 0.5, 1, 0.5, 0.1);
                    player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
                    player.sendMessage(ChatColor.DARK_GRAY + "✦ You slip through the void!");
                }
            }
            case STORM -> {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
                // Spawn mini lightning bolts visually (no damage)
                for (int i = 0; i < 3; i++) {
                    // The three bolts are 120 degrees apart on a circle of radius 3. For i = 1,
                    // the offset is cos(2π/3)·3 = −1.5 on x and sin(2π/3)·3 ≈ 2.6 on z.
                    double angle = i * (2 * Math.PI / 3);
                    Location boltLoc = player.getLocation().add(
                        Math.cos(angle) * 3, 0, Math.sin(angle) * 3
                    );
                    player.getWorld().strikeLightningEffect(boltLoc);
                }
                player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.05);
                player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.5f, 1.5f);
                player.sendMessage(ChatColor.YELLOW + "✦ Storm energy crackles around you!");
            }
            case DIVINE -> {
                // Blink behind nearest entity in looking direction (max 20 blocks)
                LivingEntity target = getNearestLookedEntity(player, 20);
                if (target != null) {
                    // The target's facing, including pitch, is scaled to 1.5 and subtracted, which
                    // places the player just behind it. Y is then reset to the target's height,
                    // because a pitched look would otherwise lift or sink the spot.
                    Vector targetDir = target.getLocation().getDirection().normalize();
                    Location behind = target.getLocation().clone()
                        .subtract(targetDir.multiply(1.5));
                    behind.setY(target.getLocation().getY());
                    // The facing is computed from the player's position before the teleport, so
                    // after arriving they look along the line they blinked on.
                    behind.setDirection(
                        target.getLocation().toVector().subtract(player.getLocation().toVector())
                    );
                    player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation().add(0, 1, 0), 30, 0.5, 1, 0.5, 0.2);
                    player.teleport(behind);
                    player.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, player.getLocation().add(0, 1, 0), 40, 0.5, 1, 0.5, 0.2);
                    player.getWorld().strikeLightningEffect(player.getLocation());
                    // Amplifier 9 is Strength X for 60 ticks (3 seconds), set as not ambient, with
                    // particles and icon shown.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 60, 9, false, true, true));
                    player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 0.5f);
                    player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.5f, 1.5f);
                    player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ Divine Blink! One strike to end them!");
                } else {
                    player.sendMessage(ChatColor.GRAY + "✦ No target in sight!");
                }
            }
            case BLOOD -> {
                // Drain 4 hunger, heal 8 HP
                if (player.getFoodLevel() >= 4) {
                    // Healing is capped at max health: at 15 of 20 HP the player ends at 20, not
                    // 23, yet still pays the full 4 food.
                    player.setHealth(Math.min(player.getHealth() + 8.0, player.getMaxHealth()));
                    player.setFoodLevel(player.getFoodLevel() - 4);
                    player.getWorld().spawnParticle(Particle.HEART, player.getLocation().add(0, 1, 0), 10, 0.5, 0.5, 0.5, 0.05);
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 0.5f);
                    player.sendMessage(ChatColor.DARK_RED + "✦ You drain vitality to heal!");
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "✦ Not enough hunger to drain!");
                }
            }
        }
    }

    // ── Track kills for energy ────────────────────────────────────────────────

    @EventHandler
    public void onKill(EntityDeathEvent e) {
        // getKiller is non-null only for a player kill, and a shard anywhere in the inventory
        // counts, unlike the damage handlers, which need it in the main hand.
        Player killer = e.getEntity().getKiller();
        if (killer == null) return;
        if (hasAnyShard(killer)) {
            energy.onKill(killer);
        }
    }

    // ── Track damage taken for energy ─────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onDamageTaken(EntityDamageEvent e) {
        // Cancelled damage is skipped, and the energy gain applies for any held shard type, before
        // the Blood-only reduction.
        if (!(e.getEntity() instanceof Player player)) return;
        ShardType shard = getHeldShard(player);
        if (shard == null) return;
        energy.onDamageTaken(player);

        // Blood shard passive: damage reduction paid for with hunger
        if (shard == ShardType.BLOOD && player.getFoodLevel() >= 3) {
            // A 10-damage hit becomes 8 and food drops from 3 to 1; the threshold of 3 means food
            // never goes below 1 from this.
            e.setDamage(e.getDamage() * 0.8);
            player.setFoodLevel(player.getFoodLevel() - 2);
        }
    }

    // ── Passive effects on hits dealt ─────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent e) {
        // Only a player who is the direct damager qualifies; when a projectile deals the damage,
        // the damager is the projectile, so ranged hits get no passive.
        if (!(e.getDamager() instanceof Player player)) return;
        ShardType shard = getHeldShard(player);
        if (shard == null) return;

        if (!(e.getEntity() instanceof LivingEntity target)) return;

        switch (shard) {
            case STORM -> {
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1));
                player.getWorld().strikeLightningEffect(target.getLocation());
            }
            case BLOOD -> {
                // Half the dealt damage is healed, capped at 4: a 6-damage hit heals 3, and a
                // 10-damage hit heals 4. Food loses 1 per hit but never goes below 0.
                double heal = Math.min(e.getDamage() * 0.5, 4.0);
                player.setHealth(Math.min(player.getHealth() + heal, player.getMaxHealth()));
                player.setFoodLevel(Math.max(player.getFoodLevel() - 1, 0));
                player.getWorld().spawnParticle(Particle.HEART, player.getLocation().add(0, 1.5, 0), 3, 0.3, 0.3, 0.3, 0);
            }
            default -> {}
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private LivingEntity getNearestLookedEntity(Player player, double range) {
        // The aim direction comes from the body location, but the cone is measured from the eye
        // position.
        Vector dir = player.getLocation().getDirection().normalize();
        Location eye = player.getEyeLocation();
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        // getNearbyEntities searches a box of half-size range on each axis, and other players are
        // skipped, so only non-player living entities can be picked.
        for (Entity e : player.getWorld().getNearbyEntities(eye, range, range, range)) {
            if (!(e instanceof LivingEntity le)) continue;
            if (e instanceof Player) continue;
            // The target point is 1 block above the entity's feet, roughly its body, and the
            // vector is normalized so the dot product is the cosine of the angle to the look
            // direction.
            Vector toEntity = e.getLocation().add(0, 1, 0).toVector()
                .subtract(eye.toVector()).normalize();
            double dot = toEntity.dot(dir);
            if (dot > 0.97) { // within ~14 degree cone
                // Among entities inside the cone, the one whose feet are nearest the eye wins;
                // null is returned if none fall inside it.
                double dist = e.getLocation().distance(eye);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = le;
                }
            }
        }
        return closest;
    }

    /**
     * Only the main hand is read, so a shard in the off hand gives no passive effects.
     */
    private ShardType getHeldShard(Player player) {
        return ShardItem.getShardType(player.getInventory().getItemInMainHand());
    }

    private boolean hasAnyShard(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (ShardItem.isShard(item)) return true;
        }
        return false;
    }

    /**
     * Find which shard type a player holds anywhere in their inventory.
     * Returns null if no shard found.
     */
    public static ShardType getShardInInventory(Player player) {
        // The first shard in slot order wins, so with several shards the lowest slot decides,
        // whatever is held.
        for (ItemStack item : player.getInventory().getContents()) {
            ShardType t = ShardItem.getShardType(item);
            if (t != null) return t;
        }
        return null;
    }
}
