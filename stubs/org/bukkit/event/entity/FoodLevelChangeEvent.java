// Stand-in for the Bukkit server API, not Bukkit: written for the Perks plug-in from what its code calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {

	private final Player entity;
	private final int foodLevel;

	public FoodLevelChangeEvent(Player entity, int foodLevel) {
		this.entity = entity;
		this.foodLevel = foodLevel;
	}

	public Player getEntity() {
		return entity;
	}

	public int getFoodLevel() {
		return foodLevel;
	}
}
