// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit;

public enum Sound {
	LEVEL_UP, ORB_PICKUP
}
