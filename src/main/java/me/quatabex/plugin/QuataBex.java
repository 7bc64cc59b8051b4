/*
 * The plug-in's main class. onEnable readies the shard key and recipes, creates the energy,
 * save-data and ultimate parts, registers the listeners and the /shard command, and starts the
 * repeating task that keeps a shard's passive effects and the energy action bar going. onDisable
 * saves the players' energy.
 */
package me.quatabex.plugin;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class QuataBex extends JavaPlugin {

    // Every 10 ticks, so the READY line flashes in its 500 ms windows
    private static final long PASSIVE_PERIOD = 10L;
    // Passive effects last past the next run, so they never lapse while the shard is carried
    private static final int PASSIVE_DURATION = 40;

    private ShardManager manager;

    @Override
    public void onEnable() {
        ShardItem.init(this);
        ShardRecipes.register(this);

        EnergyManager energy = new EnergyManager();
        manager = new ShardManager(this, energy);
        UltimateAnimator animator = new UltimateAnimator(this);

        getServer().getPluginManager().registerEvents(new ShardListener(manager, energy, animator), this);
        getServer().getPluginManager().registerEvents(new DivineCraftListener(), this);

        ShardCommand command = new ShardCommand(manager);
        getCommand("shard").setExecutor(command);
        getCommand("shard").setTabCompleter(command);

        getServer().getScheduler().runTaskTimer(this, task -> {
            for (Player player : getServer().getOnlinePlayers()) {
                ShardType shard = ShardListener.getShardInInventory(player);
                if (shard == null) continue;
                PotionEffectType[] effects = shard.getPotionEffects();
                int[] levels = shard.getAmplifiers();
                // The amplifiers hold levels, 1 being level I; a PotionEffect counts from 0
                for (int i = 0; i < effects.length; i++)
                    player.addPotionEffect(new PotionEffect(effects[i], PASSIVE_DURATION, levels[i] - 1));
                energy.sendActionBar(player, shard);
            }
        }, 0L, PASSIVE_PERIOD);
    }

    @Override
    public void onDisable() {
        manager.saveData();
    }
}
