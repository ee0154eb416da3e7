// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

/** A copy of a block taken when it is asked for; update() writes it back. */
public interface BlockState {

	MaterialData getData();

	boolean update();
}
