/*
 * Runs a player's ultimate as a timed show of titles, sounds, particles, projectiles and mob
 * effects, picking one routine per shard type. Each routine fixes a center from the player's
 * location at that moment, then drives everything through the Bukkit scheduler. Staggered
 * runTaskLater calls, offset by a loop index, draw growing or shrinking shapes. Repeating
 * runTaskTimer tasks keep their own tick count in a one-element array; once past a limit, each
 * cancels itself and calls a finale method. Some effects read player.getLocation() afresh so they
 * follow the player, while others stay at the captured center, and spawned projectiles are each
 * tracked by their own per-tick task. Divine plays its own three phases and then starts four of
 * the other routines at once.
 */
package me.quatabex.plugin;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Trident;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Handles all ultimate ability activation — titles, sounds, and area effects.
 */
public class UltimateAnimator {

    /**
     * Passed as the owning plugin to every scheduler call in this class; it is the only field, so
     * nothing else is shared between the running effects.
     */
    private final JavaPlugin plugin;

    /**
     * Holds no other state, so one instance can serve any number of players and activations at the
     * same time, each with its own scheduled tasks.
     */
    public UltimateAnimator(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MAIN ENTRY POINT
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Activate the ultimate of the given shard for the player.
     */
    public void activate(Player player, ShardType shard) {
        // Title
        player.sendTitle(
                shard.getUltimateName(),
                ChatColor.WHITE + "Ultimate Activated!",
                5, 40, 15
        );

        // Sound
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.8f);

        // Per-shard effect
        switch (shard) {
            // The title and sound above play before the switch for every shard, so a shard with no
            // case here still gets them but no effect. Each branch only schedules work and returns
            // at once, so activate itself finishes in a single tick.
            case HEAVENLY -> activateHeavenly(player);
            case HELLFIRE -> activateHellfire(player);
            case SOUL     -> activateSoul(player);
            case ANCIENT  -> activateAncient(player);
            case VOID     -> activateVoid(player);
            case STORM    -> activateStorm(player);
            case BLOOD    -> activateBlood(player);
            // Divine also calls the Heavenly, Hellfire, Soul and Void routines itself, so choosing
            // it stacks four more full effect chains on top of its own phases.
            case DIVINE   -> activateDivine(player);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HEAVENLY — tridents rain for 60 seconds, then finale + lightning dome
    // ─────────────────────────────────────────────────────────────────────────
    private void activateHeavenly(Player player) {
        // The location is captured once here. The opening spiral spins around this fixed point,
        // while the trident rain and ambient particles read the player's current location on every
        // tick.
        Location center = player.getLocation();
        World world = player.getWorld();

        // Opening beam of light
        for (int s = 0; s < 20; s++) {
            // A final copy of the loop index for the lambda. Each copy also sets the delay, so one
            // spiral point appears per tick for 20 ticks.
            final int fs = s;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // A step of pi/5 gives 10 points per full turn, so 20 steps make two turns of
                // radius 1.5, rising 0.3 each; the last point (fs = 19) sits 5.7 blocks up.
                double angle = fs * Math.PI / 5;
                Location ring = center.clone().add(Math.cos(angle) * 1.5, fs * 0.3, Math.sin(angle) * 1.5);
                world.spawnParticle(Particle.END_ROD, ring, 3, 0.1, 0.1, 0.1, 0.05);
            }, fs);
        }
        // Spawned right away, so this burst shows while the spiral is only beginning.
        world.spawnParticle(Particle.TOTEM_OF_UNDYING, center.clone().add(0, 1, 0), 80, 0.5, 1, 0.5, 0.3);
        world.playSound(center, Sound.ENTITY_ENDER_DRAGON_FLAP, 0.5f, 2.0f);
        player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "The heavens open! Trident Storm is INFINITE — sneak+right-click again to end it!");

