/*
 * Checks the passive powers of a carried shard: the Divine shard's six potion effects kept up by
 * the repeating task, the Storm shard's slowness and lightning when a mob is hit, and the Blood
 * shard's hunger-paid healing on hits and its damage cut on hurts.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PassiveTest extends ConsoleTest {

    @BeforeEach
    void join() {
        s.run("join Steve");
    }

    @Test
    void aCarriedShardKeepsItsPotionEffectsAtTheLoredLevels() {
        // The shard is only carried while slot 1 is held, and the ticks that follow let the task
        // run more than once, so each 40-tick effect is renewed before it ends.
        s.run("/shard give Steve divine", "hold Steve 1", "tick 1");
        List<String> status = s.run("tick 30", "status Steve");
        for (String effect : List.of("fire_resistance level 1", "slow_falling level 1", "strength level 2",
                "regeneration level 2", "resistance level 2", "speed level 1"))
            assertTrue(status.stream().anyMatch(l -> l.startsWith("[Steve status] effect " + effect + ", ")), effect);
        // Exactly six effects are present, so no other effect is added.
        assertEquals(6, status.stream().filter(l -> l.contains(" effect ")).count());
    }

    @Test
    void stormSlowsTheMobHitAndStrikesLightning() {
        s.run("/shard give Steve storm", "spawn 0.5 2.5", "hit Steve 2 1");
        LivingEntity zombie = mob();
        // Amplifier 1 is Slowness II.
        assertEquals(1, zombie.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
        assertTrue(s.text("world").endsWith("lightning 1, particles 0, sounds 0"));
    }

    @Test
    void bloodHealsOnHitForHungerAndCutsDamageWhileFoodAllows() {
        s.run("/shard give Steve blood", "spawn 0.5 2.5");
        Player steve = s.player("Steve");
        // The 10 damage leaves 12.0 health and costs 2 food.
        assertEquals(List.of("[Steve hurt] health 12.0"), s.run("hurt Steve 10"));
        assertEquals(18, steve.getFoodLevel());
        s.run("hit Steve 2 6");
        // Hitting the mob heals 3, from 12.0 to 15.0, for 1 food.
        assertEquals(15.0, steve.getHealth());
        assertEquals(17, steve.getFoodLevel());
        steve.setFoodLevel(2);
        // At food 2 the full 10 damage lands, from 15.0 to 5.0, and no food is taken.
        assertEquals(List.of("[Steve hurt] health 5.0"), s.run("hurt Steve 10"));
        assertEquals(2, steve.getFoodLevel());
    }

    /**
     * Returns the first living non-player entity within 5 blocks of Steve on each axis, and fails
     * the test if there is none.
     */
    private LivingEntity mob() {
        for (Entity e : s.player("Steve").getWorld().getNearbyEntities(s.player("Steve").getLocation(), 5, 5, 5))
            if (!(e instanceof Player) && e instanceof LivingEntity le) return le;
        throw new AssertionError("no mob");
    }
}
