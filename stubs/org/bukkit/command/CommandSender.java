// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
