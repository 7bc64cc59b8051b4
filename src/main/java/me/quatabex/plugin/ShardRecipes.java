/*
 * Registers shaped crafting recipes whose results are shard items built by ShardItem.createShard.
 * register adds one 3x3 recipe for each basic shard type through addRecipe, each mapping three
 * characters to plain materials. registerDivine builds a recipe for the Divine shard that takes
 * four basic shards as exact-item ingredients alongside plain materials. Recipe keys are
 * namespaced to the given plugin, so each key name must differ from the others.
 */
package me.quatabex.plugin;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class ShardRecipes {

    /**
     * Register all 7 main shard recipes.
     */
    public static void register(JavaPlugin plugin) {
        // In this grid, feathers fill the corners, diamonds the edges and an amethyst shard the
        // center; the other recipes read the same way from their three row strings.
        addRecipe(plugin, "heavenly_shard", ShardType.HEAVENLY,
            "FDF", "DAD", "FDF",
            'F', Material.FEATHER,
            'D', Material.DIAMOND,
            'A', Material.AMETHYST_SHARD
        );

        addRecipe(plugin, "hellfire_shard", ShardType.HELLFIRE,
            "MBM", "BSB", "MBM",
            'M', Material.MAGMA_BLOCK,
            'B', Material.BLAZE_ROD,
            'S', Material.NETHER_STAR
        );

        addRecipe(plugin, "soul_shard", ShardType.SOUL,
            "BSB", "SES", "BSB",
            'B', Material.BONE,
            'S', Material.SOUL_SAND,
            'E', Material.ECHO_SHARD
        );

        addRecipe(plugin, "ancient_shard", ShardType.ANCIENT,
            "GNG", "NAG", "GNG",
            'G', Material.GOLD_BLOCK,
            'N', Material.NETHERITE_SCRAP,
            'A', Material.ANCIENT_DEBRIS
        );

        addRecipe(plugin, "void_shard", ShardType.VOID,
            "OEO", "ECE", "OEO",
            'O', Material.OBSIDIAN,
            'E', Material.ENDER_EYE,
            'C', Material.END_CRYSTAL
        );

        addRecipe(plugin, "storm_shard", ShardType.STORM,
            "ILI", "LDL", "ILI",
            'I', Material.IRON_BLOCK,
            'L', Material.LIGHTNING_ROD,
            'D', Material.DIAMOND
        );

        addRecipe(plugin, "blood_shard", ShardType.BLOOD,
            "WRW", "RSR", "WRW",
            'W', Material.NETHER_WART,
            'R', Material.REDSTONE_BLOCK,
            'S', Material.NETHER_STAR
        );
    }

    private static void addRecipe(
        JavaPlugin plugin,
        String keyName,
        ShardType type,
        String row1, String row2, String row3,
        char key1, Material mat1,
        char key2, Material mat2,
        char key3, Material mat3
    ) {
        // The key combines the plugin's namespace with keyName, which identifies the recipe on the
        // server.
        NamespacedKey key = new NamespacedKey(plugin, keyName);
        // The result stack is built once at registration, so every craft yields that same shard
        // item.
        ShapedRecipe recipe = new ShapedRecipe(key, ShardItem.createShard(type));
        // Each row string has three characters, and every character used in it is bound by one of
        // the three setIngredient calls below.
        recipe.shape(row1, row2, row3);
        recipe.setIngredient(key1, mat1);
        recipe.setIngredient(key2, mat2);
        recipe.setIngredient(key3, mat3);
        plugin.getServer().addRecipe(recipe);
    }

    private static void registerDivine(JavaPlugin plugin) {
        ItemStack hellfireShard = ShardItem.createShard(ShardType.HELLFIRE);
        ItemStack bloodShard      = ShardItem.createShard(ShardType.BLOOD);
        ItemStack heavenlyShard   = ShardItem.createShard(ShardType.HEAVENLY);
        ItemStack voidShard       = ShardItem.createShard(ShardType.VOID);
        ItemStack result          = ShardItem.createShard(ShardType.DIVINE);

        NamespacedKey key = new NamespacedKey(plugin, "divine_shard");
        ShapedRecipe recipe = new ShapedRecipe(key, result);
        // Shard ingredients match only the tagged shard items themselves
        recipe.shape("THT", "BCV", "TWA");
        recipe.setIngredient('T', Material.TOTEM_OF_UNDYING);
        recipe.setIngredient('C', Material.HEAVY_CORE);
        // ExactChoice compares the whole item, including its meta, against this stack, so a shard
        // whose meta differs from what createShard produced here would not be accepted.
        recipe.setIngredient('H', new RecipeChoice.ExactChoice(hellfireShard));
        recipe.setIngredient('B', new RecipeChoice.ExactChoice(bloodShard));
        recipe.setIngredient('V', new RecipeChoice.ExactChoice(heavenlyShard));
        recipe.setIngredient('W', new RecipeChoice.ExactChoice(voidShard));
        recipe.setIngredient('A', Material.NETHER_WART);
        plugin.getServer().addRecipe(recipe);
    }

}
