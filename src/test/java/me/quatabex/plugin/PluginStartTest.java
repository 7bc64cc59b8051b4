/*
 * Checks what enabling and disabling the plug-in set up and save, and that energy outlives
 * quitting, rejoining and a server restart, judged by data.yml and the action bar.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginStartTest extends ConsoleTest {

    @Test
    void enableRegistersRecipesListenersAndCommandAndDisableSaves() throws Exception {
        // Seven recipes, matching the seven shaped grids that CraftingTest crafts.
        assertEquals(7, s.console.getServer().getRecipes().size());
        assertTrue(s.text("/shard").startsWith("[console] QuataBex v3.0"));

        s.run("join Steve", "/shard give Steve storm", "hurt Steve 0");
        assertTrue(s.text("tick 10").contains("[Steve actionbar] ✧ [░░░░░░░░░░] 3%"));
        s.stop();
        String data = Files.readString(new File(dir, "plugins/QuataBex/data.yml").toPath());
        // stop runs onDisable, which writes the online Steve's 3.0 under his UUID.
        assertTrue(data.contains(s.player("Steve").getUniqueId() + ": 3.0"), data);
    }

    @Test
    void energySurvivesQuitRejoinAndRestart() throws Exception {
        s.run("join Steve", "/shard give Steve storm");
        s.charge("Steve");
        s.run("hurt Steve 0", "quit Steve", "join Alex", "/shard give Alex void", "hurt Alex 0", "hurt Alex 0", "tick 10");
        // Steve is offline; his saved 100 stays when Alex's quit saves again
        s.run("quit Alex", "join Steve");
        // Steve's saved 100 comes back when he joins, so the bar shows ULTIMATE READY instead of a
        // percentage.
        assertTrue(s.text("tick 10").contains("[Steve actionbar] ⚡ ULTIMATE READY ⚡ (Sneak + Right-click)"));
        s.stop();

        Session restarted = new Session(dir);
        restarted.run("join Alex", "/shard give Alex void");
        // A new Session on the same folder reads data.yml again, and Alex's two hurts, worth 6,
        // come back.
        assertTrue(restarted.text("tick 10").contains("[Alex actionbar] ✧ [░░░░░░░░░░] 6%"));
    }
}
