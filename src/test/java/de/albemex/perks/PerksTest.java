/*
 * Exercises the Perks plug-in end to end through a Server object. Each test joins players with
 * chosen permissions and drives commands, menu clicks, damage, hunger, experience, deaths or timer
 * ticks. It then checks the events' cancel flags, the menu items, and the values saved under
 * "player.perk". Before each test the saved files are removed, the perk store is reloaded, and
 * standard output is captured so that console and player messages can be searched. The slot
 * numbers used in the tests tie each perk to its toggle item and to the status item shown beside
 * it.
 */
package de.albemex.perks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.albemex.perks.cmds.PerksCMD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

// The plug-in as the stand-in server loads it, in target/server (surefire's working folder).
public class PerksTest {

	/**
	 * Indexed in step with the perk name arrays in the tests: 0 is Nachtsicht with NIGHT_VISION, 1
	 * is SchnellerAbbauen with FAST_DIGGING, and 2 is SchnellerLaufen with SPEED.
	 */
	private static final PotionEffectType[] EFFEKTE = { PotionEffectType.NIGHT_VISION, PotionEffectType.FAST_DIGGING, PotionEffectType.SPEED };

	/**
	 * Collects everything printed during one test, because start points System.out here; JUnit
	 * builds a new instance for each test, so each test gets an empty buffer.
	 */
	private final ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// With both files deleted, every test starts with no stored perks, and enabling must write
		// a fresh default config, which the first test reads back.
		new File("plugins/Perks/User.yml").delete();
		new File("plugins/Perks/config.yml").delete();
		// The perk store is static, so it is reloaded from the now missing file, which loads as
		// empty; values set by an earlier test in the same JVM cannot carry over.
		PerksCMD.yPerks = YamlConfiguration.loadConfiguration(PerksCMD.Perks);
		// The output is redirected before the server is built and enabled, so anything printed
		// during enable is captured as well.
		System.setOut(new PrintStream(ausgabe, true, "UTF-8"));
		server = new Server();
		server.enable();
	}

	private String ausgabe() throws Exception {
		// Decodes with the same charset the PrintStream encodes with, so the text reads back
		// exactly as written.
		return ausgabe.toString("UTF-8");
	}

	/**
	 * Runs /perks before every click so the slot refers to the perk menu. The event is returned so
	 * that callers can check whether it was cancelled.
	 */
	private InventoryClickEvent klick(Player p, int slot) {
		server.chat(p, "/perks");
		return server.click(p, slot);
	}

	private static String gespeichert(String pfad) {
		// Reads the file on disk rather than the in-memory store, which proves that a click writes
		// the change through.
		return YamlConfiguration.loadConfiguration(PerksCMD.Perks).getString(pfad);
	}

	private static String name(Inventory inv, int slot) {
		return inv.getItem(slot).getItemMeta().getDisplayName();
	}

	@Test
	public void startSchreibtConfigUndStopMeldetSich() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/Perks/config.yml"));
		assertEquals("&8[&a&lPerks&8] &r", config.getString("Prefix"));
		assertEquals("&cDazu hast du keine Rechte!", config.getString("NoPerms"));
		server.disable();
		assertTrue(ausgabe().contains("[Perks] Das Plugin wurde erfolgreich beendet!"));
	}

	@Test
	public void perksZeigtMenueMitStand() {
		Player alex = server.join("Alex", "Perks.Nachtsicht", "Perks.Hunger");
		PerksCMD.yPerks.set("Alex.Hunger", "an");
		server.chat(alex, "/perks");
		Inventory menue = alex.getOpenInventory();
		assertEquals("§aPerks", menue.getName());
		assertEquals(45, menue.getSize());
		assertEquals("§cNicht gekauft", name(menue, 2));
		assertEquals("§cDeaktiviert", name(menue, 11));
		assertEquals("§aAktiviert", name(menue, 33));
	}

	@Test
	public void perksNurFuerSpieler() throws Exception {
		server.dispatch(Bukkit.getConsoleSender(), "perks");
		assertTrue(ausgabe().contains("[Perks] Perks duerfen nur Spieler benutzen!"));
	}

	@Test
	public void klickSchaltetPerkUndEffekt() {
		Player alex = server.join("Alex", "Perks.Nachtsicht", "Perks.SchnellerAbbauen", "Perks.SchnellerLaufen");
		// Each pair holds the toggle slot to click and the slot whose status item must follow it;
		// for SchnellerLaufen the status item sits left of the toggle, at 6 beside 7.
		int[][] slots = { { 10, 11 }, { 28, 29 }, { 7, 6 } };
		String[] perks = { "Nachtsicht", "SchnellerAbbauen", "SchnellerLaufen" };
		for (int i = 0; i < perks.length; i++) {
			assertTrue(klick(alex, slots[i][0]).isCancelled());
			assertEquals("an", gespeichert("Alex." + perks[i]));
			assertEquals("§aAktiviert", name(alex.getOpenInventory(), slots[i][1]));
			assertTrue(alex.hasPotionEffect(EFFEKTE[i]));
			klick(alex, slots[i][0]);
			assertEquals("aus", gespeichert("Alex." + perks[i]));
			assertEquals("§cDeaktiviert", name(alex.getOpenInventory(), slots[i][1]));
			assertFalse(alex.hasPotionEffect(EFFEKTE[i]));
		}
		// Slot 1 is the Fallschaden toggle, which Alex lacks permission for here. The click is
		// still cancelled, but nothing is stored.
		assertTrue(klick(alex, 1).isCancelled());
		assertNull(gespeichert("Alex.Fallschaden"));
		// A click in an inventory with another title must stay uncancelled, so only the perk menu
		// is locked.
		alex.openInventory(Bukkit.createInventory(null, 9, "Kiste"));
		assertFalse(server.click(alex, 0).isCancelled());
	}

	@Test
	public void schadenNurMitPerkAufgehoben() {
		Player alex = server.join("Alex", "Perks.Fallschaden", "Perks.Feuerschaden", "Perks.Ertrinken");
		DamageCause[] ursachen = { DamageCause.FALL, DamageCause.FIRE, DamageCause.FIRE_TICK, DamageCause.LAVA, DamageCause.DROWNING };
		// Slot 37 appears three times because fire, fire tick and lava are all stopped by the
		// single Feuerschaden toggle.
		int[] slots = { 1, 37, 37, 37, 16 };
		for (int i = 0; i < ursachen.length; i++) {
			assertFalse(server.damage(alex, ursachen[i], 2).isCancelled());
			klick(alex, slots[i]);
			assertTrue(server.damage(alex, ursachen[i], 2).isCancelled());
			klick(alex, slots[i]);
			assertFalse(server.damage(alex, ursachen[i], 2).isCancelled());
		}
	}

	@Test
	public void hungerNurMitPerkAufgehoben() {
		Player alex = server.join("Alex", "Perks.Hunger");
		assertFalse(server.hunger(alex).isCancelled());
		klick(alex, 34);
		assertTrue(server.hunger(alex).isCancelled());
		klick(alex, 34);
		assertFalse(server.hunger(alex).isCancelled());
	}

	@Test
	public void doppelteXpNurMitPerk() {
		Player alex = server.join("Alex", "Perks.DoppelteXP");
		// Incoming experience is doubled only while DoppelteXP is on: 5 points arrive as 10, and
		// as 5 again after the second toggle.
		assertEquals(5, server.xp(alex, 5).getAmount());
		klick(alex, 19);
		assertEquals(10, server.xp(alex, 5).getAmount());
		klick(alex, 19);
		assertEquals(5, server.xp(alex, 5).getAmount());
	}

	@Test
	public void xpNachTodNurMitPerkBehalten() {
		Player alex = server.join("Alex", "Perks.XPNachTodBehalten");
		server.xp(alex, 7);
		PlayerDeathEvent tod = server.die(alex);
		assertFalse(tod.getKeepLevel());
		assertEquals(7, tod.getDroppedExp());
		klick(alex, 25);
		server.xp(alex, 7);
		tod = server.die(alex);
		assertTrue(tod.getKeepLevel());
		// With the perk on, the level is kept and the 7 collected points drop as 0 instead of 7.
		assertEquals(0, tod.getDroppedExp());
		klick(alex, 25);
		assertFalse(server.die(alex).getKeepLevel());
	}

	@Test
	public void perksystemZeigtInfo() throws Exception {
		Player alex = server.join("Alex");
		assertTrue(server.chat(alex, "/perksystem").isCancelled());
		// Messages to a player appear in the captured output with a "to Alex:" prefix. The
		// misspelled /perkssystem is cancelled too, while an unrelated command such as /spawn
		// passes.
		assertTrue(ausgabe().contains("to Alex: [Perks] + Perks.XPNachTodBehalten"));
		assertTrue(server.chat(alex, "/perkssystem").isCancelled());
		assertFalse(server.chat(alex, "/spawn").isCancelled());
	}

	@Test
	public void timerSetztGespeicherteEffekte() {
		Player alex = server.join("Alex", "Perks.Nachtsicht", "Perks.SchnellerAbbauen", "Perks.SchnellerLaufen");
		String[] perks = { "Nachtsicht", "SchnellerAbbauen", "SchnellerLaufen" };
		for (String stand : new String[] { "an", "aus" }) {
			for (String perk : perks) {
				PerksCMD.yPerks.set("Alex." + perk, stand);
			}
			server.tick(100);
			for (PotionEffectType effekt : EFFEKTE) {
				// After the ticks, each effect must be present exactly when its stored value is
				// "an".
				assertEquals(stand.equals("an"), alex.hasPotionEffect(effekt));
			}
		}
		// the permission taken away: a perk stored "an" loses its effect
		Player ohneRecht = server.join("Bo");
		// Bo holds no perk permission, yet every perk is stored "an" and given a long effect by
		// hand; after the ticks all three effects must be gone.
		for (int i = 0; i < perks.length; i++) {
			PerksCMD.yPerks.set("Bo." + perks[i], "an");
			ohneRecht.addPotionEffect(new PotionEffect(EFFEKTE[i], 99999999, 0));
		}
		server.tick(100);
		for (PotionEffectType effekt : EFFEKTE) {
			assertFalse(ohneRecht.hasPotionEffect(effekt));
		}
	}
}
