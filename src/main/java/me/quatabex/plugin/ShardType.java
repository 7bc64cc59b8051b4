/*
 * Defines a fixed set of shard kinds, each bundling its item icon, colored name, lore text,
 * ultimate-ability text and the potion effects it grants. Each constant passes nine values to one
 * constructor, which only stores them, and the getters hand them back, some with a color prefix
 * added. The potion effects and their amplifiers are kept as two parallel arrays matched by index.
 * Nothing here applies effects or builds items; it only supplies the data.
 */
package me.quatabex.plugin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;

public enum ShardType {
    /**
     * Index 0 of the effect array pairs with index 0 of the amplifier array, so SLOW_FALLING takes
     * 1 and REGENERATION takes 1.
     */
    HEAVENLY(
        "Heavenly Shard", ChatColor.AQUA, Material.AMETHYST_SHARD,
        ChatColor.AQUA + "✦ Celestial power radiates from within",
        Arrays.asList(
            ChatColor.GRAY + "• Slow Falling",
            ChatColor.GRAY + "• Regeneration I",
            ChatColor.GRAY + "• Glowing Aura"
        ),
        "✦ Trident Storm",
        ChatColor.AQUA + "Rains enchanted tridents from the heavens!",
        new PotionEffectType[]{PotionEffectType.SLOW_FALLING, PotionEffectType.REGENERATION},
        new int[]{1, 1}
    ),
    HELLFIRE(
        "Hellfire Shard", ChatColor.RED, Material.BLAZE_ROD,
        ChatColor.RED + "✦ Forged in eternal Nether flames",
        Arrays.asList(
            ChatColor.GRAY + "• Fire Immunity",
            ChatColor.GRAY + "• Strength I",
            ChatColor.GRAY + "• Ignites nearby mobs"
        ),
        "✦ Rain of Hell",
        ChatColor.RED + "Calls a rain of fire charges from the sky!",
        new PotionEffectType[]{PotionEffectType.STRENGTH, PotionEffectType.FIRE_RESISTANCE},
        new int[]{1, 1}
    ),
    SOUL(
        "Soul Shard", ChatColor.DARK_PURPLE, Material.ECHO_SHARD,
        ChatColor.DARK_PURPLE + "✦ Bound to the spirits of the departed",
        Arrays.asList(
            ChatColor.GRAY + "• Night Vision",
            ChatColor.GRAY + "• Partial Invisibility",
            ChatColor.GRAY + "• Bonus XP gains"
        ),
        "✦ Soul Explosion",
        ChatColor.DARK_PURPLE + "Unleashes a soul shockwave, slaying nearby mobs!",
        new PotionEffectType[]{PotionEffectType.NIGHT_VISION, PotionEffectType.INVISIBILITY},
        new int[]{1, 1}
    ),
    ANCIENT(
        "Ancient Shard", ChatColor.GOLD, Material.NETHERITE_SCRAP,
        ChatColor.GOLD + "✦ A relic older than memory itself",
        Arrays.asList(
            ChatColor.GRAY + "• Haste I",
            ChatColor.GRAY + "• Resistance I",
            ChatColor.GRAY + "• Earth tremor on sprint"
        ),
        "✦ Earthquake",
        ChatColor.GOLD + "Sends a shockwave launching all nearby mobs skyward!",
        new PotionEffectType[]{PotionEffectType.HASTE, PotionEffectType.RESISTANCE},
        new int[]{1, 1}
    ),
    /**
     * Both arrays are empty, so any loop over this shard's potion effects does nothing; its listed
     * perks exist here only as lore text.
     */
    VOID(
        "Void Shard", ChatColor.DARK_GRAY, Material.OBSIDIAN,
        ChatColor.DARK_GRAY + "✦ Torn from the fabric of the void",
        Arrays.asList(
            ChatColor.GRAY + "• Blindness Immunity",
            ChatColor.GRAY + "• Sneak to blink forward",
            ChatColor.GRAY + "• Dark particle aura"
        ),
        "✦ Phase Shift",
        ChatColor.DARK_GRAY + "Becomes completely invisible for 10 seconds!",
        new PotionEffectType[]{},
        new int[]{}
    ),
    /**
     * The only shard with a single effect: SPEED paired with amplifier 2.
     */
    STORM(
        "Storm Shard", ChatColor.YELLOW, Material.LIGHTNING_ROD,
        ChatColor.YELLOW + "✦ Crackles with endless storm energy",
        Arrays.asList(
            ChatColor.GRAY + "• Speed II",
            ChatColor.GRAY + "• Slows mobs on hit",
            ChatColor.GRAY + "• Lightning visual effects"
        ),
        "✦ Tornado",
        ChatColor.YELLOW + "Launches all nearby mobs violently into the air!",
        new PotionEffectType[]{PotionEffectType.SPEED},
        new int[]{2}
    ),
    /**
     * Six effects with six amplifiers in the same order; for example, index 2 pairs STRENGTH with
     * 2 and index 5 pairs SPEED with 1.
     */
    DIVINE(
        "The Divine Shard", ChatColor.LIGHT_PURPLE, Material.TOTEM_OF_UNDYING,
        ChatColor.LIGHT_PURPLE + "✦ Chosen by forces beyond comprehension",
        Arrays.asList(
            ChatColor.GRAY + "• Fire Immunity + Slow Falling",
            ChatColor.GRAY + "• Strength II + Regeneration II",
            ChatColor.GRAY + "• Resistance II + Speed I",
            ChatColor.GRAY + "• Divine God Aura (repels mobs)"
        ),
        "✦ Divine Judgement",
        ChatColor.LIGHT_PURPLE + "All four elements unleash their ultimate fury simultaneously!",
        new PotionEffectType[]{
            PotionEffectType.FIRE_RESISTANCE, PotionEffectType.SLOW_FALLING,
            PotionEffectType.STRENGTH, PotionEffectType.REGENERATION,
            PotionEffectType.RESISTANCE, PotionEffectType.SPEED
        },
        new int[]{1, 1, 2, 2, 2, 1}
    ),
    /**
     * Like VOID, this shard carries no potion effects, so its behavior comes only from whatever
     * reads its other fields.
     */
    BLOOD(
        "Blood Shard", ChatColor.DARK_RED, Material.NETHER_WART,
        ChatColor.DARK_RED + "✦ Pulses with dark stolen life force",
        Arrays.asList(
            ChatColor.GRAY + "• Absorbs 20% damage → drains hunger",
            ChatColor.GRAY + "• Lifesteal on hit",
            ChatColor.GRAY + "• Crimson particle aura"
        ),
        "✦ Frenzy",
        ChatColor.DARK_RED + "Triples all damage dealt for 5 seconds!",
        new PotionEffectType[]{},
        new int[]{}
    );

