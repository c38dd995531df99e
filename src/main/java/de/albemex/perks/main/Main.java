/*
 * Serves as the plugin's entry point. On enable it writes default message settings to the config,
 * starts a repeating sync task, prints startup messages with the configured prefix (with & turned
 * into §), and then creates the command and listener objects with this plugin. The task reads
 * per-player entries from PerksCMD.yPerks, keyed as player name plus perk name. Together with the
 * player's permissions, these entries decide whether night vision, haste or speed is added or
 * removed.
 */
package de.albemex.perks.main;

import de.albemex.perks.cmds.PerksCMD;
import de.albemex.perks.listener.MainListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	public void onEnable() {
		
		// Runs first because the Prefix lookup below reads the config, and the defaults make sure
		// that key exists on a fresh install.
		loadConfig();
		
//		Features Start
		onEffekte();
		
//		Features End
		
		String Prefix = getConfig().getString("Prefix").replace("&", "§");
		
		Bukkit.getConsoleSender().sendMessage(Prefix + "§aDas Plugin wurde erfolgreich gestartet!");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§6v1.0 by §2PluginDev"); 
		init();
	}
	
	public void onDisable() {
		// Builds the prefix the same way as onEnable, so colour codes written with & in the config
		// show up in the console.
		String Prefix = getConfig().getString("Prefix").replace("&", "§");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§aDas Plugin wurde erfolgreich beendet!");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§6v1.0 by §2PluginDev"); 
		
	}
	
	public void init() {
		// Both objects get this plugin instance, and neither reference is kept here.
		new PerksCMD(this);
		new MainListener(this);
	}
	
	public void loadConfig() {
		// addDefault only supplies values for absent keys, and copyDefaults(true) then writes them
		// into the saved file, so values an admin already changed stay as they are.
		getConfig().addDefault("Prefix", "&8[&a&lPerks&8] &r");
		getConfig().addDefault("NoPerms", "&cDazu hast du keine Rechte!");
		
		FileConfiguration cfg = getConfig();
		cfg.options().copyDefaults(true);
		saveConfig();
		
	}
	
	//Features
	public void onEffekte() {
		// Re-applies or removes the perk effects of every online player every 100 ticks
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// The first run happens immediately because the initial delay is 0.
			@Override
			public void run() {
				// checker
				for (Player all : Bukkit.getOnlinePlayers()) {
					// For a permitted player, an entry of "an" (case ignored) adds the effect,
					// "aus" removes it, a missing entry removes it, and any other text leaves it
					// unchanged.
					if (all.hasPermission("Perks.Nachtsicht")) {
						if (PerksCMD.yPerks.getString(all.getName() + ".Nachtsicht") != null) {
							if (PerksCMD.yPerks.getString(all.getName() + ".Nachtsicht").equalsIgnoreCase("an")) {
								// Amplifier 0 is level I; the very long duration is renewed every
								// run anyway.
								all.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 99999999, 0));
							} else if (PerksCMD.yPerks.getString(all.getName() + ".Nachtsicht").equalsIgnoreCase("aus")) {
								all.getPlayer().removePotionEffect(PotionEffectType.NIGHT_VISION);
							}
						} else {
							all.getPlayer().removePotionEffect(PotionEffectType.NIGHT_VISION);
						}
					} else if (PerksCMD.yPerks.getString(all.getName() + ".Nachtsicht") != null && PerksCMD.yPerks.getString(all.getName() + ".Nachtsicht").equalsIgnoreCase("an")) {
						// Without the permission, the effect is removed only while the entry still
						// says "an".
						all.getPlayer().removePotionEffect(PotionEffectType.NIGHT_VISION);
					}
					// Haste follows the same rules as night vision.
					if (all.hasPermission("Perks.SchnellerAbbauen")) {
						if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerAbbauen") != null) {
							if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerAbbauen").equalsIgnoreCase("an")) {
								all.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 99999999, 0));
							} else if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerAbbauen").equalsIgnoreCase("aus")) {
								all.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
							}
						} else {
							all.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
						}
					} else if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerAbbauen") != null && PerksCMD.yPerks.getString(all.getName() + ".SchnellerAbbauen").equalsIgnoreCase("an")) {
						all.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
					}
					// Speed follows the same rules as night vision.
					if (all.hasPermission("Perks.SchnellerLaufen")) {
						if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerLaufen") != null) {
							if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerLaufen").equalsIgnoreCase("an")) {
								all.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 99999999, 0));
							} else if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerLaufen").equalsIgnoreCase("aus")) {
								all.getPlayer().removePotionEffect(PotionEffectType.SPEED);
							}
						} else {
							all.getPlayer().removePotionEffect(PotionEffectType.SPEED);
						}
					} else if (PerksCMD.yPerks.getString(all.getName() + ".SchnellerLaufen") != null && PerksCMD.yPerks.getString(all.getName() + ".SchnellerLaufen").equalsIgnoreCase("an")) {
						all.getPlayer().removePotionEffect(PotionEffectType.SPEED);
					}
				}
			}
		}, 0, 100);
	}
}
