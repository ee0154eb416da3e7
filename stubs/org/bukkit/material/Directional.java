// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Directional {

	BlockFace getFacing();
}
