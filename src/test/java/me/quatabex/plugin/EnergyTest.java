/*
 * Checks how ultimate energy is earned and shown; the action bar turns the energy into a
 * percentage and a bar of ten blocks.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnergyTest extends ConsoleTest {

    @BeforeEach
    void join() {
        // The shard lands in slot 0 while slot 1 is held, so each test starts with the shard
        // carried but not held.
        s.run("join Steve", "/shard give Steve ancient", "hold Steve 1");
    }

    @Test
    void killsWithAShardCarriedAndHitsTakenWithOneHeldGiveEnergy() {
        // The 19-point hit leaves zombie 2 alive, and the hurt comes while the shard is not held,
        // so the bar stays at 0%.
        s.run("spawn 3 3", "hit Steve 2 19", "hurt Steve 1");
        assertEquals(List.of("[Steve actionbar] ✧ [░░░░░░░░░░] 0%"), s.run("tick 10"));
        assertEquals(List.of("[Steve hit] zombie 2 died"), s.run("hit Steve 2 1"));
        s.run("hold Steve 0", "hurt Steve 1", "hurt Steve 1");
        // The 11% is two held-shard hurts at 3 each plus 5 for the kill; at that level one of the
        // ten blocks is filled.
        assertEquals(List.of("[Steve actionbar] ✧ [█░░░░░░░░░] 11%"), s.run("tick 10"));
    }

    @Test
    void energyStopsAtOneHundred() throws Exception {
        s.run("hold Steve 0");
        s.charge("Steve");
        // Charging takes 34 hurts worth 102 points and two more follow, yet the quit saves exactly
        // 100.0.
        s.run("hurt Steve 0", "hurt Steve 0", "quit Steve");
        String data = Files.readString(new File(dir, "plugins/QuataBex/data.yml").toPath());
        assertTrue(data.endsWith(": 100.0\n"), data);
    }

    @Test
    void theActionBarFollowsTheEnergyWhileAShardIsCarried() {
        s.run("join Alex", "hold Steve 0");
        assertEquals(List.of("[Steve actionbar] ✧ [░░░░░░░░░░] 0%"), s.run("tick 10"));
        // Alex carries no shard, so only Steve gets a bar, and Alex's hurt adds nothing to Steve's
        // 3%.
        s.run("hurt Steve 1", "hurt Alex 1");
        assertEquals(List.of("[Steve actionbar] ✧ [░░░░░░░░░░] 3%"), s.run("tick 10"));
    }
}
