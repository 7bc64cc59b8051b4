// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Trident;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/** An entity in the flat world: its velocity moves it each tick, with gravity, until it lands. */
public class StandInEntity implements Entity {

    /**
     * In this stub every entity falls by this gravity alone, with no air drag, while the game also
     * slows velocity each tick; landing happens only at the flat floor height.
     */
    static final double GRAVITY = 0.08;

    final StandInWorld world;
    private final EntityType type;
    private final int id;
    private final UUID uuid;
    Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean onGround;
    boolean dead;

    StandInEntity(StandInWorld world, Location location, EntityType type, UUID uuid) {
        this.world = world;
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
        this.id = world.nextEntityId();
        this.onGround = location.getY() <= StandInWorld.FLOOR;
    }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public World getWorld() { return world; }

    /**
     * Teleporting here always succeeds and fires no teleport event, while the server can refuse a
     * teleport and return false.
     */
    @Override
    public boolean teleport(Location target) {
        location = target.clone();
        onGround = location.getY() <= StandInWorld.FLOOR;
        return true;
    }

    @Override
    public void setVelocity(Vector v) {
        velocity = v.clone();
        onGround = false;
    }

    @Override
    public boolean isOnGround() { return onGround; }

    @Override
    public boolean isDead() { return dead; }

    @Override
    public void remove() { dead = true; }

    @Override
    public int getEntityId() { return id; }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public EntityType getType() { return type; }

    /**
     * The name here is the type's enum name with its first letter raised, so a type such as
     * LIGHTNING_BOLT keeps its underscore, unlike the game's display names.
     */
    @Override
    public String getName() {
        String n = type.name().toLowerCase(Locale.ROOT);
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    @Override
    public void sendMessage(String message) {}

    @Override
    public boolean hasPermission(String name) { return false; }

    void tick() {
        if (onGround || dead) return;
        location.add(velocity);
        velocity.setY(velocity.getY() - GRAVITY);
        if (location.getY() <= StandInWorld.FLOOR) {
            location.setY(StandInWorld.FLOOR);
            velocity = new Vector(0, 0, 0);
            onGround = true;
            landed();
        }
    }

    void landed() {}

    static class StandInFireball extends StandInEntity implements Fireball {

        float yield;
        boolean incendiary;
        ProjectileSource shooter;

        StandInFireball(StandInWorld world, Location location) {
            super(world, location, EntityType.FIREBALL, UUID.randomUUID());
        }

        /**
         * In this stub the direction becomes the fireball's velocity and gravity then pulls it
         * down, while in the game a fireball is not pulled down; it explodes on nothing here,
         * since yield and incendiary are stored but never used.
         */
        @Override
        public void setDirection(Vector direction) { setVelocity(direction); }

        @Override
        public void setYield(float yield) { this.yield = yield; }

        @Override
        public void setIsIncendiary(boolean isIncendiary) { this.incendiary = isIncendiary; }

        @Override
        public void setShooter(ProjectileSource source) { this.shooter = source; }

        /** A fireball that reaches the floor bursts and is gone. */
        @Override
        void landed() { remove(); }
    }

    static class StandInTrident extends StandInEntity implements Trident {

        PickupStatus pickupStatus = PickupStatus.ALLOWED;
        ProjectileSource shooter;

        StandInTrident(StandInWorld world, Location location) {
            super(world, location, EntityType.TRIDENT, UUID.randomUUID());
        }

        @Override
        public void setPickupStatus(PickupStatus status) { this.pickupStatus = status; }

        @Override
        public void setShooter(ProjectileSource source) { this.shooter = source; }
    }

    static class StandInLightning extends StandInEntity implements LightningStrike {

        StandInLightning(StandInWorld world, Location location) {
            super(world, location, EntityType.LIGHTNING_BOLT, UUID.randomUUID());
        }
    }

    static class StandInItem extends StandInEntity implements Item {

        final ItemStack stack;

        StandInItem(StandInWorld world, Location location, ItemStack stack) {
            super(world, location, EntityType.ITEM, UUID.randomUUID());
            this.stack = stack.clone();
        }
    }
}
