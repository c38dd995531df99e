// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
