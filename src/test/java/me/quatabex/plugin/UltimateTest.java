package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class UltimateTest extends ConsoleTest {

    @Test
    void sneakClickFiresTheUltimateOnlyWhenReadyThenCoolsDown() {
        s.run("join Steve", "/shard give Steve storm", "sneak Steve on");
        assertEquals(List.of("[Steve] Not enough energy! (0/100)"), s.run("click Steve"));
        s.charge("Steve");
        assertEquals(List.of("[Steve title] ✦ Tornado | Ultimate Activated!",
                "[Steve] Lightning chains across the land — await the THUNDERSTORM!"), s.run("click Steve"));
        assertTrue(s.text("click Steve").matches("\\[Steve] Ultimate on cooldown: (29|30)s"));
        assertTrue(s.text("tick 10").matches("\\[Steve actionbar] ✧ Ultimate Cooldown: (29|30)s"));
        s.run("sneak Steve off");
        assertEquals(List.of("[Steve] ✦ Storm energy crackles around you!"), s.run("click Steve"));
    }
}
