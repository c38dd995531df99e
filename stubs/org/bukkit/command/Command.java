// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.command;

public class Command {

	private CommandExecutor executor;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
