// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit;

import org.bukkit.material.DirectionalContainer;
import org.bukkit.material.MaterialData;

public enum Material {
	AIR, CHEST, WALL_SIGN, WORKBENCH, STAINED_GLASS_PANE, TRIPWIRE_HOOK, IRON_FENCE, SLIME_BALL, PAPER, DIAMOND, EMERALD, GOLD_INGOT;

	/** Chests and wall signs keep their facing in the data value. */
	public MaterialData getNewData(byte raw) {
		return this == CHEST || this == WALL_SIGN ? new DirectionalContainer(raw) : new MaterialData(raw);
	}
}
