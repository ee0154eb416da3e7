// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt: see CraftServer.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Block;

/** SuperCrate reaches it by reflection: the constructor, then getName() of the object in "chest". */
public class CraftChest extends CraftBlockState {

	private final TileEntityChest chest;

	public CraftChest(Block block) {
		super(block);
		chest = new TileEntityChest(this.block.name);
	}

	public static class TileEntityChest {

		private final String name;

		TileEntityChest(String name) {
			this.name = name;
		}

		public String getName() {
			return name == null ? "container.chest" : name;
		}
	}
}
