// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** The facing of a chest or wall sign: data value 2 north, 3 south, 4 west, 5 east. */
public class DirectionalContainer extends MaterialData implements Directional {

	public DirectionalContainer(byte data) {
		super(data);
	}

	public BlockFace getFacing() {
		switch (getData()) {
			case 2:
				return BlockFace.NORTH;
			case 3:
				return BlockFace.SOUTH;
			case 4:
				return BlockFace.WEST;
			default:
				return BlockFace.EAST;
		}
	}
}
