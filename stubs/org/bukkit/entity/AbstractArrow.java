// Stand-in for the Minecraft server's API (Bukkit/Paper 1.21): only the members the plug-in calls.
package org.bukkit.entity;

public interface AbstractArrow extends Projectile {
    void setPickupStatus(PickupStatus status);

    enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
