// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A living entity: health, damage through the damage events, death, and potion effects that count down. */
public class StandInMob extends StandInEntity implements LivingEntity {

    /**
     * One eye height serves every mob type here, while in the game it depends on the entity type.
     */
    static final double EYE_HEIGHT = 1.62;

    private final double maxHealth;
    private double health;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    StandInMob(StandInWorld world, Location location, EntityType type, UUID uuid, double maxHealth) {
        super(world, location, type, uuid);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public double getHealth() { return health; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth)
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + " but was " + health);
        this.health = health;
    }

    @Override
    public double getMaxHealth() { return maxHealth; }

    @Override
    public void damage(double amount) { hurt(new EntityDamageEvent(this, amount), null); }

    @Override
    public void damage(double amount, Entity source) {
        hurt(new EntityDamageByEntityEvent(source, this, amount), source);
    }

    /** Raises the event, applies the damage it ends with, and at zero health dies. */
    private void hurt(EntityDamageEvent event, Entity source) {
        if (dead) return;
        world.server.callEvent(event);
        if (event.isCancelled()) return;
        // The damage comes off health as the event leaves it, with no armour, resistance or
        // invulnerability ticks after a hit, unlike the game.
        health = Math.max(0, health - event.getDamage());
        if (health > 0) return;
        // Only a player who deals the damage directly becomes the killer here, while the server
        // also credits the player who shot a killing projectile.
        if (source instanceof Player player) killer = player;
        dead = true;
        world.server.callEvent(new EntityDeathEvent(this));
    }

    @Override
    public Player getKiller() { return killer; }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, EYE_HEIGHT, 0); }

    /** As in the game, an effect already running stays when it is stronger, or as strong and longer. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()))
            return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    @Override
    void tick() {
        super.tick();
        effects.replaceAll((type, effect) -> effect.withDuration(effect.getDuration() - 1));
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
    }
}
