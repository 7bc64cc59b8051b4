// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.inventory;

import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {

    /** Any item of the material matches, whatever its meta. */
    class MaterialChoice implements RecipeChoice {

        private final Material material;

        public MaterialChoice(Material material) { this.material = material; }

        @Override
        public boolean test(ItemStack item) { return item.getType() == material; }
    }

    /** Only an item like the given one, meta included, matches. */
    class ExactChoice implements RecipeChoice {

        private final ItemStack item;

        public ExactChoice(ItemStack item) { this.item = item.clone(); }

        @Override
        public boolean test(ItemStack other) { return item.isSimilar(other); }
    }
}
