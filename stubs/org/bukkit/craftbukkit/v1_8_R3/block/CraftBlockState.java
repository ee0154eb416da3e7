// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt: see CraftServer.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {

	final CraftBlock block;
	private final Material type;
	private final byte data;

	public CraftBlockState(Block block) {
		this.block = (CraftBlock) block;
		type = block.getType();
		data = block.getData();
	}

	public MaterialData getData() {
		return type.getNewData(data);
	}

	/**
	 * Writes nothing back to the block, unlike Bukkit's update.
	 */
	public boolean update() {
		return true;
	}
}
