// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<PotionEffectType, PotionEffect>(PotionEffectType.class);
	private Inventory openInventory;
	private int foodLevel = 20;
	private int totalExperience;

	public Player(String name, String... permissions) {
		this.name = name;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	// permission names match case-insensitively, as on a Bukkit server
	public boolean hasPermission(String name) {
		// Only names given at join count: there are no ops or plugin.yml permission defaults here,
		// which on Bukkit can grant a permission never set on the player.
		return permissions.contains(name.toLowerCase());
	}

	public void sendMessage(String message) {
		Server.print("to " + name + ": " + message);
	}

	public Inventory getOpenInventory() {
		// Null until an inventory is opened, whereas Bukkit always returns a view.
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Server.print(name + " sees " + inventory.getName() + ":");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				Server.print("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		if (effects.put(effect.getType(), effect) == null) {
			Server.print(name + " gets " + effect);
		}
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			Server.print(name + " loses " + type);
		}
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int exp) {
		totalExperience = exp;
	}
}
