/*
 * Tracks each player's ultimate energy and ultimate cooldown in two maps keyed by UUID, and shows
 * them as an action-bar line. onKill and onDamageTaken raise energy through addEnergy, which caps
 * it at 100. consumeEnergy sets energy to zero and records when the cooldown started. isReady
 * needs both a full bar and an expired cooldown. removePlayer drops both entries, after which the
 * player reads as zero energy and no cooldown.
 */
package me.quatabex.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EnergyManager {

    private static final double MAX_ENERGY = 100.0;
    private static final double KILL_GAIN = 5.0;
    private static final double DAMAGE_GAIN = 3.0;
    private static final long COOLDOWN_MS = 30_000L;

    private final Map<UUID, Double> energy = new HashMap<>();
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public double getEnergy(UUID uuid) {
        return energy.getOrDefault(uuid, 0.0);
    }

    public void addEnergy(UUID uuid, double amount) {
        // Capped at the maximum: 98 plus a kill's 5 stores 100, not 103.
        energy.put(uuid, Math.min(getEnergy(uuid) + amount, MAX_ENERGY));
    }

    public void onKill(Player player) {
        addEnergy(player.getUniqueId(), KILL_GAIN);
    }

    public void onDamageTaken(Player player) {
        addEnergy(player.getUniqueId(), DAMAGE_GAIN);
    }

    // zeroes energy and starts cooldown
    public void consumeEnergy(UUID uuid) {
        energy.put(uuid, 0.0);
        cooldowns.put(uuid, System.currentTimeMillis());
    }

    public boolean isReady(UUID uuid) {
        return getEnergy(uuid) >= MAX_ENERGY && !isOnCooldown(uuid);
    }

    public boolean isOnCooldown(UUID uuid) {
        Long last = cooldowns.get(uuid);
        if (last == null) return false;
        return System.currentTimeMillis() - last < COOLDOWN_MS;
    }

    public long getCooldownRemaining(UUID uuid) {
        Long last = cooldowns.get(uuid);
        if (last == null) return 0;
        // Counts whole seconds, rounded down: 12,345 ms left shows 12, and an expired cooldown's
        // negative value gives 0.
        long remaining = COOLDOWN_MS - (System.currentTimeMillis() - last);
        return Math.max(0, remaining / 1000);
    }

    public void removePlayer(UUID uuid) {
        energy.remove(uuid);
        cooldowns.remove(uuid);
    }

    // shows a little energy bar in the action bar
    public void sendActionBar(Player player, ShardType shard) {
        UUID uuid = player.getUniqueId();
        double e = getEnergy(uuid);
        ChatColor c = shard.getColor();
        String bar;

        // The cooldown is checked first, so a bar refilled during the cooldown still shows the
        // countdown rather than READY.
        if (isOnCooldown(uuid)) {
            bar = ChatColor.GRAY + "✧ Ultimate Cooldown: " + ChatColor.WHITE + getCooldownRemaining(uuid) + "s";
        } else if (isReady(uuid)) {
            // The colour alternates between gold and the shard colour in 500 ms windows each time
            // the bar is sent again.
            boolean flash = (System.currentTimeMillis() / 500) % 2 == 0;
            String fc = flash ? ChatColor.GOLD.toString() : c.toString();
            bar = fc + "⚡ ULTIMATE READY ⚡ " + ChatColor.GRAY + "(Sneak + Right-click)";
        } else {
            // Ten segments, rounded down: 47 energy fills 4 of them.
            int filled = (int) (e / MAX_ENERGY * 10);
            StringBuilder sb = new StringBuilder();
            sb.append(c).append("✧ [");
            for (int i = 0; i < 10; i++) {
                sb.append(i < filled ? c + "█" : ChatColor.DARK_GRAY + "░");
            }
            sb.append(c).append("] ").append(ChatColor.WHITE).append((int) e).append("%");
            bar = sb.toString();
        }

        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(bar));
    }
}
