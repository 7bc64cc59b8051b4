// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit;

public enum Particle {
    BLOCK, CLOUD, CRIT, ELECTRIC_SPARK, END_ROD, EXPLOSION, EXPLOSION_EMITTER, FALLING_DUST, FLAME,
    HEART, LAVA, PORTAL, SCULK_SOUL, SMOKE, SOUL, SOUL_FIRE_FLAME, TOTEM_OF_UNDYING
}
