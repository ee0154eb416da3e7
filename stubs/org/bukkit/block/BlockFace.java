// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.block;

public enum BlockFace {
	NORTH, SOUTH, WEST, EAST
}
