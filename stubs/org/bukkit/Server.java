// Stand-in for a Bukkit server, not Bukkit: the host that loads the Perks plug-in, reads typed lines
// from standard input and prints what comes of them. Its working folder holds plugins/.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}
	};
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	public Server() {
		Bukkit.server = this;
	}

	// colour codes are left out, as on a server's console
	public static void print(String text) {
		System.out.println(text.replaceAll("§.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	// reads plugin.yml, creates the main class it names and enables it, its data folder plugins/<name>
	@SuppressWarnings("unchecked")
	public void enable() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name.toLowerCase(), new Command());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/**
	 * Only prints a line; no join event reaches listeners here, unlike Bukkit, which fires
	 * PlayerJoinEvent.
	 */
	public Player join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		players.put(name, player);
		print(name + " joined");
		return player;
	}

	public PlayerCommandPreprocessEvent chat(Player player, String line) {
		PlayerCommandPreprocessEvent event = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line));
		if (event.isCancelled()) {
			print("command cancelled");
		} else {
			// The line is dispatched as typed, whereas Bukkit dispatches the event's message,
			// which handlers may change.
			dispatch(player, line.substring(1));
		}
		return event;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			// A command whose executor was never set throws here, while Bukkit falls back to the
			// owning plugin's onCommand.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public InventoryClickEvent click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			throw new IllegalArgumentException(player.getName() + " has no inventory open");
		}
		InventoryClickEvent event = pluginManager.callEvent(new InventoryClickEvent(player, inventory, inventory.getItem(slot)));
		print("click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
		return event;
	}

	/**
	 * The amount is only printed: this event carries no damage, unlike Bukkit's, whose handlers
	 * can read and change it.
	 */
	public EntityDamageEvent damage(Player player, DamageCause cause, double amount) {
		EntityDamageEvent event = pluginManager.callEvent(new EntityDamageEvent(player, cause));
		print(event.isCancelled() ? cause + " damage cancelled" : player.getName() + " takes " + amount + " " + cause + " damage");
		return event;
	}

	public FoodLevelChangeEvent hunger(Player player) {
		// Handlers cannot change the new level here, as they can through setFoodLevel on Bukkit's
		// event.
		FoodLevelChangeEvent event = pluginManager.callEvent(new FoodLevelChangeEvent(player, player.getFoodLevel() - 1));
		if (!event.isCancelled()) {
			player.setFoodLevel(event.getFoodLevel());
		}
		print((event.isCancelled() ? "hunger cancelled" : "hunger") + ", food level " + player.getFoodLevel());
		return event;
	}

	public PlayerExpChangeEvent xp(Player player, int amount) {
		PlayerExpChangeEvent event = pluginManager.callEvent(new PlayerExpChangeEvent(player, amount));
		player.setTotalExperience(player.getTotalExperience() + event.getAmount());
		print(player.getName() + " gains " + event.getAmount() + " experience, now " + player.getTotalExperience());
		return event;
	}

	// a dead player respawns without potion effects, and without experience unless the level is kept
	public PlayerDeathEvent die(Player player) {
		PlayerDeathEvent event = pluginManager.callEvent(new PlayerDeathEvent(player, player.getTotalExperience()));
		print(player.getName() + " died, level kept: " + event.getKeepLevel() + ", experience dropped: " + event.getDroppedExp());
		if (!event.getKeepLevel()) {
			player.setTotalExperience(0);
		}
		for (PotionEffectType type : PotionEffectType.values()) {
			player.removePotionEffect(type);
		}
		return event;
	}

	/**
	 * Ticks run at once, one after another, rather than about twenty a second as on a Bukkit
	 * server.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
		print(ticks + " ticks run");
	}

	void handle(String line) {
		String[] words = line.split(" +");
		if (words[0].equals("join")) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("console")) {
			dispatch(console, line.substring(words[0].length()).trim());
		} else if (words[0].equals("tick")) {
			tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
		} else if (!players.containsKey(words[0])) {
			throw new IllegalArgumentException("no player " + words[0] + " online");
		} else {
			Player player = players.get(words[0]);
			if (words[1].startsWith("/")) {
				chat(player, line.substring(words[0].length() + 1));
			} else if (words[1].equals("click")) {
				click(player, Integer.parseInt(words[2]));
			} else if (words[1].equals("damage")) {
				damage(player, DamageCause.valueOf(words[2]), Double.parseDouble(words[3]));
			} else if (words[1].equals("hunger")) {
				hunger(player);
			} else if (words[1].equals("xp")) {
				xp(player, Integer.parseInt(words[2]));
			} else if (words[1].equals("die")) {
				die(player);
			} else {
				throw new IllegalArgumentException("unknown word " + words[1]);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty()) {
				continue;
			}
			print("> " + line.trim());
			try {
				server.handle(line.trim());
			} catch (ArrayIndexOutOfBoundsException e) {
				print("can't use that line: a word is missing or a slot out of range");
			} catch (RuntimeException e) {
				print("can't use that line: " + e.getMessage());
			}
		}
		server.disable();
	}
}
