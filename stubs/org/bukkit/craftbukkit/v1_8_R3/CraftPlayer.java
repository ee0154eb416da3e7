// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt: see CraftServer.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player: what they hold and see, and what they do in the world. */
public class CraftPlayer extends CraftSender implements Player {

	/** The data value a placed chest gets for each facing is 2 plus its index here. */
	private static final List<BlockFace> FACES = Arrays.asList(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST);

	private final CraftServer server;
	private final boolean op;
	private final CraftInventory inventory = new CraftInventory(36, "container.inventory");
	/** With no window open, the player sees their own inventory. */
	private final InventoryView own = new InventoryView(inventory, this);
	private InventoryView view = own;
	private int held;

	public CraftPlayer(CraftServer server, String name, boolean op) {
		super(name);
		this.server = server;
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return server.getPlayer(getName()) == this;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory, this);
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void closeInventory() {
		view = own;
	}

	public World getWorld() {
		return server;
	}

	public Location getLocation() {
		return new Location(server, 0, 64, 0);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public void hold(int slot) {
		held = slot;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(held);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(held, item);
	}

	/** Clicks a slot of the open window; true when the click was cancelled. */
	public boolean click(int slot) {
		return server.call(new InventoryClickEvent(view, slot)).isCancelled();
	}

	/** Places the held item as a block facing that way; false when the place was cancelled. */
	public boolean place(Block block, BlockFace facing) {
		ItemStack hand = getItemInHand();
		Material before = block.getType();
		String name = hand.hasItemMeta() ? hand.getItemMeta().getDisplayName() : null;
		((CraftBlock) block).place(hand.getType(), (byte) (2 + FACES.indexOf(facing)), name);
		if (server.call(new BlockPlaceEvent(block, this)).isCancelled()) {
			block.setType(before);
			return false;
		}
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() <= 0) {
			setItemInHand(null);
		}
		return true;
	}

	/** False when the break was cancelled; nothing drops. */
	public boolean breakBlock(Block block) {
		if (server.call(new BlockBreakEvent(block, this)).isCancelled()) {
			return false;
		}
		block.setType(Material.AIR);
		return true;
	}

	public void interact(Action action, Block block) {
		server.call(new PlayerInteractEvent(this, action, getItemInHand(), block));
	}
}
