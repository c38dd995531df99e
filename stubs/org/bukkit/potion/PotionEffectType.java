// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.potion;

public enum PotionEffectType {
	FAST_DIGGING, NIGHT_VISION, SPEED
}
