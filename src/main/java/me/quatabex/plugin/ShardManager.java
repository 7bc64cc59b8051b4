/*
 * Keeps each player's ultimate energy across quit, rejoin and restart in data.yml in the plugin's
 * data folder, keyed by UUID. saveData writes the energy of every online player and keeps the
 * values saved for players who are offline; restoreOnJoin gives a joining player the saved energy
 * back through EnergyManager.
 */
package me.quatabex.plugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ShardManager {

    private final JavaPlugin plugin;
    private final EnergyManager energy;
    private final File file;
    private final YamlConfiguration data;

    public ShardManager(JavaPlugin plugin, EnergyManager energy) {
        this.plugin = plugin;
        this.energy = energy;
        this.file = new File(plugin.getDataFolder(), "data.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public void restoreOnJoin(Player player) {
        String key = player.getUniqueId().toString();
        if (data.contains(key)) energy.addEnergy(player.getUniqueId(), data.getDouble(key));
    }

    public void saveData() {
        for (Player player : plugin.getServer().getOnlinePlayers())
            data.set(player.getUniqueId().toString(), energy.getEnergy(player.getUniqueId()));
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save " + file + ": " + e.getMessage());
        }
    }
}
