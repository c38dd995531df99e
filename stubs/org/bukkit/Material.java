// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit;

public enum Material {
	BARRIER(166), CHAINMAIL_CHESTPLATE(303), COOKED_BEEF(364), DIAMOND_BOOTS(313), DIAMOND_HELMET(310),
	EXP_BOTTLE(384), GOLD_PICKAXE(285), INK_SACK(351), IRON_BOOTS(309), POTION(373);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
