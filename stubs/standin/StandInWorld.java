// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

/** A flat world, solid below y 64. Lightning, particles and sounds are counted, not drawn. */
public class StandInWorld implements World {

    static final int FLOOR = 64;

    final StandInServer server;
    final List<StandInEntity> entities = new ArrayList<>();
    int lightning, particles, sounds;
    private int lastEntityId;

    StandInWorld(StandInServer server) { this.server = server; }

    int nextEntityId() { return ++lastEntityId; }

    record StandInBlock(boolean isSolid) implements Block {}

    @Override
    public Block getBlockAt(Location location) {
        return new StandInBlock(Math.floor(location.getY()) < FLOOR);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only fireball, trident and zombie are spawned; other types throw, unlike Bukkit, which
        // spawns any spawnable type.
        StandInEntity entity = switch (type) {
            case FIREBALL -> new StandInEntity.StandInFireball(this, location);
            case TRIDENT -> new StandInEntity.StandInTrident(this, location);
            case ZOMBIE -> new StandInMob(this, location, type, UUID.randomUUID(), 20);
            default -> throw new IllegalArgumentException("The stand-in cannot spawn " + type);
        };
        entities.add(entity);
        return entity;
    }

    /** The entities whose position lies within the box's half-sizes around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (StandInEntity e : entities) {
            Location l = e.location;
            if (!e.dead && Math.abs(l.getX() - location.getX()) <= x
                    && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z)
                found.add(e);
        }
        return found;
    }

    @Override
    public LightningStrike strikeLightning(Location location) {
        lightning++;
        return new StandInEntity.StandInLightning(this, location);
    }

    /**
     * This is the same as strikeLightning here, unlike Bukkit, whose effect-only strike deals no
     * damage.
     */
    @Override
    public LightningStrike strikeLightningEffect(Location location) { return strikeLightning(location); }

    /** The item lies where it was dropped until something removes it. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The item stays at the exact location, whereas Bukkit scatters a naturally dropped item
        // slightly.
        StandInEntity.StandInItem dropped = new StandInEntity.StandInItem(this, location, item);
        entities.add(dropped);
        return dropped;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        // The arguments are ignored and only the counter rises, unlike Bukkit, which shows
        // particles to players.
        particles++;
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count,
                                  double offsetX, double offsetY, double offsetZ, double extra, T data) {
        particles++;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds++; }

    void tick() {
        for (StandInEntity e : new ArrayList<>(entities)) e.tick();
        entities.removeIf(e -> e.dead && !(e instanceof StandInPlayer));
    }
}
