// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt: see CraftServer.
package org.bukkit.craftbukkit.v1_8_R3.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlock implements Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	/** A chest's custom name: the display name of the item it was placed from. */
	String name;
	final String[] lines = {"", "", "", ""};

	public CraftBlock(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A new block: data 0, no name, blank lines. */
	public void setType(Material type) {
		this.type = type;
		data = 0;
		name = null;
		Arrays.fill(lines, "");
	}

	public void place(Material type, byte data, String name) {
		setType(type);
		this.data = data;
		this.name = name;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		if (type == Material.CHEST) {
			return new CraftChest(this);
		}
		return type == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this);
	}
}
