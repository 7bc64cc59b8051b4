/*
 * Checks the /shard command as players type it: help, list and info for everyone, give only for an
 * operator, and tab completion. Steve is made an operator in setup and Alex is not, so replies
 * differ where permission matters.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShardCommandTest extends ConsoleTest {

    @BeforeEach
    void join() {
        s.run("join Steve", "join Alex", "op Steve");
    }

    @Test
    void helpShowsTheGiveLineToAdminsOnly() {
        List<String> player = s.run("Alex: /shard");
        // A player sees four help lines; an operator gets a fifth, the give line, at the end.
        assertEquals(4, player.size());
        assertEquals("[Alex] QuataBex v3.0", player.get(0));
        List<String> admin = s.run("Steve: /shard");
        assertEquals(5, admin.size());
        assertEquals("[Steve] /shard give <player> <shard> [ADMIN]", admin.get(4));
    }

    @Test
    void listNamesEveryShardWithItsUltimate() {
        List<String> out = s.run("Alex: /shard list");
        // The list is a header plus one line per shard, 9 lines in all, and Divine, the seventh
        // type, sits at index 7.
        assertEquals(9, out.size());
        assertEquals("[Alex]  - ✧ The Divine Shard | ✦ Divine Judgement", out.get(7));
    }

    @Test
    void infoDescribesAShardOrAnswersAMistake() {
        // info takes the shard name in any case, here Storm.
        assertEquals(List.of("[Alex] ✧ Storm Shard", "[Alex] ✦ Crackles with endless storm energy",
                "[Alex] Passive Effects:", "[Alex] • Speed II", "[Alex] • Slows mobs on hit",
                "[Alex] • Lightning visual effects", "[Alex] ✦ Tornado",
                "[Alex] Launches all nearby mobs violently into the air!"), s.run("Alex: /shard info Storm"));
        assertEquals(List.of("[Alex] Usage: /shard info <shard>"), s.run("Alex: /shard info"));
        assertEquals(List.of("[Alex] Unknown shard."), s.run("Alex: /shard info thunder"));
    }

    @Test
    void giveHandsATaggedShardAndTellsBoth() {
        // The partial name al finds Alex, both giver and receiver get a line, and the shard goes
        // into Alex's slot 0.
        assertEquals(List.of("[Steve] Gave ✧ Soul Shard to Alex", "[Alex] You received: ✧ Soul Shard"),
                s.run("Steve: /shard give al soul"));
        assertEquals(ShardType.SOUL, ShardItem.getShardType(s.player("Alex").getInventory().getItem(0)));
    }

    @Test
    void giveAnswersEachRefusal() {
        // Each refusal has its own reply, and no shard is handed out.
        assertEquals(List.of("[Alex] No permission."), s.run("Alex: /shard give Alex soul"));
        assertEquals(List.of("[Steve] Usage: /shard give <player> <shard>"), s.run("Steve: /shard give Alex"));
        assertEquals(List.of("[Steve] Player not found."), s.run("Steve: /shard give Bob soul"));
        assertEquals(List.of("[Steve] Unknown shard. Valid: HEAVENLY, HELLFIRE, SOUL, ANCIENT, VOID, STORM, DIVINE, BLOOD"),
                s.run("Steve: /shard give Alex rock"));
        assertTrue(s.text("status Alex").endsWith("pitch 0"));
    }

    @Test
    void unknownSubcommandIsAnswered() {
        assertEquals(List.of("[Alex] Unknown command. Try /shard for help."), s.run("Alex: /shard craft"));
    }

    @Test
    void tabCompletesSubcommandsShardsAndPlayersByPrefix() {
        assertEquals(List.of("[Alex tab] list, info, give"), s.run("tab Alex /shard "));
        assertEquals(List.of("[Alex tab] info"), s.run("tab Alex /shard I"));
        assertEquals(List.of("[Alex tab] heavenly, hellfire"), s.run("tab Alex /shard info he"));
        // After give, the second word completes online player names and the third completes shard
        // names in lower case.
        assertEquals(List.of("[Alex tab] Steve, Alex"), s.run("tab Alex /shard give "));
        assertEquals(List.of("[Alex tab] Steve"), s.run("tab Alex /shard give St"));
        assertEquals(List.of("[Alex tab] Steve"), s.run("tab Alex /shard give st"));
        assertEquals(List.of("[Alex tab] soul, storm"), s.run("tab Alex /shard give Steve s"));
        // After list nothing more is offered, which shows as an empty list.
        assertEquals(List.of("[Alex tab] "), s.run("tab Alex /shard list x"));
    }
}
