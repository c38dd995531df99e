/*
 * Handles the perks command by building a 45-slot menu of nine perks and opening it for the
 * player. Each perk gets an icon slot and a status slot beside it. The status is chosen from the
 * player's permission and a per-player on/off value read from the shared static YAML
 * configuration. Console senders get a prefixed refusal message instead. The constructor registers
 * the instance as the command's executor.
 */
package de.albemex.perks.cmds;

import de.albemex.perks.main.ItemBuilder;
import de.albemex.perks.main.Main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PerksCMD implements CommandExecutor {

	/**
	 * Both fields are static and set when the class is first initialized, so InvOpener reads the
	 * in-memory copy of User.yml loaded at that time rather than rereading the file on each call.
	 */
	public static File Perks = new File("plugins/Perks/User.yml");
	public static YamlConfiguration yPerks = YamlConfiguration.loadConfiguration(Perks);

	private Main plugin;

	public PerksCMD(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("perks").setExecutor(this);
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text, even for the console
	 * case.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			InvOpener(p);
		} else {
			// The configured prefix is read on each console use, and '&' is turned into '§' so
			// colour codes written with '&' in the config take effect.
			String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");
			Bukkit.getConsoleSender().sendMessage(Prefix + "§cPerks duerfen nur Spieler benutzen!");
		}
		return true;
	}

	/**
	 * Static so it can build the menu without a command instance; the left half puts the status to
	 * the right of each icon (icon 1, status 2; rows start at 1, 10, 19, 28, 37), the right half
	 * puts it to the left (icon 7, status 6).
	 */
	public static void InvOpener(Player p) {
		Inventory inv = Bukkit.createInventory(null, 45, "§aPerks");

		// A single barrier item is reused as the status for every perk the player has no
		// permission for.
		ItemStack NG = new ItemStack(Material.BARRIER);
		ItemMeta NGM = NG.getItemMeta();
		NGM.setDisplayName("§cNicht gekauft");
		ArrayList<String> Lore = new ArrayList<String>();
		Lore.add("§aDu kannst dir Perks");
		Lore.add("§aim §eShop §akaufen!");
		NGM.setLore(Lore);
		NG.setItemMeta(NGM);

		// Built with the numeric item id and data value constructor; Aktiviert and Deaktiviert
		// differ only in that data value and their names.
		ItemStack Aktiviert = new ItemStack(351, 1, (short) 10);
		ItemMeta AktiviertM = Aktiviert.getItemMeta();
		AktiviertM.setDisplayName("§aAktiviert");
		Aktiviert.setItemMeta(AktiviertM);

		ItemStack Deaktiviert = new ItemStack(351, 1, (short) 8);
		ItemMeta DeaktiviertM = Deaktiviert.getItemMeta();
		DeaktiviertM.setDisplayName("§cDeaktiviert");
		Deaktiviert.setItemMeta(DeaktiviertM);

		// Fallschaden
		ItemStack istack1 = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta istackMeta1 = istack1.getItemMeta();
		istackMeta1.setDisplayName("§aKein Fallschaden");
		istackMeta1.addEnchant(Enchantment.PROTECTION_FALL, 2, true);
		istack1.setItemMeta(istackMeta1);
		inv.setItem(1, istack1);
		// Each perk follows the same rule: no permission gives the barrier; with permission, a
		// missing value or "aus" gives Deaktiviert, and "an" gives Aktiviert, both compared
		// ignoring case. Any other value leaves the status slot empty. For example, player Alex
		// holding Perks.Fallschaden with "Alex.Fallschaden: AN" in the file gets Aktiviert in slot
		// 2.
		if (p.hasPermission("Perks.Fallschaden") == false) {
			inv.setItem(2, NG);
		} else if (yPerks.getString(p.getName() + ".Fallschaden") == null
				|| yPerks.getString(p.getName() + ".Fallschaden").equalsIgnoreCase("aus")) {
			inv.setItem(2, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".Fallschaden").equalsIgnoreCase("an")) {
			inv.setItem(2, Aktiviert);
		}
		// Nachtsicht
		inv.setItem(10, ItemBuilder.createItemOhneLore(Material.POTION, "§eNachtsicht", 1));
		if (p.hasPermission("Perks.Nachtsicht") == false) {
			inv.setItem(11, NG);
		} else if (yPerks.getString(p.getName() + ".Nachtsicht") == null
				|| yPerks.getString(p.getName() + ".Nachtsicht").equalsIgnoreCase("aus")) {
			inv.setItem(11, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".Nachtsicht").equalsIgnoreCase("an")) {
			inv.setItem(11, Aktiviert);
		}
		// Doppelte XP
		inv.setItem(19, ItemBuilder.createItemOhneLore(Material.EXP_BOTTLE, "§5Doppelte XP", 1));
		if (p.hasPermission("Perks.DoppelteXP") == false) {
			inv.setItem(20, NG);
		} else if (yPerks.getString(p.getName() + ".DoppelteXP") == null
				|| yPerks.getString(p.getName() + ".DoppelteXP").equalsIgnoreCase("aus")) {
			inv.setItem(20, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".DoppelteXP").equalsIgnoreCase("an")) {
			inv.setItem(20, Aktiviert);
		}
		// Schneller abbauen
		inv.setItem(28, ItemBuilder.createItemOhneLore(Material.GOLD_PICKAXE, "§cSchneller abbauen", 1));
		if (p.hasPermission("Perks.SchnellerAbbauen") == false) {
			inv.setItem(29, NG);
		} else if (yPerks.getString(p.getName() + ".SchnellerAbbauen") == null
				|| yPerks.getString(p.getName() + ".SchnellerAbbauen").equalsIgnoreCase("aus")) {
			inv.setItem(29, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".SchnellerAbbauen").equalsIgnoreCase("an")) {
			inv.setItem(29, Aktiviert);
		}
		// Feuerschaden
		ItemStack istack2 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemMeta istackMeta2 = istack2.getItemMeta();
		istackMeta2.setDisplayName("§3Kein Feuerschaden");
		istackMeta2.addEnchant(Enchantment.PROTECTION_FIRE, 2, true);
		istack2.setItemMeta(istackMeta2);
		inv.setItem(37, istack2);
		if (p.hasPermission("Perks.Feuerschaden") == false) {
			inv.setItem(38, NG);
		} else if (yPerks.getString(p.getName() + ".Feuerschaden") == null
				|| yPerks.getString(p.getName() + ".Feuerschaden").equalsIgnoreCase("aus")) {
			inv.setItem(38, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".Feuerschaden").equalsIgnoreCase("an")) {
			inv.setItem(38, Aktiviert);
		}
		// Schneller laufen
		inv.setItem(7, ItemBuilder.createItemOhneLore(Material.IRON_BOOTS, "§7Schneller laufen", 1));
		if (p.hasPermission("Perks.SchnellerLaufen") == false) {
			inv.setItem(6, NG);
		} else if (yPerks.getString(p.getName() + ".SchnellerLaufen") == null
				|| yPerks.getString(p.getName() + ".SchnellerLaufen").equalsIgnoreCase("aus")) {
			inv.setItem(6, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".SchnellerLaufen").equalsIgnoreCase("an")) {
			inv.setItem(6, Aktiviert);
		}
		// Ertrinken
		ItemStack istack3 = new ItemStack(Material.DIAMOND_HELMET);
		ItemMeta istackMeta3 = istack3.getItemMeta();
		istackMeta3.setDisplayName("§cKein ertrinken");
		istackMeta3.addEnchant(Enchantment.WATER_WORKER, 2, true);
		istack3.setItemMeta(istackMeta3);
		inv.setItem(16, istack3);
		// The same word forms both the permission suffix and the YAML key, so both use the
		// lowercase "ertrinken" exactly as written.
		if (p.hasPermission("Perks.ertrinken") == false) {
			inv.setItem(15, NG);
		} else if (yPerks.getString(p.getName() + ".ertrinken") == null
				|| yPerks.getString(p.getName() + ".ertrinken").equalsIgnoreCase("aus")) {
			inv.setItem(15, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".ertrinken").equalsIgnoreCase("an")) {
			inv.setItem(15, Aktiviert);
		}
		// XP nach Tod behalten
		inv.setItem(25, ItemBuilder.createItemOhneLore(Material.EXP_BOTTLE, "§bXP nach Tod behalten", 1));
		if (p.hasPermission("Perks.XPNachTodBehalten") == false) {
			inv.setItem(24, NG);
		} else if (yPerks.getString(p.getName() + ".XPNachTodBehalten") == null
				|| yPerks.getString(p.getName() + ".XPNachTodBehalten").equalsIgnoreCase("aus")) {
			inv.setItem(24, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".XPNachTodBehalten").equalsIgnoreCase("an")) {
			inv.setItem(24, Aktiviert);
		}
		// Hunger
		inv.setItem(34, ItemBuilder.createItemOhneLore(Material.COOKED_BEEF, "§eKein Hunger", 1));
		if (p.hasPermission("Perks.Hunger") == false) {
			inv.setItem(33, NG);
		} else if (yPerks.getString(p.getName() + ".Hunger") == null
				|| yPerks.getString(p.getName() + ".Hunger").equalsIgnoreCase("aus")) {
			inv.setItem(33, Deaktiviert);
		} else if (yPerks.getString(p.getName() + ".Hunger").equalsIgnoreCase("an")) {
			inv.setItem(33, Aktiviert);
		}

		// The menu opens only after every icon and status slot has been set, so the player never
		// sees it half filled.
		p.openInventory(inv);
	}

}
