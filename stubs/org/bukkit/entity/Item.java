// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.entity;

/** An item lying on the ground. */
public interface Item {
}
