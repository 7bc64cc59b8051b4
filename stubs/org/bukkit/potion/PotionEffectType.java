// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.potion;

public abstract class PotionEffectType {

    /**
     * Each constant is a bare instance holding only a name, unlike Bukkit, which looks the
     * constants up in the server's effect registry.
     */
    public static final PotionEffectType DARKNESS = new PotionEffectType("DARKNESS") {};
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE") {};
    public static final PotionEffectType HASTE = new PotionEffectType("HASTE") {};
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {};
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION") {};
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION") {};
    public static final PotionEffectType RESISTANCE = new PotionEffectType("RESISTANCE") {};
    public static final PotionEffectType SLOWNESS = new PotionEffectType("SLOWNESS") {};
    public static final PotionEffectType SLOW_FALLING = new PotionEffectType("SLOW_FALLING") {};
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {};
    public static final PotionEffectType STRENGTH = new PotionEffectType("STRENGTH") {};

    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
}