    private final String displayName;
    private final ChatColor color;
    private final Material material;
    private final String loreDesc;
    /**
     * Built with Arrays.asList, so the list has a fixed size: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    private final List<String> effects;
    private final String ultimateName;
    private final String ultimateDesc;
    /**
     * Must be the same length as amplifiers, because entries are paired by position, and the
     * constructor does not check this.
     */
    private final PotionEffectType[] potionEffects;
    private final int[] amplifiers;

    /**
     * Stores each argument as given, with no validation or copying, so the arrays and list become
     * state shared by every user of the constant.
     */
    ShardType(String displayName, ChatColor color, Material material,
              String loreDesc, List<String> effects,
              String ultimateName, String ultimateDesc,
              PotionEffectType[] potionEffects, int[] amplifiers) {
        this.displayName = displayName;
        this.color = color;
        this.material = material;
        this.loreDesc = loreDesc;
        this.effects = effects;
        this.ultimateName = ultimateName;
        this.ultimateDesc = ultimateDesc;
        this.potionEffects = potionEffects;
        this.amplifiers = amplifiers;
    }

    /**
     * Adds the shard's color and a star to the plain name; for HEAVENLY this gives the AQUA color
     * code followed by "✧ Heavenly Shard".
     */
    public String getDisplayName() { return color + "✧ " + displayName; }
    /**
     * Returns the name with no color or star, e.g. "The Divine Shard" for DIVINE.
     */
    public String getRawName() { return displayName; }
    public ChatColor getColor() { return color; }
    public Material getMaterial() { return material; }
    public String getLoreDesc() { return loreDesc; }
    /**
     * Returns the stored list itself, so any set call on it changes the lore seen everywhere for
     * this constant.
     */
    public List<String> getEffects() { return effects; }
    /**
     * The color is added here, while loreDesc and ultimateDesc already have their color built into
     * the text and are returned unchanged.
     */
    public String getUltimateName() { return color + ultimateName; }
    public String getUltimateDesc() { return ultimateDesc; }
    /**
     * Returns the stored array, not a copy; writing into it changes this shard's effects for every
     * caller, since enum constants are singletons.
     */
    public PotionEffectType[] getPotionEffects() { return potionEffects; }
    public int[] getAmplifiers() { return amplifiers; }
}
