/*
 * Checks ultimates fired by a sneaking right-click: the energy check, the cooldown that follows,
 * and for every shard the timed effects, whose finale lines must each be printed exactly once.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class UltimateTest extends ConsoleTest {

    @Test
    void sneakClickFiresTheUltimateOnlyWhenReadyThenCoolsDown() {
        s.run("join Steve", "/shard give Steve storm", "sneak Steve on");
        // At 0 energy the sneak-click is refused and shows the count out of 100.
        assertEquals(List.of("[Steve] Not enough energy! (0/100)"), s.run("click Steve"));
        s.charge("Steve");
        assertEquals(List.of("[Steve title] ✦ Tornado | Ultimate Activated!",
                "[Steve] Lightning chains across the land — await the THUNDERSTORM!"), s.run("click Steve"));
        // The pattern accepts either 29 or 30 seconds of cooldown left.
        assertTrue(s.text("click Steve").matches("\\[Steve] Ultimate on cooldown: (29|30)s"));
        assertTrue(s.text("tick 10").matches("\\[Steve actionbar] ✧ Ultimate Cooldown: (29|30)s"));
        s.run("sneak Steve off");
        // Without sneaking, the click uses the normal ability even during the cooldown.
        assertEquals(List.of("[Steve] ✦ Storm energy crackles around you!"), s.run("click Steve"));
    }

    @Test
    void eachUltimateRunsItsTimedEffectsAndFinaleOnce() {
        Map<String, List<String>> finales = Map.of(
                "Heavenly", List.of("THE HEAVENS STRIKE!", "The Trident Storm fades. The sky is silent."),
                "Hellfire", List.of("THE INFERNO DESCENDS!"),
                "Soul", List.of("THE SOUL PILLAR RISES!", "The soul pillar collapses. All is silent."),
                "Ancient", List.of("THE EARTH SHATTERS!", "The earth is still. For now."),
                "Void", List.of("THE BLACK HOLE OPENS!", "The void collapses. Nothing remains."),
                "Storm", List.of("THE THUNDERSTORM UNLEASHES!", "The storm passes. The air smells of thunder."),
                "Blood", List.of("BLOOD NOVA!", "The blood nova fades. You feel reborn."),
                "Divine", List.of("✦ Divine Judgement is complete. ✦", "THE HEAVENS STRIKE!", "THE INFERNO DESCENDS!",
                        "THE SOUL PILLAR RISES!", "THE BLACK HOLE OPENS!"));
        for (String name : finales.keySet()) {
            // Each player is named after a shard, so the name also serves as the shard argument to
            // give.
            s.run("join " + name, "/shard give " + name + " " + name, "sneak " + name + " on");
            s.charge(name);
        }
        List<String> out = new ArrayList<>();
        for (String name : finales.keySet()) out.addAll(s.run("click " + name));
        // A single run of 1600 ticks has to carry all eight ultimates to their finales.
        out.addAll(s.run("tick 1600"));
        for (Map.Entry<String, List<String>> e : finales.entrySet())
            for (String line : e.getValue())
                assertEquals(1, Collections.frequency(out, "[" + e.getKey() + "] " + line), e.getKey() + ": " + line);
        // Blood's Strength is gone by the end.
        assertNull(s.player("Blood").getPotionEffect(PotionEffectType.STRENGTH));
    }
}
