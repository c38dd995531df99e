/*
 * Makes a stack of the given material and count with a display name and no lore, storing the meta
 * back because Bukkit's getItemMeta hands out a copy.
 */
package de.albemex.perks.main;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	public static ItemStack createItemOhneLore(Material material, String name, int anzahl) {
		ItemStack item = new ItemStack(material, anzahl);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

}
