/*
 * Checks crate chests in the world. Placing the crate's chest item puts a wall sign in front of
 * it, and the chest itself can't be broken. Breaking the sign with sc.destroy removes it together
 * with the chest. A right click with the matching key spins a 45-slot window and pays out a prize,
 * and a left click shows the prizes. Each test starts with crate Gold placed by Steve at 0 64 3
 * facing north, and time moves only through server.tick.
 */
package me.dravetor.supercrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CrateChestTest extends ServerTest {

	/**
	 * A three-diamond stack that ends up in prize slot 3 of Gold and is matched there by equals.
	 */
	static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 3, (short) 0);

	Block chest;

	/** A crate "Gold" with four prizes, its chest placed at 0 64 3 facing north. */
	@BeforeEach
	void placeGold() {
		makeCrate("Gold", new ItemStack(Material.EMERALD), new ItemStack(Material.GOLD_INGOT, 5, (short) 0), new ItemStack(Material.DIAMOND), DIAMONDS);
		Main.perms.playerAdd(player, "sc.place");
		chest = place("Gold", 0, BlockFace.NORTH);
	}

	/**
	 * Gives the player the crate chest with sc get and places it from the hand at x 64 3.
	 */
	Block place(String crate, int x, BlockFace facing) {
		server.command(player, "sc get " + crate);
		Block block = server.getBlockAt(x, 64, 3);
		player.place(block, facing);
		return block;
	}

	static String line(Block sign, int index) {
		// The sign state is read anew on each call, and colour codes are stripped before the line
		// is compared.
		return ChatColor.stripColor(((Sign) sign.getState()).getLine(index));
	}

	@Test
	void aPlacedCrateChestGetsItsSignInFrontAndBreakingTheSignRemovesBoth() {
		Main.perms.playerAdd(player, "sc.destroy");
		BlockFace[] faces = {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};
		// Sign offset in x and z from the chest for each facing. The sign goes on the side the
		// chest faces, so north at x 10 puts it at 10 64 2.
		int[][] offsets = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
		for (int i = 0; i < faces.length; i++) {
			Block placed = place("Gold", 10 * (i + 1), faces[i]);
			assertEquals("[SuperCrate] Gold Crate was placed successfully!", last(player));
			Block sign = server.getBlockAt(10 * (i + 1) + offsets[i][0], 64, 3 + offsets[i][1]);
			assertEquals(Material.WALL_SIGN, sign.getType(), faces[i].name());
			// Sign data runs 2 to 5 for north, south, west and east, the wall-sign facing values.
			assertEquals(2 + i, sign.getData());
			assertEquals("Gold", line(sign, 1));
			assertEquals("Crate", line(sign, 2));

			// With sc.destroy, breaking the sign turns both the sign and the chest into air and
			// reports the removal.
			assertFalse(player.breakBlock(sign));
			assertEquals(Material.AIR, sign.getType());
			assertEquals(Material.AIR, placed.getType(), faces[i].name());
			assertEquals("[SuperCrate] Crate chest has been removed successfully!", last(player));
		}
	}

	@Test
	void placingNeedsTheNodeAndOpButAPlainChestIsLeftAlone() {
		// Alex is op but lacks sc.place, so placing the crate chest is refused and the item stays
		// in hand.
		CraftPlayer alex = server.join("Alex", true);
		alex.getInventory().addItem(CrateUtils.getChest("Gold"), new ItemStack(Material.CHEST));
		Block block = server.getBlockAt(5, 64, 5);
		assertFalse(alex.place(block, BlockFace.NORTH));
		assertEquals("[SuperCrate] You do not have permission to do that!", last(alex));
		assertEquals(Material.AIR, block.getType());
		assertEquals(Material.AIR, server.getBlockAt(5, 64, 4).getType());
		assertEquals(1, alex.getItemInHand().getAmount());

		// A plain chest from slot 1 places normally, with no sign and no message.
		alex.hold(1);
		assertTrue(alex.place(block, BlockFace.NORTH));
		assertEquals(Material.AIR, server.getBlockAt(5, 64, 4).getType());
		assertEquals(1, alex.told.size());
	}

	@Test
	void theChestCantBeBrokenAndItsSignNeedsTheNode() {
		// An op can't break the chest directly. The sign needs sc.destroy, which Steve lacks in
		// this test.
		assertFalse(player.breakBlock(chest));
		assertEquals("[SuperCrate] To break a crate, Remove its sign.", last(player));
		Block sign = server.getBlockAt(0, 64, 2);
		assertFalse(player.breakBlock(sign));
		assertEquals("[SuperCrate] You do not have permission to do that!", last(player));
		assertEquals(Material.CHEST, chest.getType());
		assertEquals(Material.WALL_SIGN, sign.getType());
	}

	@Test
	void openingWithTheKeyUsesItAndGivesTheItemFromTheMiddle() {
		server.command(player, "sc give Steve Gold");
		player.interact(Action.RIGHT_CLICK_BLOCK, chest);
		// The single key in hand is used up, leaving the hand empty.
		assertNull(player.getItemInHand());
		assertEquals("[SuperCrate] Opening the crate...", last(player));
		assertEquals("§3Gold Crate Opening", window().getTitle());
		assertEquals(45, window().getContents().length);
		// Clicks inside the spinning window are cancelled.
		assertTrue(player.click(4));

		// Whatever sits in middle slot 22 at tick 90 is the prize. Adding 29 ticks reaches 119
		// with nothing given yet, and one more tick, at 120, hands it over.
		server.tick(90);
		ItemStack middle = window().getItem(22);
		server.tick(29);
		assertNull(player.getInventory().getItem(0));
		server.tick(1);
		ItemStack prize = player.getInventory().getItem(0);
		assertEquals(middle.getType(), prize.getType());
		assertEquals(middle.getAmount(), prize.getAmount());
		// The amount comes first, then the material name with underscores turned into spaces, so
		// five ingots read 5 GOLD INGOT.
		assertEquals("[SuperCrate] You won " + middle.getAmount() + " " + middle.getType().name().replace('_', ' ') + "!", last(player));
		assertSame(player.getInventory(), window());
	}

	@Test
	void closingTheWindowDuringTheSpinLeavesThePlayersItemsOutOfIt() {
		server.command(player, "sc give Steve Gold");
		player.getInventory().setItem(13, new ItemStack(Material.PAPER));
		player.interact(Action.RIGHT_CLICK_BLOCK, chest);
		server.tick(89);
		// The window is closed at tick 89. The spin still pays out by tick 120, and slot 0 gets a
		// crate prize, not the paper from slot 13.
		player.closeInventory();
		server.tick(31);
		assertNotEquals(Material.PAPER, player.getInventory().getItem(0).getType());
	}

	@Test
	void aPrizeThatDoesNotFitIsDroppedAtThePlayersFeet() {
		server.command(player, "sc give Steve Gold");
		// With two keys, one stays in slot 0, and slots 1 to 35 are filled with paper, so the
		// prize has no room and is dropped.
		player.getItemInHand().setAmount(2);
		for (int slot = 1; slot < 36; slot++) {
			player.getInventory().setItem(slot, new ItemStack(Material.PAPER));
		}
		player.interact(Action.RIGHT_CLICK_BLOCK, chest);
		server.tick(120);
		assertEquals(1, server.dropped.size());
		assertNotEquals(Material.PAPER, server.dropped.get(0).getType());
	}

	@Test
	void aMoneyPrizeIsDeposited() {
		// A paper named 250$ counts as money: 250 is deposited through the economy and no item is
		// given.
		ItemStack money = named(Material.PAPER, 1, "250$");
		makeCrate("Cash", money, money, money, money);
		Block cash = place("Cash", 4, BlockFace.NORTH);
		server.command(player, "sc give Steve Cash");
		player.interact(Action.RIGHT_CLICK_BLOCK, cash);
		server.tick(120);
		assertEquals(250, Main.econ.getBalance(player));
		// The amount is printed as a double, hence 250.0$.
		assertEquals("[SuperCrate] You won 250.0$!", last(player));
		assertNull(player.getInventory().getItem(0));
	}

	@Test
	void openingWithoutItsKeyIsRefused() {
		makeCrate("Iron", DIAMONDS);
		server.command(player, "sc give Steve Iron");
		// Slot 0 holds the Iron key, then a hook named without the §3 colour, a bare hook and
		// diamonds. Slot 4 is empty, so the loop also tries an empty hand.
		player.getInventory().addItem(named(Material.TRIPWIRE_HOOK, 1, "Gold Crate Key"), new ItemStack(Material.TRIPWIRE_HOOK), DIAMONDS);
		for (int slot = 0; slot < 5; slot++) {
			player.hold(slot);
			player.interact(Action.RIGHT_CLICK_BLOCK, chest);
			assertEquals("[SuperCrate] You must use a Gold key to open this crate!", last(player));
		}
		// No attempt used up the Iron key.
		assertEquals(1, player.getInventory().getItem(0).getAmount());
		assertSame(player.getInventory(), window());
	}

	@Test
	void aLeftClickShowsThePrizesToAnOpWithTheNode() {
		// Alex is op but lacks sc.view, so the left click is refused.
		CraftPlayer alex = server.join("Alex", true);
		alex.interact(Action.LEFT_CLICK_BLOCK, chest);
		assertEquals("[SuperCrate] You do not have permission to do that!", last(alex));
		assertSame(alex.getInventory(), alex.getOpenInventory().getTopInventory());

		Main.perms.playerAdd(player, "sc.view");
		player.interact(Action.LEFT_CLICK_BLOCK, chest);
		assertEquals("§3Gold Crate Prizes", window().getTitle());
		// The view has 18 slots with prizes in order from slot 0. Gold has four prizes, so slot 4
		// is empty, and clicks are cancelled.
		assertEquals(18, window().getContents().length);
		assertEquals(DIAMONDS, window().getItem(3));
		assertNull(window().getItem(4));
		assertTrue(player.click(3));
	}
}
