/*
 * Checks the right-click shard abilities by driving the plug-in through console lines. It covers
 * each shard's message, the Void shard's six-block blink that refuses solid ground, and the Divine
 * shard's blink to a mob in sight with a Strength boost. It also covers the Blood shard's healing,
 * which is paid for in hunger. Before each test, Steve joins the fresh server that ConsoleTest
 * starts.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbilityTest extends ConsoleTest {

    @BeforeEach
    void join() {
        s.run("join Steve");
    }

    @Test
    void rightClickUsesTheHeldShardsAbility() {
        Map<String, String> messages = Map.of(
                "heavenly", "[Steve] ✦ Heavenly grace surrounds you!",
                "hellfire", "[Steve] ✦ Hellfire burns within you!",
                "soul", "[Steve] ✦ Souls cloak your presence!",
                "ancient", "[Steve] ✦ Ancient power fortifies you!",
                "storm", "[Steve] ✦ Storm energy crackles around you!",
                "blood", "[Steve] ✦ You drain vitality to heal!");
        // With nothing held, a click prints nothing.
        assertEquals(List.of(), s.run("click Steve"));
        // Each give fills the next slot, so the slot counter runs from 0 to 5 along the list and
        // hold selects the shard just given.
        int slot = 0;
        for (String shard : List.of("heavenly", "hellfire", "soul", "ancient", "storm", "blood")) {
            s.run("/shard give Steve " + shard, "hold Steve " + slot++);
            assertEquals(List.of(messages.get(shard)), s.run("click Steve"));
        }
        assertEquals(1, s.player("Steve").getPotionEffect(PotionEffectType.HASTE).getAmplifier());
        // The food checks show that each Blood click costs 4 food: 16 here, then 12 after the
        // block click below.
        assertEquals(16, s.player("Steve").getFoodLevel());
        // A block is clicked with each hand in turn; only the main hand uses the shard
        assertEquals(List.of("[Steve] ✦ You drain vitality to heal!"), s.run("click Steve block"));
        assertEquals(12, s.player("Steve").getFoodLevel());
    }

    @Test
    void voidBlinksSixBlocksAheadButNotIntoSolidGround() {
        s.run("/shard give Steve void", "look Steve 0 90");
        // Looking straight down at pitch 90, the blink target lies in the ground, so nothing is
        // printed and Y stays at 64.0.
        assertEquals(List.of(), s.run("click Steve"));
        assertEquals(64.0, s.player("Steve").getLocation().getY());
        // At yaw 0 and pitch 0 Steve faces +z, so the blink moves him from z 0.5 to 6.5, six
        // blocks on.
        s.run("look Steve 0 0");
        assertEquals(List.of("[Steve] ✦ You slip through the void!"), s.run("click Steve"));
        assertEquals(6.5, s.player("Steve").getLocation().getZ(), 1e-9);
    }

    @Test
    void divineBlinksBehindTheMobInSight() {
        s.run("/shard give Steve divine");
        assertEquals(List.of("[Steve] ✦ No target in sight!"), s.run("click Steve"));
        s.run("spawn 0.5 10.5");
        assertEquals(List.of("[Steve] ✦ Divine Blink! One strike to end them!"), s.run("click Steve"));
        Player steve = s.player("Steve");
        Location at = steve.getLocation();
        // Steve lands at z 9.0, which is 1.5 short of the z 10.5 given to spawn, facing along +z
        // at yaw 0; Strength amplifier 9 is level X.
        assertEquals(9.0, at.getZ(), 1e-9);
        assertEquals(0.0, at.getYaw(), 1e-3);
        assertEquals(9, steve.getPotionEffect(PotionEffectType.STRENGTH).getAmplifier());
    }

    @Test
    void bloodHealsForHungerUntilTooLittleIsLeft() {
        // Steve is hurt with slot 1 held, then holds the Blood shard in slot 0 again; the first
        // click heals 8, from 8 to 16.
        s.run("/shard give Steve blood", "hold Steve 1", "hurt Steve 12", "hold Steve 0");
        s.run("click Steve");
        assertEquals(16.0, s.player("Steve").getHealth());
        // At 4 food per click, five clicks take the food from 20 to 0, and the healing stops at
        // the 20 maximum, so the sixth click is refused.
        s.run("click Steve", "click Steve", "click Steve", "click Steve");
        assertEquals(0, s.player("Steve").getFoodLevel());
        assertTrue(s.text("click Steve").endsWith("✦ Not enough hunger to drain!"));
        assertEquals(20.0, s.player("Steve").getHealth());
    }
}
