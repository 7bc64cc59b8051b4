// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

/**
 * Bukkit's version extends InventoryClickEvent; this one carries no click, slot or cursor.
 */
public class CraftItemEvent extends Event implements Cancellable {

    private final CraftingInventory inventory;
    private final HumanEntity whoClicked;
    private boolean cancelled;

    public CraftItemEvent(CraftingInventory what, HumanEntity whoClicked) {
        this.inventory = what;
        this.whoClicked = whoClicked;
    }

    public CraftingInventory getInventory() { return inventory; }

    public HumanEntity getWhoClicked() { return whoClicked; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