        // Trident rain every 8 ticks (~2.5/sec)
        final int[] tick = {0};
        // Starts 20 ticks after activation and runs every tick. The counter lives in an array
        // because a lambda cannot reassign a local. Runs 0 to 1199 make effects, and the 1201st
        // run ends the rain, so the finale comes about 1220 ticks (about 61 seconds) after
        // activation.
        Bukkit.getScheduler().runTaskTimer(plugin, rainTask -> {
            // After 60 seconds (1200 ticks) trigger the finale automatically
            if (tick[0] >= 1200) {
                // Cancelled before the finale is called and followed by a return, so the finale is
                // started only once and no trident spawns on that run.
                rainTask.cancel();
                triggerHeavenlyFinale(player, world);
                return;
            }

            // Every 8th tick gives 150 tridents over the 1200 counted ticks, counting from tick 0.
            if (tick[0] % 8 == 0) {
                double angle = Math.random() * Math.PI * 2;
                // The radius is picked uniformly from 0 to 12 instead of by area, so more tridents
                // land near the player than near the rim. They spawn 28 to 34 blocks up.
                double radius = Math.random() * 12;
                Location playerLoc = player.getLocation(); // fresh each tick — player moves!
                Location spawnLoc = playerLoc.clone().add(
                        Math.cos(angle) * radius,
                        28 + Math.random() * 6,
                        Math.sin(angle) * radius);

                // The cast holds because spawnEntity with EntityType.TRIDENT returns a Trident.
                Trident trident = (Trident) world.spawnEntity(spawnLoc, EntityType.TRIDENT);
                // The velocity is straight down at 3.2 blocks per tick with no sideways part, so a
                // trident lands under its spawn point unless it hits something first.
                trident.setVelocity(new Vector(0, -3.2, 0));
                trident.setPickupStatus(AbstractArrow.PickupStatus.DISALLOWED);
                // With the player as shooter, hits and kills made by the trident are credited to
                // them.
                trident.setShooter(player);

                // Each trident gets its own every-tick tracker from tick 0, so many trackers run
                // at once. Each one stops only by cancelling itself once its trident is dead or on
                // the ground.
                Bukkit.getScheduler().runTaskTimer(plugin, trailTask -> {
                    if (trident.isDead() || trident.isOnGround()) {
                        // A real lightning strike, not strikeLightningEffect, so the impact can
                        // damage and ignite what is around it.
                        world.strikeLightning(trident.getLocation());
                        world.spawnParticle(Particle.END_ROD, trident.getLocation(), 20, 0.6, 0.5, 0.6, 0.1);
                        world.playSound(trident.getLocation(), Sound.ITEM_TRIDENT_THUNDER, 1.0f, 1.0f);
                        // Removed only after the strike, particles and sound have read its
                        // location, and before the tracker is cancelled.
                        trident.remove();
                        trailTask.cancel();
                    } else {
                        // The trail runs every tick while the trident is in flight, two END_ROD
                        // particles each time.
                        world.spawnParticle(Particle.END_ROD, trident.getLocation(), 2, 0.1, 0.1, 0.1, 0.02);
                    }
                }, 0L, 1L);

                // The pitch varies at random between 0.8 and 1.2 so the throws do not all sound
                // alike.
                world.playSound(spawnLoc, Sound.ITEM_TRIDENT_THROW, 0.6f, 0.8f + (float)(Math.random() * 0.4));
            }

            // Ambient sky particles so it looks alive
            if (tick[0] % 10 == 0) {
                // Every 10 ticks, a random point within 7 blocks in x and z and 0 to 3 blocks up
                // from the current location. getLocation returns a new Location, so add here does
                // not move the player.
                Location ambient = player.getLocation().add(
                        (Math.random() - 0.5) * 14,
                        Math.random() * 3,
                        (Math.random() - 0.5) * 14);
                world.spawnParticle(Particle.END_ROD, ambient, 3, 0.3, 0.3, 0.3, 0.02);
            }

            // Counted at the end, so the first run sees 0 and fires a trident right away.
            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * Called once, from the rain timer. The center is read afresh here, where the player stands
     * when the rain ends. The beam runs at ticks 0 to 87, the bolt dome at 90 to 148, and the
     * closing burst at 152, all counted from this call.
     */
    private void triggerHeavenlyFinale(Player player, World world) {
        Location center = player.getLocation();
        player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "THE HEAVENS STRIKE!");
        world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 1.0f, 2.0f);

        // Beam of light descends from sky over 4.5 seconds
        for (int f = 0; f < 30; f++) {
            final int ff = f;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Frame ff draws a ring that drops and narrows as ff grows: frame 0 is 20 up with
                // radius 8, and frame 29 is 5.5 up with radius 2.2. Each ring has 16 points, pi/8
                // apart.
                double height = 20 - ff * 0.5;
                double radius = 8 - ff * 0.2;
                for (int p = 0; p < 16; p++) {
                    double angle = p * (Math.PI / 8);
                    Location loc = center.clone().add(Math.cos(angle)*radius, height, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.END_ROD, loc, 2, 0.1, 0.1, 0.1, 0.05);
                }
                // Plays on frames 0, 5, ..., 25, six times in all, with the pitch rising 0.25 each
                // time from 1.5.
                if (ff % 5 == 0) world.playSound(center, Sound.ITEM_TRIDENT_THUNDER, 0.5f, 1.5f + ff*0.05f);
            }, f * 3L);
        }

        // Final lightning dome
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Thirty bolts 12 degrees apart, one every 2 ticks. b % 3 cycles the radius through
            // 1.5, 3.0 and 4.5, giving three staggered rings.
            for (int bolt = 0; bolt < 30; bolt++) {
                final int b = bolt;
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    double angle = b * (Math.PI * 2 / 30);
                    double radius = 1.5 + (b%3)*1.5;
                    Location boltLoc = center.clone().add(Math.cos(angle)*radius, 0, Math.sin(angle)*radius);
                    // Real strikes that can hurt anything near them, including the player if they
                    // stand within 4.5 blocks of the center.
                    world.strikeLightning(boltLoc);
                    // add changes boltLoc itself, which is fine because the location is not used
                    // again after this line.
                    world.spawnParticle(Particle.END_ROD, boltLoc.add(0,1,0), 10, 0.3, 1, 0.3, 0.05);
                }, b * 2L);
            }
            // At 62 ticks, this runs after the last bolt (delay 58), so the closing burst always
            // comes last.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Effect-only strikes cause no damage or fire, so the three flashes on the center
                // only add to the show.
                world.strikeLightningEffect(center);
                world.strikeLightningEffect(center);
                world.strikeLightningEffect(center);
                world.spawnParticle(Particle.TOTEM_OF_UNDYING, center.clone().add(0,1,0), 200, 1, 2, 1, 0.3);
                world.spawnParticle(Particle.END_ROD, center.clone().add(0,1,0), 100, 2, 3, 2, 0.3);
                world.playSound(center, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 2.0f, 0.3f);
                world.playSound(center, Sound.ENTITY_ENDER_DRAGON_DEATH, 0.5f, 1.5f);
                player.sendMessage(ChatColor.AQUA + "The Trident Storm fades. The sky is silent.");
            }, 62L);
        }, 90L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELLFIRE — Meteor rain, then massive finale explosion
    // ─────────────────────────────────────────────────────────────────────────
    private void activateHellfire(Player player) {
        // Fixed center for the flame rings and for the finale's opening sounds. The meteors and
        // the flame pillar follow the player's current location instead.
        Location center = player.getLocation();
        World world = player.getWorld();

        // Flame wall ring
        for (int ring = 0; ring < 20; ring++) {
            // Ring r appears at tick 2r with radius 0.5r, so the flames spread from the center out
            // to 9.5 blocks over 38 ticks, 20 points per ring 18 degrees apart.
            final int r = ring;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                for (int p = 0; p < 20; p++) {
                    double angle = p * (Math.PI / 10);
                    double radius = r * 0.5;
                    Location loc = center.clone().add(Math.cos(angle)*radius, 0.1, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.FLAME, loc, 3, 0.05, 0.15, 0.05, 0.04);
                    world.spawnParticle(Particle.LAVA, loc, 1, 0.1, 0.1, 0.1, 0);
                }
                // The pitch rises 0.04 per ring, from 0.4 to 1.16.
                world.playSound(center, Sound.BLOCK_FIRE_AMBIENT, 0.5f, 0.4f + r*0.04f);
            }, r * 2L);
        }

        world.playSound(center, Sound.ENTITY_WITHER_SHOOT, 1.0f, 0.4f);
        world.playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 0.6f, 0.5f);

        // Meteor rain — 5 meteors/sec for 20 seconds
        for (int i = 0; i < 100; i++) {
            // The loop index is not captured; it only sets the delay 40 + 4i. That puts 100
            // meteors between ticks 40 and 436, five per second.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                double angle = Math.random() * Math.PI * 2;
                // Meteors spawn up to 14 blocks out and 25 to 33 blocks above the player's
                // location at spawn time.
                double radius = Math.random() * 14;
                Location playerLoc = player.getLocation(); // fresh each tick
                Location spawnLoc = playerLoc.clone().add(
                        Math.cos(angle) * radius, 25 + Math.random() * 8, Math.sin(angle) * radius);

                // The cast holds because EntityType.FIREBALL spawns a Fireball. setDirection sets
                // its heading straight down.
                Fireball fireball = (Fireball) world.spawnEntity(spawnLoc, EntityType.FIREBALL);
                fireball.setDirection(new Vector(0, -1.2, 0));
                // Explosion power 3.5, with fire from setIsIncendiary; the player as shooter gets
                // credit for the blast.
                fireball.setYield(3.5f);
                fireball.setIsIncendiary(true);
                fireball.setShooter(player);

                // Same per-projectile tracker as the tridents, but it does not remove the
                // fireball; it only plays the impact and stops once the entity is dead or
                // grounded.
                Bukkit.getScheduler().runTaskTimer(plugin, trailTask -> {
                    if (fireball.isDead() || fireball.isOnGround()) {
                        world.spawnParticle(Particle.EXPLOSION, fireball.getLocation(), 3, 0.5, 0.5, 0.5, 0.1);
                        world.spawnParticle(Particle.FLAME, fireball.getLocation(), 15, 1, 0.5, 1, 0.1);
                        world.spawnParticle(Particle.LAVA, fireball.getLocation(), 8, 0.5, 0.5, 0.5, 0);
                        // The pitch varies from 0.8 to 1.2 per impact.
                        world.playSound(fireball.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 0.6f, 0.8f + (float)(Math.random()*0.4));
                        trailTask.cancel();
                    } else {
                        world.spawnParticle(Particle.FLAME, fireball.getLocation(), 5, 0.2, 0.2, 0.2, 0.03);
                        world.spawnParticle(Particle.SMOKE, fireball.getLocation(), 4, 0.1, 0.1, 0.1, 0.02);
                        world.spawnParticle(Particle.LAVA, fireball.getLocation(), 2, 0.1, 0.1, 0.1, 0);
                    }
                }, 0L, 1L);

                // The launch pitch varies at random from 0.5 to 0.8.
                world.playSound(spawnLoc, Sound.ENTITY_BLAZE_SHOOT, 0.5f, 0.5f + (float)(Math.random()*0.3));
            }, 40 + (i * 4L)); // start after 2s, space out meteors
        }

        // Near the end of the meteor rain trigger the mega finale
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Fires at tick 496, after the last meteor spawns at 436, though meteors may still be
            // falling.
            player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "THE INFERNO DESCENDS!");
            world.playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 0.3f);
            world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 0.8f, 0.5f);

            // Flame pillar slowly rises from ground
            for (int w = 0; w < 40; w++) {
                // Forty frames, one every 2 ticks. Each frame reads the player's location, so the
                // pillar follows them. Frame fw draws 12 points at height 0.5·fw with radius 3 −
                // 0.05·fw, which reaches 1.05 at fw = 39, so the 0.3 floor is never used.
                final int fw = w;
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    Location pl = player.getLocation();
                    for (int ring = 0; ring < 12; ring++) {
                        double angle = ring * (Math.PI / 6);
                        double radius = Math.max(0.3, 3 - fw*0.05);
                        Location loc = pl.clone().add(Math.cos(angle)*radius, fw*0.5, Math.sin(angle)*radius);
                        world.spawnParticle(Particle.SMOKE, loc, 2, 0.1, 0.1, 0.1, 0.02);
                        world.spawnParticle(Particle.FLAME, loc, 1, 0.1, 0.1, 0.1, 0.02);
                    }
                }, fw * 2L);
            }

            // 2 second delay then meteor drops from sky
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Spawned 40 ticks into the finale (536 ticks after activation), 40 blocks above
                // wherever the player then stands.
                Location megaSpawn = player.getLocation().clone().add(0, 40, 0);
                Fireball megaBall = (Fireball) world.spawnEntity(megaSpawn, EntityType.FIREBALL);
                megaBall.setDirection(new Vector(0, -1, 0));
                // Yield 8 against 3.5 for the normal meteors; incendiary as well, and credited to
                // the player.
                megaBall.setYield(8.0f);
                megaBall.setIsIncendiary(true);
                megaBall.setShooter(player);

                // Trail
                Bukkit.getScheduler().runTaskTimer(plugin, megaTrail -> {
                    if (megaBall.isDead() || megaBall.isOnGround()) {
                        // Captured once so the burst and the eight sub-meteors share one impact
                        // point, even after megaBall is gone.
                        Location impact = megaBall.getLocation();
                        world.spawnParticle(Particle.EXPLOSION_EMITTER, impact, 10, 3, 1, 3, 0.1);
                        world.spawnParticle(Particle.FLAME, impact, 200, 5, 2, 5, 0.3);
                        world.spawnParticle(Particle.LAVA, impact, 60, 3, 1, 3, 0.2);
                        world.spawnParticle(Particle.SMOKE, impact, 100, 4, 2, 4, 0.1);
                        world.playSound(impact, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.3f);
                        world.playSound(impact, Sound.ENTITY_ENDER_DRAGON_DEATH, 0.5f, 0.8f);
                        // Spawn sub-meteors in ring
                        for (int sh = 0; sh < 8; sh++) {
                            final int fsh = sh;
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                // Eight sub-meteors 45 degrees apart, 2 blocks out and 1 up from
                                // the impact, spawned 2 ticks apart. Each flies outward with a
                                // small upward tilt and explodes with yield 2.
                                double ang = fsh * (Math.PI / 4);
                                Location shLoc = impact.clone().add(Math.cos(ang)*2, 1, Math.sin(ang)*2);
                                Fireball sp = (Fireball) world.spawnEntity(shLoc, EntityType.FIREBALL);
                                sp.setDirection(new Vector(Math.cos(ang), 0.3, Math.sin(ang)));
                                sp.setYield(2.0f);
                                sp.setIsIncendiary(true);
                                sp.setShooter(player);
                            }, fsh * 2L);
                        }
                        // Cancelled on the impact tick, after the sub-meteors are scheduled, so
                        // they still spawn over the next 14 ticks.
                        megaTrail.cancel();
                    } else {
                        world.spawnParticle(Particle.FLAME, megaBall.getLocation(), 12, 0.4, 0.4, 0.4, 0.05);
                        world.spawnParticle(Particle.SMOKE, megaBall.getLocation(), 8, 0.3, 0.3, 0.3, 0.03);
                        world.spawnParticle(Particle.LAVA, megaBall.getLocation(), 4, 0.2, 0.2, 0.2, 0);
                        world.spawnParticle(Particle.EXPLOSION, megaBall.getLocation(), 2, 0.2, 0.2, 0.2, 0);
                        world.playSound(megaBall.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 0.3f, 0.3f);
                    }
                }, 0L, 1L);
            }, 40L);
        }, 496L); // ~25 seconds after activation
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SOUL — Soul waves for 30 seconds, then soul pillar finale
    // ─────────────────────────────────────────────────────────────────────────
    private void activateSoul(Player player) {
        // Captured here and passed to the finale, where it only places the opening sound; the
        // waves and the pillar use the player's current location.
        Location center = player.getLocation();
        World world = player.getWorld();

        world.spawnParticle(Particle.SOUL_FIRE_FLAME, center.clone().add(0, 0.5, 0), 40, 0.5, 1, 0.5, 0.1);
        world.playSound(center, Sound.ENTITY_WITHER_DEATH, 0.6f, 1.5f);
        player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Soul waves are endless — they grow until the pillar rises!");

        // Soul rings expand every 1.25s for 30 seconds
        final int[] tick = {0};
        // Starts after 20 ticks with a 600-tick limit, so the finale comes about 31 seconds after
        // activation.
        Bukkit.getScheduler().runTaskTimer(plugin, waveTask -> {
            if (tick[0] >= 600) {
                waveTask.cancel();
                // The activation-time center is passed on. By now the player may be far away, but
                // it is only used for the opening sound.
                triggerSoulFinale(player, world, center);
                return;
            }

            // Every 25 ticks gives 24 waves (ticks 0 to 575). The start radius grows 1.2 per wave:
            // wave 0 starts at 3, and wave 23 at 30.6.
            if (tick[0] % 25 == 0) {
                // Soul wave expands from player and grows over time
                double waveRadius = 3 + (tick[0] / 25.0) * 1.2;
                // Integer division gives the wave index 0 to 23 used to scale the damage.
                int waveNum = tick[0] / 25;

                // Each wave is 15 rings, 3 ticks apart, so a wave lasts 42 ticks and overlaps the
                // next one, which starts 25 ticks later.
                for (int ring = 0; ring < 15; ring++) {
                    final int fr = ring;
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        // Ring fr sits 0.5·fr outside the wave radius. The point count grows with
                        // the radius so spacing stays even: at 3 blocks, (int)(24) + 8 = 32
                        // points.
                        double expandR = waveRadius + fr * 0.5;
                        int points = (int)(expandR * 8) + 8;
                        // Read once per ring, so the ring and its damage box both center on where
                        // the player is at that moment.
                        Location playerLoc = player.getLocation(); // current position
                        for (int p = 0; p < points; p++) {
                            double angle = p * (Math.PI * 2 / points);
                            Location loc = playerLoc.clone().add(
                                    Math.cos(angle) * expandR, 0.5, Math.sin(angle) * expandR);
                            world.spawnParticle(Particle.SOUL, loc, 1, 0.1, 0.2, 0.1, 0.01);
                            world.spawnParticle(Particle.SCULK_SOUL, loc, 1, 0.1, 0.1, 0.1, 0);
                        }

                        // Damage nearby mobs
                        Collection<Entity> nearby = world.getNearbyEntities(playerLoc, expandR, 4, expandR);
                        // getNearbyEntities uses a box, not a circle, so corner mobs up to about
                        // 1.41 times the radius away are hit too. Each ring hits again, so a mob
                        // in range can take up to 15 hits per wave.
                        for (Entity e : nearby) {
                            // All players, the caster included, are skipped; any other living
                            // entity is hit.
                            if (e instanceof LivingEntity le && !(e instanceof Player)) {
                                world.spawnParticle(Particle.SOUL_FIRE_FLAME, le.getLocation().add(0, 1, 0), 8, 0.2, 0.3, 0.2, 0.05);
                                // Damage per hit is 8 + 2·waveNum: 8 on wave 0 and 54 on wave 23,
                                // credited to the player.
                                le.damage(8 + waveNum * 2, player); // scales as wave grows
                            }
                        }
                    }, fr * 3L);
                }
                // The pitch climbs with the counter from 0.5 toward 1.46 over the 600 ticks.
                world.playSound(player.getLocation(), Sound.BLOCK_SCULK_SENSOR_CLICKING, 0.5f, 0.5f + tick[0]/600f);
            }

            // Orbiting soul particles always present
            if (tick[0] % 5 == 0) {
                // A small soul puff at the player every 5 ticks, apart from the waves.
                world.spawnParticle(Particle.SOUL, player.getLocation().add(0, 0.5, 0), 2, 0.3, 0.5, 0.3, 0.02);
            }

            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * Draws 60 pillar layers, one every 2 ticks (0 to 118), then the kill blast at tick 240, after
     * the pillar is done.
     */
    private void triggerSoulFinale(Player player, World world, Location center) {
        player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "THE SOUL PILLAR RISES!");
        world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.5f);

        // Massive soul fire pillar
        for (int height = 0; height < 60; height++) {
            final int fh = height;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Each layer reads the player's location again, so the pillar bends as they move.
                // Layer fh sits fh blocks up.
                Location loc = player.getLocation().clone().add(0, fh, 0);
                for (int ring = 0; ring < 12; ring++) {
                    double angle = ring * (Math.PI / 6);
                    // The radius swings between 1 and 3 as sin(0.3·fh) varies, giving the pillar a
                    // wavy outline.
                    double radius = 2.0 + Math.sin(fh * 0.3) * 1;
                    Location rLoc = loc.clone().add(Math.cos(angle)*radius, 0, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.SOUL_FIRE_FLAME, rLoc, 2, 0.1, 0.1, 0.1, 0.02);
                    world.spawnParticle(Particle.SOUL, rLoc, 1, 0.1, 0.1, 0.1, 0.05);
                }
                world.spawnParticle(Particle.SCULK_SOUL, loc, 5, 0.3, 0.1, 0.3, 0.1);
            }, fh * 2L);
        }

        // Massive damage explosion at peak
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Any non-player living entity in a 20 by 10 by 20 box around the player takes 9999
            // damage, credited to the player.
            Collection<Entity> nearby = world.getNearbyEntities(player.getLocation(), 20, 10, 20);
            for (Entity e : nearby) {
                if (e instanceof LivingEntity le && !(e instanceof Player)) {
                    world.spawnParticle(Particle.SOUL_FIRE_FLAME, le.getLocation().add(0,1,0), 20, 0.5, 0.5, 0.5, 0.1);
                    le.damage(9999, player);
                }
            }
            world.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.3f);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, player.getLocation().add(0,1,0), 5, 2, 2, 2, 0.1);
            player.sendMessage(ChatColor.DARK_PURPLE + "The soul pillar collapses. All is silent.");
        }, 240L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ANCIENT — Earthquake waves for 25 seconds, then mega crack finale
    // ─────────────────────────────────────────────────────────────────────────
    private void activateAncient(Player player) {
        // Only the opening roar uses this location; the quake pulses follow the player's current
        // location.
        Location center = player.getLocation();
        World world = player.getWorld();

        // Plays at once at the activation spot.
        world.playSound(center, Sound.ENTITY_RAVAGER_ROAR, 1.0f, 0.3f);
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "The earth shakes endlessly — brace yourself for the SHATTER!");

        // Earthquake pulses every 1s
        final int[] tick = {0};
        // The limit is 500 ticks after a 20-tick delay, so the finale starts about 26 seconds
        // after activation.
        Bukkit.getScheduler().runTaskTimer(plugin, quakeTask -> {
            if (tick[0] >= 500) {
                quakeTask.cancel();
                triggerAncientFinale(player, world);
                return;
            }

            // One pulse per 20 ticks, 25 pulses in all. The radius grows 0.8 per pulse: 4 on pulse
            // 0, and 23.2 on pulse 24.
            if (tick[0] % 20 == 0) {
                // Captured per pulse, so all six crack lines and the knockback of this pulse start
                // from where the player stood at its start.
                Location playerLoc = player.getLocation(); // rubble follows player
                double waveRadius = 4 + (tick[0] / 20.0) * 0.8; // grows over time

                for (int line = 0; line < 6; line++) {
                    final int fl = line;
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        double angle = fl * (Math.PI / 3);
                        for (int d = 0; d < (int) waveRadius; d++) {
                            Location crack = playerLoc.clone().add(
                                    Math.cos(angle)*d, 0.1, Math.sin(angle)*d);
                            // BLOCK particles need a BlockData argument; dirt and stone are mixed
                            // on each point.
                            world.spawnParticle(Particle.BLOCK, crack, 5, 0.2, 0.1, 0.2, 0.05,
                                    Bukkit.createBlockData(Material.DIRT));
                            world.spawnParticle(Particle.BLOCK, crack, 3, 0.2, 0.1, 0.2, 0.05,
                                    Bukkit.createBlockData(Material.STONE));
                        }
                    }, fl * 2L);
                }

                // Shockwave knockback as it expands
                Collection<Entity> nearby = world.getNearbyEntities(playerLoc, waveRadius, 3, waveRadius);
                // The knockback box grows with the pulse radius and is taller than it is wide only
                // near the start.
                for (Entity e : nearby) {
                    if (e instanceof LivingEntity && !(e instanceof Player)) {
                        // The horizontal push points away from the player at 0.4, but the Y value
                        // is then replaced with 1.5 to 2.5, so mobs are thrown mostly upward.
                        Vector away = e.getLocation().toVector()
                                .subtract(playerLoc.toVector()).normalize().multiply(0.4);
                        away.setY(1.5 + Math.random());
                        e.setVelocity(away);
                        e.getWorld().spawnParticle(Particle.BLOCK, e.getLocation(), 6, 0.3, 0.3, 0.3, 0.1,
                                Bukkit.createBlockData(Material.DIRT));
                    }
                }

                // The roar pitch rises from 0.4 toward 0.88 over the 500 ticks.
                world.playSound(playerLoc, Sound.ENTITY_RAVAGER_ROAR, 0.6f, 0.4f + tick[0]/1000f);
            }

            // Player stands on rubble particles
            if (tick[0] % 8 == 0) {
                // Dirt bursts at the player's feet every 8 ticks between pulses.
                world.spawnParticle(Particle.BLOCK, player.getLocation(), 4, 0.5, 0.1, 0.5, 0.05,
                        Bukkit.createBlockData(Material.DIRT));
            }

            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * The center is read when the quake ends, so the shatter and the launch happen where the
     * player stands then, not where the ultimate began.
     */
    private void triggerAncientFinale(Player player, World world) {
        Location center = player.getLocation();
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "THE EARTH SHATTERS!");
        world.playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 0.3f);

        // Massive crack in all directions simultaneously
        for (int burst = 0; burst < 10; burst++) {
            final int fb = burst;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                for (int line = 0; line < 8; line++) {
                    double angle = line * (Math.PI / 4) + fb * 0.15;
                    double len = 5 + fb * 1.5;
                    Location crack = center.clone().add(Math.cos(angle)*len, 0.1, Math.sin(angle)*len);
                    world.spawnParticle(Particle.BLOCK, crack, 12, 0.4, 0.2, 0.4, 0.1,
                            Bukkit.createBlockData(Material.DIRT));
                    world.spawnParticle(Particle.BLOCK, crack, 8, 0.4, 0.2, 0.4, 0.1,
                            Bukkit.createBlockData(Material.STONE));
                    world.spawnParticle(Particle.EXPLOSION, crack, 1, 0.2, 0.1, 0.2, 0);
                }
                // The pitch rises 0.05 per burst, from 0.3 to 0.75.
                world.playSound(center, Sound.ENTITY_RAVAGER_ROAR, 1.0f, 0.3f + fb*0.05f);
            }, fb * 5L);
        }

        // Launch everyone up
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Runs at tick 50, after the last burst at 45. Mobs in a 15 by 6 by 15 box get a
            // random sideways push of up to 0.75 and an upward push of 4 to 6.
            Collection<Entity> nearby = world.getNearbyEntities(center, 15, 6, 15);
            for (Entity e : nearby) {
                if (e instanceof LivingEntity && !(e instanceof Player)) {
                    Vector up = new Vector(
                            (Math.random()-0.5)*1.5, 4 + Math.random()*2, (Math.random()-0.5)*1.5);
                    e.setVelocity(up);
                    e.getWorld().spawnParticle(Particle.BLOCK, e.getLocation(), 15, 0.5, 0.5, 0.5, 0.15,
                            Bukkit.createBlockData(Material.DIRT));
                }
            }
            world.spawnParticle(Particle.EXPLOSION_EMITTER, center, 8, 3, 0.5, 3, 0.1);
            world.spawnParticle(Particle.BLOCK, center.clone().add(0,0.5,0), 300, 5, 1, 5, 0.3,
                    Bukkit.createBlockData(Material.DIRT));
            world.spawnParticle(Particle.BLOCK, center.clone().add(0,0.5,0), 150, 5, 1, 5, 0.3,
                    Bukkit.createBlockData(Material.STONE));
            world.playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.2f);
            world.playSound(center, Sound.ENTITY_ENDER_DRAGON_DEATH, 0.5f, 0.5f);
            player.sendMessage(ChatColor.GOLD + "The earth is still. For now.");
        }, 50L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // VOID — Void rifts pulling mobs for 25 seconds, then black hole
    // ─────────────────────────────────────────────────────────────────────────
    private void activateVoid(Player player) {
        // Only the opening sound uses this location; the rifts are placed around the player's
        // current location.
        Location center = player.getLocation();
        World world = player.getWorld();

        world.playSound(center, Sound.BLOCK_BEACON_ACTIVATE, 0.7f, 0.5f);
        player.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Void rifts tear open around you — the black hole is coming!");

        // Random void rifts every 1.5s that pull mobs
        final int[] tick = {0};
        // 500-tick limit after a 20-tick delay, the same timing as Ancient and Storm.
        Bukkit.getScheduler().runTaskTimer(plugin, voidTask -> {
            if (tick[0] >= 500) {
                voidTask.cancel();
                triggerVoidFinale(player, world);
                return;
            }

            // One rift every 30 ticks, 17 in all (ticks 0 to 480). Each opens 4 to 10 blocks from
            // the player at a random angle.
            if (tick[0] % 30 == 0) {
                double angle = Math.random() * Math.PI * 2;
                double radius = 4 + Math.random() * 6;
                Location playerLoc = player.getLocation(); // follows player
                // Held fixed for this rift; the pull, the drawing and the later teleport all use
                // it or the player location of this tick.
                Location riftLoc = playerLoc.clone().add(Math.cos(angle)*radius, 0.5, Math.sin(angle)*radius);

                // Void rift opens
                for (int rf = 0; rf < 20; rf++) {
                    final int frf = rf;
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        // Twenty frames 2 ticks apart. The spiral narrows from 2 to the 0.1 floor,
                        // reached at frame 19, rises 0.1 per frame and turns 0.3 rad each frame.
                        double r2 = Math.max(0.1, 2 - frf * 0.1);
                        for (int p = 0; p < 10; p++) {
                            double a = p * (Math.PI * 2 / 10) + frf * 0.3;
                            Location loc = riftLoc.clone().add(Math.cos(a)*r2, frf*0.1, Math.sin(a)*r2);
                            world.spawnParticle(Particle.PORTAL, loc, 2, 0.05, 0.1, 0.05, 0.3);
                        }
                    }, frf * 2L);
                }

                // Pull nearby mobs into the rift
                Collection<Entity> nearby = world.getNearbyEntities(riftLoc, 5, 3, 5);
                for (Entity e : nearby) {
                    if (e instanceof LivingEntity le && !(e instanceof Player)) {
                        // A single velocity of 1.5 toward the rift, not a steady pull. The
                        // direction goes from the mob to the rift.
                        Vector pull = riftLoc.toVector().subtract(e.getLocation().toVector()).normalize().multiply(1.5);
                        e.setVelocity(pull);
                        // Teleport them out after being "sucked in"
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!le.isDead()) {
                                double ta = Math.random() * Math.PI * 2;
                                Location tpLoc = playerLoc.clone().add(Math.cos(ta)*15, 0, Math.sin(ta)*15);
                                le.teleport(tpLoc);
                                world.spawnParticle(Particle.PORTAL, le.getLocation(), 20, 0.5, 1, 0.5, 0.2);
                                le.damage(12.0, player);
                            }
                        }, 20L);
                    }
                }
                world.playSound(riftLoc, Sound.ENTITY_ENDERMAN_TELEPORT, 0.8f, 0.5f);
            }

            // Player-following void particles always
            if (tick[0] % 10 == 0) {
                world.spawnParticle(Particle.PORTAL, player.getLocation().add(0, 0.5, 0), 5, 0.3, 0.5, 0.3, 0.05);
                // Speed at amplifier 2 (level III) lasts 30 ticks and is renewed every 10, so it
                // stays on without gaps. The three false flags hide its ambient look, particles
                // and icon.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 30, 2, false, false, false));
            }

            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * Reads the center once. Then it runs 60 ticks of spiral and pull, and on the 61st run does
     * the final pull and kill.
     */
    private void triggerVoidFinale(Player player, World world) {
        Location center = player.getLocation();
        player.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "THE BLACK HOLE OPENS!");
        world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.3f);

        // Spiral collapse — all mobs in 20 blocks get sucked to center then vanish
        final int[] suckTick = {0};
        Bukkit.getScheduler().runTaskTimer(plugin, suckTask -> {
            // Checked first, so the final blast runs exactly once, on the run after suckTick
            // reaches 60, and the return skips the spiral.
            if (suckTick[0] >= 60) {
                suckTask.cancel();
                // Final void explosion
                Collection<Entity> nearby = world.getNearbyEntities(center, 20, 10, 20);
                for (Entity e : nearby) {
                    if (e instanceof LivingEntity le && !(e instanceof Player)) {
                        // A last pull of speed 3 toward the center; after 10 ticks, each mob still
                        // alive takes 9999 damage credited to the player.
                        Vector pull = center.toVector().subtract(e.getLocation().toVector()).normalize().multiply(3);
                        e.setVelocity(pull);
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (!le.isDead()) {
                                le.damage(9999, player);
                                world.spawnParticle(Particle.PORTAL, le.getLocation(), 30, 0.5, 0.5, 0.5, 0.3);
                            }
                        }, 10L);
                    }
                }
                world.spawnParticle(Particle.PORTAL, center.clone().add(0,1,0), 500, 3, 3, 3, 0.5);
                world.spawnParticle(Particle.EXPLOSION_EMITTER, center.clone().add(0,1,0), 5, 1, 1, 1, 0.1);
                world.playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.2f);
                world.playSound(center, Sound.ENTITY_ENDER_DRAGON_DEATH, 0.8f, 0.8f);
                player.sendMessage(ChatColor.DARK_GRAY + "The void collapses. Nothing remains.");
                return;
            }

            // Spiral collapse effect
            double radius = 15 - suckTick[0] * 0.2;
            for (int p = 0; p < 20; p++) {
                double angle = p * (Math.PI / 10) + suckTick[0] * 0.3;
                double height = (Math.random() - 0.5) * 4;
                Location loc = center.clone().add(Math.cos(angle)*radius, height, Math.sin(angle)*radius);
                world.spawnParticle(Particle.PORTAL, loc, 3, 0.1, 0.1, 0.1, 0.5);
            }

            // Keep pulling mobs inward
            Collection<Entity> nearby = world.getNearbyEntities(center, 20, 10, 20);
            for (Entity e : nearby) {
                if (e instanceof LivingEntity && !(e instanceof Player)) {
                    // Every tick, mobs in a 20 by 10 by 20 box get velocity 0.5 toward the center.
                    // Each call replaces the last velocity, so they keep drifting inward.
                    Vector pull = center.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.5);
                    e.setVelocity(pull);
                }
            }

            if (suckTick[0] % 5 == 0) {
                // Every 5 ticks; the pitch rises from 0.3 to 0.85.
                world.playSound(center, Sound.ENTITY_ENDERMAN_TELEPORT, 0.4f, 0.3f + suckTick[0]*0.01f);
            }
            suckTick[0]++;
        }, 0L, 1L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // STORM — Lightning chains for 25 seconds, then mega thunderstorm
    // ─────────────────────────────────────────────────────────────────────────
    private void activateStorm(Player player) {
        // Only the opening thunder uses this location; the chains and strikes are centered on the
        // player's current location.
        Location center = player.getLocation();
        World world = player.getWorld();

        world.playSound(center, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 0.8f);
        player.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Lightning chains across the land — await the THUNDERSTORM!");

        final int[] tick = {0};
        // 500-tick limit after a 20-tick delay, about 26 seconds before the finale.
        Bukkit.getScheduler().runTaskTimer(plugin, stormTask -> {
            if (tick[0] >= 500) {
                stormTask.cancel();
                triggerStormFinale(player, world);
                return;
            }

            // Lightning chain every 0.75 seconds hitting up to 6 different mobs
            if (tick[0] % 15 == 0) {
                // A chain fires every 15 ticks, 34 times in all, on entities in a 12 by 6 by 12
                // box around the player.
                Collection<Entity> nearby = world.getNearbyEntities(player.getLocation(), 12, 6, 12);
                LivingEntity last = null;
                int chains = 0;
                for (Entity e : nearby) {
                    // Only the first six living non-players, in the collection's order, are
                    // struck. Later ones still loop but fail the chains < 6 test.
                    if (e instanceof LivingEntity le && !(e instanceof Player) && chains < 6) {
                        // A real strike plus 6 direct damage, both on the mob's spot; the direct
                        // damage is credited to the player.
                        world.strikeLightning(le.getLocation());
                        le.damage(6.0, player);
                        // Visual lightning arc between mobs
                        if (last != null) {
                            Location from = last.getLocation().add(0,1,0);
                            Location to = le.getLocation().add(0,1,0);
                            double dist = from.distance(to);
                            // Three points per block: mobs 5 blocks apart give 15 steps and 16
                            // points. Each is delayed st/3 ticks, so the arc takes about 5 ticks
                            // to draw.
                            int steps = (int)(dist * 3);
                            for (int st = 0; st <= steps; st++) {
                                final int fst = st;
                                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                    double t = (double) fst / steps;
                                    // Subtracting Locations gives the offset from start to end;
                                    // multiplying by t = fst/steps puts each point that fraction
                                    // of the way along.
                                    Location mid = from.clone().add(to.clone().subtract(from).multiply(t));
                                    world.spawnParticle(Particle.ELECTRIC_SPARK, mid, 2, 0.05, 0.05, 0.05, 0.02);
                                }, st / 3L);
                            }
                        }
                        // Only struck mobs become the next arc's start, so the arcs join the chain
                        // in order.
                        last = le;
                        chains++;
                    }
                }
                // Random strike near player
                double a = Math.random() * Math.PI * 2;
                double r = 3 + Math.random() * 6;
                // An effect-only bolt 3 to 9 blocks from the player on each chain tick, for show.
                world.strikeLightningEffect(player.getLocation().add(Math.cos(a)*r, 0, Math.sin(a)*r));
            }

            // Player speed buff always
            if (tick[0] % 5 == 0) {
                world.spawnParticle(Particle.ELECTRIC_SPARK, player.getLocation().add(0,1,0), 3, 0.4, 0.5, 0.4, 0.03);
                // Speed level III for 20 ticks, renewed every 5, so it stays on while the timer
                // runs.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20, 2, false, false, false));
            }

            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * Reads the center when the chains end. The cloud ring runs at ticks 0 to 57, fifty real bolts
     * at 60 to 158, and the center cluster at 170.
     */
    private void triggerStormFinale(Player player, World world) {
        Location center = player.getLocation();
        player.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "THE THUNDERSTORM UNLEASHES!");
        world.playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 0.5f);

        // Clouds gather
        for (int f = 0; f < 20; f++) {
            final int ff = f;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // The ring tightens from 12 to 4.4 blocks over 20 frames, 3 ticks apart, 16 points
                // each.
                double radius = 12 - ff * 0.4;
                for (int p = 0; p < 16; p++) {
                    double angle = p * (Math.PI / 8);
                    Location loc = center.clone().add(Math.cos(angle)*radius, 0.5, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.ELECTRIC_SPARK, loc, 3, 0.1, 0.2, 0.1, 0.05);
                }
                // Thunder on frames 0, 4, 8, 12 and 16, with the pitch rising 0.2 each time from
                // 1.5.
                if (ff % 4 == 0) world.playSound(center, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.5f, 1.5f + ff*0.05f);
            }, f * 3L);
        }

        // Massive storm lighting
        for (int bolt = 0; bolt < 50; bolt++) {
            final int fb = bolt;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                double angle = Math.random() * Math.PI * 2;
                double radius = Math.random() * 15;
                Location boltLoc = center.clone().add(Math.cos(angle)*radius, 0, Math.sin(angle)*radius);
                // Real bolts at a random point up to 15 blocks from the center, one every 2 ticks
                // from tick 60.
                world.strikeLightning(boltLoc);
                world.spawnParticle(Particle.ELECTRIC_SPARK, boltLoc.add(0,1,0), 10, 0.5, 1, 0.5, 0.1);
            }, 60L + fb * 2L);
        }

        // Dead center cluster
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Five effect-only strikes on the center at tick 170, after the last real bolt at 158.
            for (int i = 0; i < 5; i++) world.strikeLightningEffect(center);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, center.clone().add(0,1,0), 5, 1, 1, 1, 0.1);
            world.spawnParticle(Particle.ELECTRIC_SPARK, center.clone().add(0,1,0), 200, 2, 3, 2, 0.3);
            world.playSound(center, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 2.0f, 0.3f);
            player.sendMessage(ChatColor.YELLOW + "The storm passes. The air smells of thunder.");
        }, 170L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // BLOOD — Blood aura drains mobs for 25 seconds, then nova finale
    // ─────────────────────────────────────────────────────────────────────────
    private void activateBlood(Player player) {
        // Only the opening roar uses this location; the aura and the drain follow the player's
        // current location.
        Location center = player.getLocation();
        World world = player.getWorld();

        world.playSound(center, Sound.ENTITY_RAVAGER_ROAR, 1.0f, 1.5f);
        player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "BLOOD FRENZY — lifesteal is infinite until the NOVA!");

        // Duration 9999 ticks with amplifiers 3, 1 and 1 (Strength IV, Speed II, Regeneration II),
        // icons shown. The timer removes them after 500 counted ticks, so they normally last about
        // 26 seconds.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 9999, 3, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9999, 1, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 9999, 1, false, false, true));

        final int[] tick = {0};
        // Same 20-tick delay and 500-tick limit as Ancient, Void and Storm.
        Bukkit.getScheduler().runTaskTimer(plugin, bloodTask -> {
            if (tick[0] >= 500) {
                bloodTask.cancel();
                // removePotionEffect clears any effect of that type, so a Strength, Speed or
                // Regeneration effect the player had from elsewhere is removed too.
                player.removePotionEffect(PotionEffectType.STRENGTH);
                player.removePotionEffect(PotionEffectType.SPEED);
                player.removePotionEffect(PotionEffectType.REGENERATION);
                triggerBloodFinale(player, world);
                return;
            }

            // Blood particles follow player constantly
            if (tick[0] % 3 == 0) {
                // Blood particles at the player every 3 ticks, read from their current location.
                world.spawnParticle(Particle.CRIT, player.getLocation().add(0,1,0), 4, 0.4, 0.6, 0.4, 0.1);
                world.spawnParticle(Particle.FALLING_DUST, player.getLocation().add(0, 0.5, 0), 2,
                        0.3, 0.4, 0.3, 0.03, Bukkit.createBlockData(Material.NETHER_WART_BLOCK));
            }

            // Drain nearby mobs every 20 ticks
            if (tick[0] % 20 == 0) {
                // Every 20 ticks, each living non-player in an 8 by 4 by 8 box takes 6 damage and
                // adds 2 to the heal total. Three mobs give 6 health back.
                Collection<Entity> nearby = world.getNearbyEntities(player.getLocation(), 8, 4, 8);
                double totalHeal = 0;
                for (Entity e : nearby) {
                    if (e instanceof LivingEntity le && !(e instanceof Player)) {
                        le.damage(6.0, player);
                        totalHeal += 2.0;
                        world.spawnParticle(Particle.CRIT, le.getLocation().add(0,1,0), 5, 0.2, 0.3, 0.2, 0.05);
                    }
                }
                if (totalHeal > 0) {
                    // The heal is capped at max health, so at full health the drain only damages.
                    // The heart count equals the heal: 6 hearts for three mobs.
                    player.setHealth(Math.min(player.getHealth() + totalHeal, player.getMaxHealth()));
                    world.spawnParticle(Particle.HEART, player.getLocation().add(0, 2, 0), (int) totalHeal, 0.5, 0.3, 0.5, 0.02);
                }
            }

            tick[0]++;
        }, 20L, 1L);
    }

    /**
     * The center is read when the frenzy ends. The rings close in from 15 to 3.4 blocks over ticks
     * 0 to 58, and the nova starts at tick 60.
     */
    private void triggerBloodFinale(Player player, World world) {
        Location center = player.getLocation();
        player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "BLOOD NOVA!");
        world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.8f);

        for (int f = 0; f < 30; f++) {
            final int ff = f;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                double radius = 15 - ff * 0.4;
                for (int p = 0; p < 16; p++) {
                    double angle = p * (Math.PI / 8);
                    // A random height within 2 blocks makes the closing ring look like a rough
                    // cylinder, not a flat circle.
                    double height = (Math.random() - 0.5) * 4;
                    Location loc = center.clone().add(Math.cos(angle)*radius, height, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.CRIT, loc, 2, 0.1, 0.1, 0.1, 0.05);
                    world.spawnParticle(Particle.FALLING_DUST, loc, 1, 0.1, 0.1, 0.1, 0.02,
                            Bukkit.createBlockData(Material.NETHER_WART_BLOCK));
                }
                // The crit pitch climbs 0.03 per frame, from 0.5 to 1.37.
                world.playSound(center, Sound.ENTITY_PLAYER_ATTACK_CRIT, 0.3f, 0.5f + ff*0.03f);
            }, ff * 2L);
        }

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Twenty-five waves 3 ticks apart (ticks 60 to 132). Wave fw has radius 0.8·fw, up to
            // 19.2, with (int)(radius·8) + 12 points, so wave 0 is 12 points at the center.
            for (int wave = 0; wave < 25; wave++) {
                final int fw = wave;
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    double radius = fw * 0.8;
                    int points = (int)(radius * 8) + 12;
                    for (int p = 0; p < points; p++) {
                        double angle = p * (Math.PI * 2 / points);
                        Location loc = center.clone().add(Math.cos(angle)*radius, 0.5, Math.sin(angle)*radius);
                        world.spawnParticle(Particle.CRIT, loc, 3, 0.1, 0.2, 0.1, 0.1);
                        world.spawnParticle(Particle.FALLING_DUST, loc, 2, 0.1, 0.2, 0.1, 0.03,
                                Bukkit.createBlockData(Material.NETHER_WART_BLOCK));
                        world.spawnParticle(Particle.EXPLOSION, loc, 1, 0.1, 0.1, 0.1, 0);
                    }
                    // The box is 1 block wider than the ring. Each wave kills every non-player
                    // living entity in it with 9999 damage and heals the player 2 per entity,
                    // capped at max health.
                    Collection<Entity> nearby = world.getNearbyEntities(center, radius+1, 4, radius+1);
                    for (Entity e : nearby) {
                        if (e instanceof LivingEntity le && !(e instanceof Player)) {
                            world.spawnParticle(Particle.CRIT, le.getLocation().add(0,1,0), 15, 0.4, 0.4, 0.4, 0.1);
                            le.damage(9999, player);
                            player.setHealth(Math.min(player.getHealth() + 2, player.getMaxHealth()));
                        }
                    }
                    // A crit sound on every third wave, pitch rising from 0.4.
                    if (fw % 3 == 0) world.playSound(center, Sound.ENTITY_PLAYER_ATTACK_CRIT, 0.6f, 0.4f + fw*0.02f);
                }, fw * 3L);
            }
            // Runs in the same tick the waves are scheduled, so this burst and the closing message
            // come before the first wave is drawn.
            world.spawnParticle(Particle.EXPLOSION_EMITTER, center.clone().add(0,1,0), 8, 1, 1, 1, 0.1);
            world.playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.4f);
            player.sendMessage(ChatColor.DARK_RED + "The blood nova fades. You feel reborn.");
        }, 60L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // DIVINE — Judgement: calm → clouds → heavenly, hellfire, soul and void unleash
    // ─────────────────────────────────────────────────────────────────────────
    private void activateDivine(Player player) {
        // This fixed center places the calm ring, the clouds, the flashes and the final burst. The
        // four routines started in phase 3 take new centers from the player's location at that
        // time.
        Location center = player.getLocation();
        World world = player.getWorld();

        // Title for the activating player
        player.sendTitle(
                ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "✦ DIVINE JUDGEMENT ✦",
                ChatColor.WHITE + "All forces converge...",
                5, 60, 20
        );

        // PHASE 1: Calm — darkness and resistance for 10 seconds
        player.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 80, 0, false, false, false));
        // Darkness for 80 ticks, and Resistance amplifier 4 (level V) for 200 ticks, which lasts
        // past the unleash at tick 150.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 4, false, false, true));

        // Broadcast divine message to all online players
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Sent to every online player, the caster included, with a blank line before and
            // after.
            online.sendMessage("");
            online.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "      ✦ DIVINE JUDGEMENT HAS BEGUN ✦");
            online.sendMessage(ChatColor.GRAY + "             " + player.getName() + " calls upon all divine forces!");
            online.sendMessage("");
        }

        // Calm particles — gentle rising glow
        for (int t = 0; t < 15; t++) {
            // Fifteen frames 5 ticks apart (0 to 70). The ring grows 2 blocks a frame to 28, and
            // the thunder gets louder from 0.4 to 0.96.
            final int ft = t;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                world.playSound(center, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.4f + ft*0.04f, 0.3f + ft*0.02f);
                world.playSound(center, Sound.ENTITY_ENDER_DRAGON_FLAP, 0.2f, 0.5f);
                // Ring of energy growing
                for (int p = 0; p < 20; p++) {
                    double angle = p * (Math.PI / 10);
                    double radius = ft * 2.0;
                    Location loc = center.clone().add(Math.cos(angle)*radius, 0.5, Math.sin(angle)*radius);
                    world.spawnParticle(Particle.PORTAL, loc, 2, 0.2, 0.3, 0.2, 0.1);
                    world.spawnParticle(Particle.SMOKE, loc, 2, 0.2, 0.5, 0.2, 0.02);
                }
            }, ft * 5L);
        }

        // PHASE 2: Clouds gather
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Phase 2 starts at tick 75, while the last calm frame (tick 70) has already run.
            world.playSound(center, Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.4f);
            world.playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 0.3f);

            // Dark cloud swirl form
            for (int cloudTick = 0; cloudTick < 40; cloudTick++) {
                // Forty frames 2 ticks apart, running from tick 75 to 153, so the clouds go on
                // past the unleash at 150.
                final int fct = cloudTick;
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    // Swirling dark clouds above
                    for (int c = 0; c < 15; c++) {
                        // Each frame places 15 cloud puffs anywhere within 40 blocks in x and z
                        // and 28 to 34 blocks above the center.
                        double cx = (Math.random() - 0.5) * 80;
                        double cz = (Math.random() - 0.5) * 80;
                        double cy = 28 + Math.random() * 6;
                        Location cloudLoc = center.clone().add(cx, cy, cz);
                        world.spawnParticle(Particle.SMOKE, cloudLoc, 8, 3, 0.5, 3, 0.01);
                        world.spawnParticle(Particle.CLOUD, cloudLoc, 5, 2, 0.3, 2, 0.01);
                        if (fct % 5 == 0) {
                            // Some portal sparks inside clouds
                            world.spawnParticle(Particle.PORTAL, cloudLoc, 3, 1, 0.2, 1, 0.05);
                        }
                    }
                }, fct * 2L);
            }

            // Random lightning flashes within clouds
            final int[] flashCount = {0};
            // The first flash comes 5 ticks into phase 2 (tick 80), then one every 3 ticks.
            // Flashes 0 to 99 run until tick 377, and the next run cancels the task. They are
            // effect-only strikes within 30 blocks.
            Bukkit.getScheduler().runTaskTimer(plugin, cloudTask -> {
                if (flashCount[0] >= 100) { cloudTask.cancel(); return; }
                double cx = (Math.random() - 0.5) * 60;
                double cz = (Math.random() - 0.5) * 60;
                world.strikeLightningEffect(center.clone().add(cx, 0, cz)); // visual only
                flashCount[0]++;
            }, 5L, 3L);

        }, 75L); // after 3.75s

        // PHASE 3: Abilities unleash — after 7.5 seconds
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Phase 3 at tick 150 replaces the earlier title with its own.
            player.sendTitle(
                    ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "ALL FORCES UNLEASH",
                    ChatColor.WHITE + "Heaven. Hell. Soul. Void.",
                    3, 50, 15
            );

            world.playSound(center, Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.5f);
            world.playSound(center, Sound.ENTITY_ENDER_DRAGON_DEATH, 0.6f, 0.8f);

            // Fire four ultimate effects at once
            activateHeavenly(player);
            // Each call reads the player's location now and starts its own timers, so the four
            // effects and their finales overlap on their own clocks. Only the opening beam, the
            // calm ring and the burst below stay on the original center.
            activateHellfire(player);
            activateSoul(player);
            activateVoid(player);

            // Burst visual
            world.spawnParticle(Particle.TOTEM_OF_UNDYING, center.clone().add(0,1,0), 300, 2, 3, 2, 0.5);
            world.spawnParticle(Particle.EXPLOSION_EMITTER, center.clone().add(0,1,0), 10, 3, 2, 3, 0.1);
            world.spawnParticle(Particle.END_ROD, center.clone().add(0,1,0), 100, 3, 3, 3, 0.3);
            world.spawnParticle(Particle.SOUL_FIRE_FLAME, center.clone().add(0,1,0), 60, 2, 2, 2, 0.2);
            world.spawnParticle(Particle.PORTAL, center.clone().add(0,1,0), 80, 2, 2, 2, 0.3);
            world.playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.2f);
            // Sent at tick 150, while the four started effects are just beginning and run on for
            // up to about a minute.
            player.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "✦ Divine Judgement is complete. ✦");

        }, 150L); // after 7.5s
    }
}
