// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** A player whose chat, titles and action bar are printed on the console, colour codes removed. */
public class StandInPlayer extends StandInMob implements Player {

    private final String name;
    private boolean op;
    private boolean sneaking;
    private int foodLevel = 20;
    private final StandInInventory inventory = new StandInInventory();
    final StandInCraftingInventory crafting = new StandInCraftingInventory();
    String lastActionBar;

    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            String text = ChatColor.stripColor(component.toPlainText());
            if (position != ChatMessageType.ACTION_BAR) {
                StandInPlayer.this.sendMessage(text);
            } else if (!text.equals(lastActionBar)) {
                lastActionBar = text;
                world.server.print("[" + name + " actionbar] " + text);
            }
        }
    };

    StandInPlayer(StandInWorld world, Location location, String name) {
        super(world, location, EntityType.PLAYER, offlineId(name), 20);
        this.name = name;
    }

    /** The same name always gives the same UUID, as on a server in offline mode. */
    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        world.server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        world.server.print("[" + name + " title] " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        world.sounds++;
    }

    /**
     * A permission is granted exactly when the player is op, whatever default it declares, while
     * the server also gives non-ops permissions that default to true.
     */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void setOp(boolean value) { this.op = value; }

    @Override
    public boolean isSneaking() { return sneaking; }

    @Override
    public void setSneaking(boolean sneak) { this.sneaking = sneak; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    @Override
    public int getFoodLevel() { return foodLevel; }

    @Override
    public void setFoodLevel(int value) { this.foodLevel = value; }

    @Override
    public Spigot spigot() { return spigot; }
}
