// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Starts the stand-in server with the plug-in from the classpath and reads lines from standard
 * input, each what a player or the console does, until "stop" or the end of input. README.md lists
 * the lines.
 */
public class Console {

    private final StandInServer server;
    private final PrintStream out;

    public Console(File folder, PrintStream out) {
        this.out = out;
        this.server = new StandInServer(folder, out);
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(new File("."), stdout);
        console.server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) console.line(line);
        console.server.disable();
    }

    public StandInServer getServer() { return server; }

    /** Does one line; blank lines and lines starting with # are skipped. */
    public void line(String raw) {
        String line = raw.stripLeading();
        if (line.isBlank() || line.startsWith("#")) return;
        try {
            if (line.startsWith("/")) {
                server.dispatch(server.console, line.substring(1).trim());
                return;
            }
            int colon = line.indexOf(": /");
            if (colon > 0 && !line.substring(0, colon).contains(" ")) {
                server.dispatch(server.online(line.substring(0, colon)), line.substring(colon + 3).trim());
                return;
            }
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "join" -> server.join(w[1]);
                case "quit" -> server.quit(server.online(w[1]));
                case "op" -> server.online(w[1]).setOp(true);
                case "tab" -> {
                    StandInPlayer p = server.online(w[1]);
                    out.println("[" + p.getName() + " tab] "
                            + String.join(", ", server.complete(p, line.substring(line.indexOf('/') + 1))));
                }
                case "hold" -> server.online(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "look" -> {
                    StandInPlayer p = server.online(w[1]);
                    Location l = p.getLocation();
                    l.setYaw(Float.parseFloat(w[2]));
                    l.setPitch(Float.parseFloat(w[3]));
                    p.teleport(l);
                }
                case "sneak" -> server.online(w[1]).setSneaking(switch (w[2]) {
                    case "on" -> true;
                    case "off" -> false;
                    default -> throw new IllegalArgumentException("sneak takes on or off");
                });
                case "click" -> {
                    // Into the air only the main hand's item is used; a block is clicked with each hand in turn.
                    StandInPlayer p = server.online(w[1]);
                    if (w.length > 2 && w[2].equals("block")) {
                        server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND));
                        server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.OFF_HAND));
                    } else {
                        server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
                    }
                }
                case "spawn" -> {
                    Location at = new Location(server.world, Double.parseDouble(w[1]), StandInWorld.FLOOR, Double.parseDouble(w[2]));
                    out.println("spawned zombie " + server.world.spawnEntity(at, EntityType.ZOMBIE).getEntityId());
                }
                case "hit" -> hit(server.online(w[1]), Integer.parseInt(w[2]), Double.parseDouble(w[3]));
                case "hurt" -> {
                    StandInPlayer p = server.online(w[1]);
                    p.damage(Double.parseDouble(w[2]));
                    out.println("[" + p.getName() + " hurt] health " + String.format(Locale.ROOT, "%.1f", p.getHealth()));
                }
                case "grid" -> grid(server.online(w[1]), w);
                case "take" -> take(server.online(w[1]));
                case "tick" -> server.tick(Integer.parseInt(w[1]));
                case "status" -> status(server.online(w[1]));
                case "world" -> world();
                default -> out.println("Unknown line: " + line.trim());
            }
        } catch (RuntimeException e) {
            out.println("Cannot do \"" + line.trim() + "\": " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
        }
    }

    private void hit(StandInPlayer player, int id, double damage) {
        for (StandInEntity e : server.world.entities) {
            if (e.getEntityId() != id || !(e instanceof StandInMob mob) || e instanceof StandInPlayer) continue;
            mob.damage(damage, player);
            out.println("[" + player.getName() + " hit] " + mob.getName().toLowerCase(Locale.ROOT) + " " + id
                    + (mob.isDead() ? " died" : String.format(Locale.ROOT, " health %.1f", mob.getHealth())));
            return;
        }
        throw new IllegalArgumentException("no living mob " + id);
    }

    /** Fills the 3x3 grid row by row, once what it held has gone back to the inventory. */
    private void grid(StandInPlayer player, String[] w) {
        // Every player crafts on a 3x3 grid here without a crafting table, whereas on a real
        // server a player's own inventory grid is 2x2.
        if (w.length != 11) throw new IllegalArgumentException("grid takes a player and 9 entries");
        for (ItemStack old : player.crafting.getMatrix()) if (old != null) player.getInventory().addItem(old);
        player.crafting.setMatrix(new ItemStack[9]);
        ItemStack[] matrix = new ItemStack[9];
        int[] taken = new int[player.getInventory().getSize()];
        for (int i = 0; i < 9; i++) {
            String entry = w[i + 2];
            if (entry.equals("-")) continue;
            if (entry.startsWith("#")) {
                int slot = Integer.parseInt(entry.substring(1));
                ItemStack item = player.getInventory().getItem(slot);
                if (StandInInventory.isEmpty(item) || ++taken[slot] > item.getAmount())
                    throw new IllegalArgumentException("slot " + slot + " has too few items");
                matrix[i] = item.clone();
                matrix[i].setAmount(1);
            } else {
                matrix[i] = new ItemStack(Material.valueOf(entry.toUpperCase(Locale.ROOT)));
            }
        }
        for (int slot = 0; slot < taken.length; slot++) {
            if (taken[slot] == 0) continue;
            ItemStack item = player.getInventory().getItem(slot);
            item.setAmount(item.getAmount() - taken[slot]);
            player.getInventory().setItem(slot, item);
        }
        player.crafting.setMatrix(matrix);
        prepare(player);
    }

    private void prepare(StandInPlayer player) {
        player.crafting.setResult(server.matchRecipe(player.crafting.getMatrix()));
        server.callEvent(new PrepareItemCraftEvent(player.crafting));
        out.println("[" + player.getName() + " craft] result: " + describe(player.crafting.getResult()));
    }

    private void take(StandInPlayer player) {
        ItemStack result = player.crafting.getResult();
        if (result == null) throw new IllegalArgumentException("the grid has no result");
        CraftItemEvent event = new CraftItemEvent(player.crafting, player);
        server.callEvent(event);
        if (!event.isCancelled()) {
            ItemStack[] matrix = player.crafting.getMatrix();
            // Each filled slot loses exactly one item, and unlike the real server an ingredient
            // such as a milk bucket leaves no empty bucket behind.
            for (ItemStack item : matrix) if (item != null) item.setAmount(item.getAmount() - 1);
            player.crafting.setMatrix(matrix);
            // The result goes straight into the inventory, whereas on a real server a plain click
            // on the result puts it on the cursor.
            player.getInventory().addItem(result);
        }
        prepare(player);
    }

    private void status(StandInPlayer p) {
        String tag = "[" + p.getName() + " status] ";
        out.println(tag + String.format(Locale.ROOT, "health %.1f/%.1f, food %d, at %s, yaw %.0f, pitch %.0f%s",
                p.getHealth(), p.getMaxHealth(), p.getFoodLevel(), p.getLocation(), p.getLocation().getYaw(),
                p.getLocation().getPitch() + 0f, p.isSneaking() ? ", sneaking" : ""));
        for (PotionEffect e : p.getActivePotionEffects())
            out.println(tag + "effect " + e.getType().getName().toLowerCase(Locale.ROOT) + " level "
                    + (e.getAmplifier() + 1) + ", " + e.getDuration() + " ticks left");
        for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
            ItemStack item = p.getInventory().getItem(slot);
            if (item != null)
                out.println(tag + "slot " + slot + (slot == p.getInventory().getHeldItemSlot() ? " (held)" : "")
                        + ": " + describe(item));
        }
    }

    private void world() {
        for (StandInEntity e : server.world.entities)
            out.println("[world] #" + e.getEntityId() + " " + e.getType().name().toLowerCase(Locale.ROOT)
                    + (e instanceof StandInMob m ? String.format(Locale.ROOT, " health %.1f", m.getHealth()) : "")
                    + (e instanceof StandInEntity.StandInItem i ? " " + describe(i.stack) : "")
                    + " at " + e.getLocation());
        out.println("[world] lightning " + server.world.lightning + ", particles " + server.world.particles
                + ", sounds " + server.world.sounds);
    }

    private static String describe(ItemStack item) {
        if (StandInInventory.isEmpty(item)) return "-";
        ItemMeta meta = item.getItemMeta();
        return item.getType().name().toLowerCase(Locale.ROOT) + " x" + item.getAmount()
                + (meta != null && meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "");
    }
}
