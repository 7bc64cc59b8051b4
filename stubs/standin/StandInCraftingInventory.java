// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/** A 3x3 crafting grid, its slots row by row, and the result slot. */
public class StandInCraftingInventory implements CraftingInventory {

    private ItemStack[] matrix = new ItemStack[9];
    private ItemStack result;

    @Override
    public int getSize() { return 10; }

    /** The result slot first, then the grid, as a crafting table numbers them. */
    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[10];
        contents[0] = result;
        System.arraycopy(matrix, 0, contents, 1, 9);
        return contents;
    }

    @Override
    public ItemStack getResult() { return result; }

    @Override
    public ItemStack[] getMatrix() { return matrix.clone(); }

    @Override
    public void setResult(ItemStack newResult) {
        result = StandInInventory.isEmpty(newResult) ? null : newResult;
    }

    /** A slot whose item is used up (amount 0) becomes empty. */
    @Override
    public void setMatrix(ItemStack[] contents) {
        if (contents.length != 9) throw new IllegalArgumentException("A crafting grid has 9 slots");
        matrix = new ItemStack[9];
        for (int i = 0; i < 9; i++) matrix[i] = StandInInventory.isEmpty(contents[i]) ? null : contents[i];
    }
}
