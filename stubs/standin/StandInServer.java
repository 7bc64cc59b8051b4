// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server's part and no more: loads the plug-in named by plugin.yml on the classpath, keeps
 * its commands, listeners and recipes, the players and the one world, and runs ticks.
 */
public class StandInServer implements Server, PluginManager {

    private final File folder;
    private final PrintStream out;
    final StandInScheduler scheduler = new StandInScheduler();
    final StandInWorld world = new StandInWorld(this);
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> known = new LinkedHashMap<>();
    private final List<StandInPlayer> online = new ArrayList<>();
    private JavaPlugin plugin;

    private record Handler(Listener listener, Method method) {}

    final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { print("[console] " + ChatColor.stripColor(message)); }

        @Override
        public String getName() { return "CONSOLE"; }

        @Override
        public boolean hasPermission(String name) { return true; }
    };

    /** The plug-in's data folder will be plugins/<name>/ under the given folder. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    void print(String line) { out.println(line); }

    // ── Plug-in loading ──────────────────────────────────────────────────────

    /** Reads plugin.yml, constructs its main class, declares its commands and enables it. */
    public void load() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml on the classpath");
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        if (description.get("commands") instanceof Map<?, ?> declared)
            declared.keySet().forEach(c -> commands.put(String.valueOf(c), new PluginCommand(String.valueOf(c), plugin)));
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
        scheduler.cancelAll();
    }

    // ── Server ───────────────────────────────────────────────────────────────

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online); }

    /** The online player of that name, else the one whose name it begins with most closely. */
    @Override
    public Player getPlayer(String name) {
        Player best = null;
        String prefix = name.toLowerCase(Locale.ROOT);
        for (StandInPlayer p : online) {
            String n = p.getName().toLowerCase(Locale.ROOT);
            if (n.equals(prefix)) return p;
            if (n.startsWith(prefix) && (best == null || n.length() < best.getName().length())) best = p;
        }
        return best;
    }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }

    public List<Recipe> getRecipes() { return new ArrayList<>(recipes); }

    @Override
    public BlockData createBlockData(Material material) { return () -> material; }

    // ── Events ───────────────────────────────────────────────────────────────

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method m : listener.getClass().getMethods())
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                handlers.add(new Handler(listener, m));
    }

    /** Hands the event to every handler whose parameter type it is an instance of, skipping those
     * that ignore a cancelled event once it is cancelled. */
    @Override
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event instanceof Cancellable c && c.isCancelled()
                    && h.method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
                        + " to " + h.listener.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ── Players, commands and ticks ──────────────────────────────────────────

    /** Joins at (0.5, 64, 0.5) facing +z; a name that joined before comes back as the same player. */
    StandInPlayer join(String name) {
        StandInPlayer player = known.get(name.toLowerCase(Locale.ROOT));
        if (player != null && online.contains(player)) throw new IllegalArgumentException(name + " is already online");
        if (player == null) {
            player = new StandInPlayer(world, new Location(world, 0.5, StandInWorld.FLOOR, 0.5), name);
            known.put(name.toLowerCase(Locale.ROOT), player);
        }
        online.add(player);
        world.entities.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The quit event sees the player still online; then the player leaves, and its screen is gone. */
    void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        online.remove(player);
        world.entities.remove(player);
        player.lastActionBar = null;
    }

    StandInPlayer online(String name) {
        for (StandInPlayer p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        throw new IllegalArgumentException("no player " + name + " is online");
    }

    /** Runs "label args..." for the sender, as typed after the slash. */
    void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for a partial command line; a trailing space starts an empty word. */
    List<String> complete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || words.length < 2) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The result of the first shaped recipe whose shape and materials match the 3x3 grid, or null. */
    ItemStack matchRecipe(ItemStack[] grid) {
        for (Recipe recipe : recipes)
            if (recipe instanceof ShapedRecipe shaped && matches(shaped, grid)) return shaped.getResult();
        return null;
    }

    private static boolean matches(ShapedRecipe recipe, ItemStack[] grid) {
        String[] shape = recipe.getShape();
        Map<Character, RecipeChoice> ingredients = recipe.getChoiceMap();
        for (int i = 0; i < 9; i++) {
            int row = i / 3, col = i % 3;
            char key = row < shape.length && col < shape[row].length() ? shape[row].charAt(col) : ' ';
            RecipeChoice want = ingredients.get(key);
            ItemStack have = grid[i];
            if (want == null ? have != null : have == null || !want.test(have)) return false;
        }
        return true;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            world.tick();
        }
    }
}
