// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots; the held hotbar slot (0-8) is the main hand. */
public class StandInInventory implements PlayerInventory {

    /**
     * Every material stacks to 64 here, while the server uses each item's own maximum stack size.
     */
    static final int MAX_STACK = 64;

    private final ItemStack[] slots = new ItemStack[36];
    private int held;

    static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    /**
     * Only the 36 main slots exist here, while the server's player inventory also holds armour and
     * off-hand slots.
     */
    @Override
    public int getSize() { return slots.length; }

    @Override
    public ItemStack[] getContents() { return slots.clone(); }

    @Override
    public ItemStack getItem(int index) { return slots[index]; }

    @Override
    public void setItem(int index, ItemStack item) { slots[index] = isEmpty(item) ? null : item; }

    @Override
    public ItemStack getItemInMainHand() {
        return isEmpty(slots[held]) ? new ItemStack(Material.AIR) : slots[held];
    }

    @Override
    public int getHeldItemSlot() { return held; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }

    /** Tops up similar stacks first, then fills empty slots; what does not fit is returned by index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int rest = item.getAmount();
            for (ItemStack slot : slots) {
                if (rest == 0) break;
                if (isEmpty(slot) || !slot.isSimilar(item)) continue;
                int move = Math.min(rest, MAX_STACK - slot.getAmount());
                if (move <= 0) continue;
                slot.setAmount(slot.getAmount() + move);
                rest -= move;
            }
            for (int s = 0; s < slots.length && rest > 0; s++) {
                if (!isEmpty(slots[s])) continue;
                slots[s] = item.clone();
                slots[s].setAmount(Math.min(rest, MAX_STACK));
                rest -= slots[s].getAmount();
            }
            if (rest > 0) {
                ItemStack left = item.clone();
                left.setAmount(rest);
                leftover.put(i, left);
            }
        }
        return leftover;
    }
}
