/*
 * Checks crafting through grid lines, where grid fills a player's nine craft cells and prints the
 * result, and take moves that result into the inventory. Each of the seven shaped recipes must
 * give a shard whose tag reads back as its type. The Divine grid, built from four shards, four
 * totems and a heavy core, must give the Divine shard, announce it to every player and use up the
 * shards. A grid that differs in one cell must give nothing.
 */
package me.quatabex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CraftingTest extends ConsoleTest {

    @BeforeEach
    void join() {
        // Alex joins as well, so the Divine announcement has a second player to reach.
        s.run("join Steve", "join Alex");
    }

    @Test
    void eachShapedRecipeCraftsItsTaggedShard() {
        // There is one nine-cell grid per shaped recipe; Divine is absent because its grid needs
        // shard items and is tested below.
        Map<ShardType, String> grids = Map.of(
                ShardType.HEAVENLY, "feather diamond feather diamond amethyst_shard diamond feather diamond feather",
                ShardType.HELLFIRE, "magma_block blaze_rod magma_block blaze_rod nether_star blaze_rod magma_block blaze_rod magma_block",
                ShardType.SOUL, "bone soul_sand bone soul_sand echo_shard soul_sand bone soul_sand bone",
                ShardType.ANCIENT, "gold_block netherite_scrap gold_block netherite_scrap ancient_debris gold_block gold_block netherite_scrap gold_block",
                ShardType.VOID, "obsidian ender_eye obsidian ender_eye end_crystal ender_eye obsidian ender_eye obsidian",
                ShardType.STORM, "iron_block lightning_rod iron_block lightning_rod diamond lightning_rod iron_block lightning_rod iron_block",
                ShardType.BLOOD, "nether_wart redstone_block nether_wart redstone_block nether_star redstone_block nether_wart redstone_block nether_wart");
        int slot = 0;
        // With DIVINE skipped, the seven results fill inventory slots 0 to 6 in the order of
        // ShardType.values().
        for (ShardType type : ShardType.values()) {
            if (type == ShardType.DIVINE) continue;
            // The result shows as the material in lower case, a count of 1 and the raw name after
            // ✧, for example totem_of_undying x1 "✧ The Divine Shard".
            String shown = type.getMaterial().name().toLowerCase() + " x1 \"✧ " + type.getRawName() + "\"";
            assertEquals(List.of("[Steve craft] result: " + shown), s.run("grid Steve " + grids.get(type)));
            assertEquals(List.of("[Steve craft] result: -"), s.run("take Steve"));
            // getShardType reads the type back from the taken item, so the tag is checked and not
            // only the look.
            assertEquals(type, ShardItem.getShardType(s.player("Steve").getInventory().getItem(slot++)));
        }
    }

    @Test
    void divineGridGivesTheDivineShardAndAnnouncesIt() {
        // The four shards take slots 0 to 3 in this order, and the grid's #0 to #3 cells name them
        // by that position.
        for (String shard : List.of("hellfire", "blood", "heavenly", "void"))
            s.run("/shard give Steve " + shard);
        String grid = "grid Steve totem_of_undying #0 totem_of_undying #1 heavy_core #2 totem_of_undying #3 totem_of_undying";
        assertEquals(List.of("[Steve craft] result: totem_of_undying x1 \"✧ The Divine Shard\""), s.run(grid));

        // The take prints the broadcast, which Alex sees too, and Steve's worthy line, and only
        // after them the emptied craft result.
        List<String> out = s.run("take Steve");
        assertTrue(out.contains("[Alex]       ✦ The Divine Shard has chosen its user ✦"), out.toString());
        assertTrue(out.contains("[Steve]              Steve has been deemed worthy."));
        assertEquals("[Steve craft] result: -", out.get(out.size() - 1));
        // Only the Divine shard remains, a single item in slot 0: the four shards given above are
        // used up.
        ItemStack[] inv = s.player("Steve").getInventory().getContents();
        assertEquals(ShardType.DIVINE, ShardItem.getShardType(inv[0]));
        assertEquals(1, inv[0].getAmount());
        for (int i = 1; i < inv.length; i++) assertNull(inv[i]);

        // Into a full inventory the shard does not fit, so it drops at the player's feet
        for (String shard : List.of("hellfire", "blood", "heavenly", "void"))
            s.run("/shard give Alex " + shard);
        s.run(grid.replace("Steve", "Alex"));
        // All 36 main slots are filled with full feather stacks after the grid is set and before
        // the take, so the shard has no room and drops at Alex's position (0.5, 64.0, 0.5).
        for (int i = 0; i < 36; i++) s.player("Alex").getInventory().setItem(i, new ItemStack(Material.FEATHER, 64));
        s.run("take Alex");
        assertTrue(s.text("world").contains(" item totem_of_undying x1 \"✧ The Divine Shard\" at (0.5, 64.0, 0.5)"));
    }

    @Test
    void aDifferingGridGivesNoDivineShard() {
        // Both players also get the Divine shard, so slot #4 holds it for Steve's grid.
        for (String name : List.of("Steve", "Alex"))
            for (String shard : List.of("hellfire", "blood", "heavenly", "void", "divine"))
                s.run("/shard give " + name + " " + shard);
        // The Divine shard, a totem underneath, stands in a plain totem's place
        assertEquals(List.of("[Steve craft] result: -"),
                s.run("grid Steve #4 #0 totem_of_undying #1 heavy_core #2 totem_of_undying #3 totem_of_undying"));
        // The heavy core is missing
        assertEquals(List.of("[Alex craft] result: -"),
                s.run("grid Alex totem_of_undying #0 totem_of_undying #1 - #2 totem_of_undying #3 totem_of_undying"));
    }
}
