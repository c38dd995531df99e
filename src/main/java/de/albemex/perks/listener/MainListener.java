/*
 * Gives players toggleable perks, each saved per player as an "an"/"aus" string in PerksCMD.yPerks
 * and written to the PerksCMD.Perks file. Clicks in the inventory titled "§aPerks" flip a perk's
 * flag, save it, call PerksCMD.InvOpener again, and add or remove a potion effect for the
 * effect-based perks. The damage, hunger, experience and death handlers read the same keys and
 * change or cancel their events only when the player has the perk's permission and the flag is
 * "an". A "/perksystem" command prints an info page, using the "Prefix" entry from the plugin
 * config.
 */
package de.albemex.perks.listener;

import de.albemex.perks.cmds.PerksCMD;
import de.albemex.perks.main.Main;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MainListener implements Listener {
	

    /**
     * Held only so onCMD can read the plugin config.
     */
    private Main plugin; 
    /**
     * Registering inside the constructor means creating the listener is all the setup it needs.
     * Create it only once, because each extra instance would handle every event again, and
     * "Doppelte XP" would then double an already doubled amount.
     */
    public MainListener(Main plugin) {
            
            this.plugin = plugin; 
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
            
    }


	 /**
	  * Every branch follows the same steps: match the clicked item's display name, require the
	  * perk permission, flip the flag under "<player name>.<key>", save the file, call InvOpener,
	  * and then add or remove a potion effect for Nachtsicht, SchnellerAbbauen and
	  * SchnellerLaufen.
	  */
	 @EventHandler
	public void onClick(InventoryClickEvent e) {
		 // This cast assumes that whoever clicked is a Player.
		 Player p = (Player) e.getWhoClicked();
		 // The menu is recognised only by its colour-coded title, compared without regard to case,
		 // so any other inventory with that title is handled the same way.
		 if(e.getInventory().getName().equalsIgnoreCase("§aPerks")) {
			 // The click is cancelled before the item checks, so items in this menu can't be taken
			 // or moved even when the click lands on an empty or unnamed slot.
			 e.setCancelled(true);
			 // Empty slots, items without meta, and items without a display name match no perk, so
			 // the handler stops here.
			 if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
				return;
			 }
			 // Each entry toggles its perk between "an" and "aus" (unset counts as "aus")
			 if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aKein Fallschaden")) {
				 // Without the permission the click does nothing, and the stored flag stays as it
				 // was.
				 if(p.hasPermission("Perks.Fallschaden")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".Fallschaden") == null || PerksCMD.yPerks.getString(p.getName() + ".Fallschaden").equalsIgnoreCase("aus")) {
						 	// Keys combine the player's name and the perk key, for example
						 	// "<name>.Fallschaden", so flags follow the name and not the player's
						 	// identity.
						 	PerksCMD.yPerks.set(p.getName() + ".Fallschaden", "an");		
							try {
								// If saving fails, the stack trace is printed and the in-memory
								// value stays changed. The handlers below read yPerks, so the perk
								// still takes effect until the plugin reloads.
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// InvOpener is called only after set and save, so anything it reads
							// from yPerks already sees the new value.
							PerksCMD.InvOpener(p);
			            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".Fallschaden").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".Fallschaden", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
				
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eNachtsicht")) {
				 if(p.hasPermission("Perks.Nachtsicht")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".Nachtsicht") == null || PerksCMD.yPerks.getString(p.getName() + ".Nachtsicht").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".Nachtsicht", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
							// The duration is given in ticks: 99999999 / 20 ≈ 5,000,000 seconds,
							// or about 58 days. Amplifier 0 means effect level I.
							p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 99999999, 0));
			            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".Nachtsicht").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".Nachtsicht", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
							// Turning the perk off removes every night vision effect, including
							// one the player got from another source.
							p.getPlayer().removePotionEffect(PotionEffectType.NIGHT_VISION);
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§5Doppelte XP")) {
				 if(p.hasPermission("Perks.DoppelteXP")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".DoppelteXP") == null || PerksCMD.yPerks.getString(p.getName() + ".DoppelteXP").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".DoppelteXP", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
		            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".DoppelteXP").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".DoppelteXP", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cSchneller abbauen")) {
				 if(p.hasPermission("Perks.SchnellerAbbauen")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".SchnellerAbbauen") == null || PerksCMD.yPerks.getString(p.getName() + ".SchnellerAbbauen").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".SchnellerAbbauen", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
							// This uses the same long duration as night vision, applied as Haste
							// level I.
							p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 99999999, 0));
					 } else if(PerksCMD.yPerks.getString(p.getName() + ".SchnellerAbbauen").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".SchnellerAbbauen", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
							// As with night vision, this removes any Haste effect, not only the
							// one this perk added.
							p.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§3Kein Feuerschaden")) {
				 if(p.hasPermission("Perks.Feuerschaden")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".Feuerschaden") == null || PerksCMD.yPerks.getString(p.getName() + ".Feuerschaden").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".Feuerschaden", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
		            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".Feuerschaden").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".Feuerschaden", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§7Schneller laufen")) {
				 if(p.hasPermission("Perks.SchnellerLaufen")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".SchnellerLaufen") == null || PerksCMD.yPerks.getString(p.getName() + ".SchnellerLaufen").equalsIgnoreCase("aus")) {
						 PerksCMD.yPerks.set(p.getName() + ".SchnellerLaufen", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
							p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 99999999, 0));
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".SchnellerLaufen").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".SchnellerLaufen", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
							p.getPlayer().removePotionEffect(PotionEffectType.SPEED);
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cKein ertrinken")) {
				 // The key and the permission here are lowercase "ertrinken", and onDMG checks
				 // these same strings.
				 if(p.hasPermission("Perks.ertrinken")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".ertrinken") == null || PerksCMD.yPerks.getString(p.getName() + ".ertrinken").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".ertrinken", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
		            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".ertrinken").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".ertrinken", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bXP nach Tod behalten")) {
				 // When this flag is on, onDeath keeps the player's level.
				 if(p.hasPermission("Perks.XPNachTodBehalten")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".XPNachTodBehalten") == null || PerksCMD.yPerks.getString(p.getName() + ".XPNachTodBehalten").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".XPNachTodBehalten", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
		            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".XPNachTodBehalten").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".XPNachTodBehalten", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
			 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eKein Hunger")) {
				 if(p.hasPermission("Perks.Hunger")) {
					 if (PerksCMD.yPerks.getString(p.getName() + ".Hunger") == null || PerksCMD.yPerks.getString(p.getName() + ".Hunger").equalsIgnoreCase("aus")) {
						 	PerksCMD.yPerks.set(p.getName() + ".Hunger", "an");		
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p);
		            
					 }else if(PerksCMD.yPerks.getString(p.getName() + ".Hunger").equalsIgnoreCase("an")) {
						 PerksCMD.yPerks.set(p.getName() + ".Hunger", "aus");
							try {
								PerksCMD.yPerks.save(PerksCMD.Perks);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							PerksCMD.InvOpener(p); 
					 }
				 }
			 }
			 
		 }
		
	}
	 
	 /**
	  * Only fall, fire and drowning damage to players is handled. Each kind of damage needs its
	  * own permission and an "an" flag, so a player who loses the permission loses the protection
	  * even while the flag stays "an".
	  */
	 @EventHandler
		public void onDMG(EntityDamageEvent e) {
			 if(e.getEntity() instanceof Player) {
				 Player p = (Player) e.getEntity();
				 if(e.getCause().equals(DamageCause.FALL)) {
					 if(p.hasPermission("Perks.Fallschaden")) {
						 // A missing key counts as off here, which matches the toggle, where a
						 // missing key is treated as "aus".
						 if (PerksCMD.yPerks.getString(p.getName() + ".Fallschaden") != null && PerksCMD.yPerks.getString(p.getName() + ".Fallschaden").equalsIgnoreCase("an")) {
						 	e.setCancelled(true);
						 }
					 }
				 }else if(e.getCause().equals(DamageCause.FIRE) || e.getCause().equals(DamageCause.FIRE_TICK) || e.getCause().equals(DamageCause.LAVA)) {
					 if(p.hasPermission("Perks.Feuerschaden")) {
						 if (PerksCMD.yPerks.getString(p.getName() + ".Feuerschaden") != null && PerksCMD.yPerks.getString(p.getName() + ".Feuerschaden").equalsIgnoreCase("an")) {
						 	e.setCancelled(true);
						 }
					 }
				 }else if(e.getCause().equals(DamageCause.DROWNING)) {
					 if(p.hasPermission("Perks.ertrinken")) {
						 if (PerksCMD.yPerks.getString(p.getName() + ".ertrinken") != null && PerksCMD.yPerks.getString(p.getName() + ".ertrinken").equalsIgnoreCase("an")) {
						 	e.setCancelled(true);
						 }
					 }
				 }
			 }
		}
	 
	 /**
	  * Cancelling keeps the food level from changing in either direction, so while the perk is on,
	  * eating doesn't raise it either.
	  */
	 @EventHandler
		public void onHunger(FoodLevelChangeEvent e) {
		 if(e.getEntity() instanceof Player) {
			 Player p = (Player) e.getEntity();
			 if(p.hasPermission("Perks.Hunger")) {
				 if (PerksCMD.yPerks.getString(p.getName() + ".Hunger") != null && PerksCMD.yPerks.getString(p.getName() + ".Hunger").equalsIgnoreCase("an")) {
				 	e.setCancelled(true);
				 }
			 }
		 }
		}
	 
	 /**
	  * The gained amount is doubled before it is applied. For example, an orb worth 7 gives 14.
	  * Negative or zero amounts stay negative or zero.
	  */
	 @EventHandler
		public void onXP(PlayerExpChangeEvent e) {
		 Player p = e.getPlayer();
		 if(p.hasPermission("Perks.DoppelteXP")) {
			 if (PerksCMD.yPerks.getString(p.getName() + ".DoppelteXP") != null && PerksCMD.yPerks.getString(p.getName() + ".DoppelteXP").equalsIgnoreCase("an")) {
				 e.setAmount(e.getAmount() * 2);
			 }
		 }
		}
	 
	 /**
	  * Keeping the level and setting dropped experience to 0 work together: the player keeps the
	  * levels, and no experience orbs spawn that could give those points a second time.
	  */
	 @EventHandler
		public void onDeath(PlayerDeathEvent e) {
		 if(e.getEntity() instanceof Player) {
			 Player p = e.getEntity(); 
			 if(p.hasPermission("Perks.XPNachTodBehalten")) {
				 	 if (PerksCMD.yPerks.getString(p.getName() + ".XPNachTodBehalten") != null && PerksCMD.yPerks.getString(p.getName() + ".XPNachTodBehalten").equalsIgnoreCase("an")) {
					 
					 e.setKeepLevel(true);
					 e.setDroppedExp(0);
					 
				 }
			 }
		}
}
	 
		/**
		 * This runs for every command a player types, before the server looks it up, and it
		 * catches both spellings "perksystem" and "perkssystem".
		 */
		@EventHandler 
		public void onCMD(PlayerCommandPreprocessEvent e) {
		// The config must contain "Prefix". The "&" colour codes become "§", so "&7[Perks]" turns
		// into "§7[Perks]". The prefix is built on every command, even ones that don't match.
		String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§") ;
		Player p = e.getPlayer();
		// substring(1) drops the leading slash and the first word becomes the command name. For
		// example, "/PerkSystem info" gives ["PerkSystem", "info"], which matches because the
		// comparison ignores case.
		String[] cmd = e.getMessage().substring(1).split(" ");
		if (cmd[0].equalsIgnoreCase("perksystem") || cmd[0].equalsIgnoreCase("perkssystem")) {
			// Cancelling stops the server from handling the command itself, so the player sees
			// only the info page below.
			e.setCancelled(true);
			p.sendMessage("§8------------§a§lPerksSystem§8------------");
			p.sendMessage(Prefix + "§7Plugin: §cPerksSystem");
			p.sendMessage(Prefix + "§7Version: §c1.0");
			p.sendMessage(Prefix + "§7Coded by: §cExampleDev");
			p.sendMessage(" ");
			p.sendMessage(Prefix + "§7Neuerungen von v1.0");
			p.sendMessage(Prefix + "§a+ §7/Perks");
			p.sendMessage(" ");
			p.sendMessage(Prefix + "§7Permissions:");
			p.sendMessage(Prefix + "§a+ §7Perks.Fallschaden");
			p.sendMessage(Prefix + "§a+ §7Perks.Nachtsicht");
			p.sendMessage(Prefix + "§a+ §7Perks.DoppelteXP");
			p.sendMessage(Prefix + "§a+ §7Perks.SchnellerAbbauen");
			p.sendMessage(Prefix + "§a+ §7Perks.Feuerschaden");
			p.sendMessage(Prefix + "§a+ §7Perks.SchnellerLaufen");
			p.sendMessage(Prefix + "§a+ §7Perks.Ertrinken");
			p.sendMessage(Prefix + "§a+ §7Perks.XPNachTodBehalten");
			p.sendMessage(Prefix + "§a+ §7Perks.Hunger");
			p.sendMessage(" ");
			p.sendMessage(Prefix + "§7Bugfixes:");
			p.sendMessage(Prefix + "§c-");
			p.sendMessage("§8------------§a§lPerksSystem§8------------");
		}
	}
	 }
