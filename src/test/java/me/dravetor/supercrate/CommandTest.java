/*
 * Runs the /sc command and its supercrate alias as the op player Steve and as the console, and
 * checks each subcommand's chat replies. It also checks each subcommand's effect on stored crates,
 * inventories and the open window. Crates come from makeCrate, which fills the editor's top slots
 * and clicks slot 22, so CrateUtils.getPrizes shows what those slots held. Replies are compared
 * with colour codes stripped, through last or ChatColor.stripColor.
 */
package me.dravetor.supercrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

	/**
	 * One-item stacks used as prizes; stored prizes are compared with them by equals.
	 */
	static final ItemStack DIAMOND = new ItemStack(Material.DIAMOND);
	static final ItemStack EMERALD = new ItemStack(Material.EMERALD);

	@Test
	void helpHeaderFollowsTheCreditFlag() throws Exception {
		// A leading slash is accepted. With Credit on, the first line ends in the author credit
		// before the command list.
		server.command(player, "/sc");
		assertEquals("[SuperCrate] SuperCrate v1.0 by Quillfern | Commands: ", ChatColor.stripColor(player.told.get(0)));
		// An unknown subcommand from the console still gets the help header as its first message.
		server.command(server.console, "supercrate anything");
		assertTrue(server.console.told.get(0).endsWith("by Quillfern | Commands: "));

		// Setting Credit to false in lang.yml and restarting replaces the credit with a dashed
		// lead-in.
		restartWithLang("Credit", "false");
		server.command(player, "sc");
		assertTrue(player.told.get(0).endsWith("---Commands: "));
	}

	@Test
	void listNumbersTheCrates() {
		makeCrate("Gold", DIAMOND);
		server.command(server.console, "sc list");
		// One crate gives two messages: a line before the list and one entry per crate, numbered
		// from 0.
		assertEquals(2, server.console.told.size());
		assertEquals("[SuperCrate] 0: Gold", last(server.console));
	}

	@Test
	void createOpensTheEditor() {
		server.command(player, "sc create Gold");
		// The editor is a 27-slot window, with a workbench in slot 22 that saves and the crate
		// name shown on slot 26.
		assertEquals(ChatUtils.invCreate, window().getTitle());
		assertEquals(27, window().getContents().length);
		assertEquals(Material.WORKBENCH, window().getItem(22).getType());
		assertEquals("Gold", ChatColor.stripColor(window().getItem(26).getItemMeta().getDisplayName()));
	}

	@Test
	void editorSavesThePrizesFromTheTopRows() {
		server.command(player, "sc create Gold");
		window().setItem(0, DIAMOND);
		window().setItem(17, EMERALD);
		// A true result marks a cancelled click. The bottom row, slots 18 to 26, is fixed, while
		// the top two rows stay free to edit.
		assertTrue(player.click(18), "a bottom-row pane stays");
		assertFalse(player.click(0), "a prize can be moved");

		assertTrue(player.click(22));
		// Saving keeps the filled slots in slot order and skips empty ones, so slots 0 and 17 give
		// a two-item list.
		assertEquals(Arrays.asList(DIAMOND, EMERALD), CrateUtils.getPrizes("Gold"));
		assertEquals("[SuperCrate] The crate \"Gold\" was added successfully!", last(player));
		// Saving closes the editor, so the top view falls back to the player's own inventory.
		assertSame(player.getInventory(), window());

		// A second crate made right after gets only its own prize, so the editor does not carry
		// over the first crate's items.
		makeCrate("Editor", DIAMOND);
		assertEquals(Arrays.asList(DIAMOND), CrateUtils.getPrizes("Editor"));
	}

	@Test
	void editReplacesThePrizes() {
		makeCrate("Gold", DIAMOND, EMERALD);
		server.command(player, "sc edit Gold");
		// Edit loads the stored prizes back into the top slots in their order.
		assertEquals(DIAMOND, window().getItem(0));
		assertEquals(EMERALD, window().getItem(1));

		// Clearing slot 0 and saving replaces the whole list rather than merging it, which leaves
		// only the emerald.
		window().setItem(0, null);
		player.click(22);
		assertEquals(Arrays.asList(EMERALD), CrateUtils.getPrizes("Gold"));
		assertEquals("[SuperCrate] The crate \"Gold\" was edited successfully!", last(player));
	}

	@Test
	void removeDeletesACrate() {
		makeCrate("Gold", DIAMOND);
		makeCrate("Iron", DIAMOND);
		server.command(player, "sc remove Gold");
		assertEquals("[SuperCrate] The crate \"Gold\" was removed successfully!", last(player));
		server.command(server.console, "sc remove Iron");
		assertEquals("[SuperCrate] The crate \"Iron\" was removed successfully!", last(server.console));
		// Both a player and the console may remove a crate. After both removals, no crate is left.
		assertTrue(CrateUtils.getCrates().isEmpty());
	}

	@Test
	void getGivesTheCrateChest() {
		makeCrate("Gold", DIAMOND);
		server.command(player, "sc get Gold");
		ItemStack chest = player.getInventory().getItem(0);
		assertEquals(Material.CHEST, chest.getType());
		// The chest is named with the §3 colour code, then the crate name and Crate.
		assertEquals("§3Gold Crate", chest.getItemMeta().getDisplayName());
		assertEquals("[SuperCrate] Gold Crate Chest was add to your inventory!", last(player));
	}

	@Test
	void giveHandsAKeyToAnOnlinePlayer() {
		CraftPlayer alex = server.join("Alex", false);
		makeCrate("Gold", DIAMOND);
		server.command(player, "sc give Alex Gold");
		assertEquals("§3Gold Crate Key", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals("[SuperCrate] You received a crate key!", last(alex));
		assertEquals("[SuperCrate] A crate key was given to Alex!", last(player));

		// The lowercase name from the console still reaches Alex. This second key lands in slot 1,
		// and both Alex and the console get differently worded messages.
		server.command(server.console, "sc give alex Gold");
		assertEquals(Material.TRIPWIRE_HOOK, alex.getInventory().getItem(1).getType());
		assertEquals("[SuperCrate] You received a Gold Crate Key!", last(alex));
		assertEquals("[SuperCrate] Gold Crate Key was given to alex !", last(server.console));
	}

	@Test
	void aPlayerWithoutTheNodeOrOpIsRefused() {
		CraftPlayer alex = server.join("Alex", false);
		makeCrate("Gold", DIAMOND);
		// Every subcommand, even bare help, is refused to a non-op without nodes. None of them
		// opens a window, gives an item or changes the crate count.
		for (String line : new String[] {"sc", "sc list", "sc create Iron", "sc remove Gold", "sc edit Gold", "sc get Gold", "sc give Steve Gold"}) {
			server.command(alex, line);
			assertEquals("[SuperCrate] You do not have permission to do that!", last(alex), line);
		}
		assertSame(alex.getInventory(), alex.getOpenInventory().getTopInventory());
		assertNull(player.getInventory().getItem(0));
		assertEquals(1, CrateUtils.getCrates().size());

		// The sc.help node alone unlocks help for a player who is not op.
		Main.perms.playerAdd(alex, "sc.help");
		server.command(alex, "sc");
		assertTrue(last(alex).startsWith("[SuperCrate] Press 'T'"));
	}

	@Test
	void playerOnlyCommandsRefuseTheConsole() {
		makeCrate("Gold", DIAMOND);
		// create, edit and get open a window or fill an inventory, so the console gets the
		// players-only message instead.
		for (String line : new String[] {"sc create Iron", "sc edit Gold", "sc get Gold"}) {
			server.command(server.console, line);
			assertEquals("[SuperCrate] THIS COMMAND IS USABLE BY PLAYERS ONLY!", last(server.console), line);
		}
	}

	@Test
	void aWrongArgumentCountGivesTheUsage() {
		// Each row pairs a command with too few or too many arguments and the usage line it must
		// print.
		String[][] cases = {{"sc create", "/sc create [name]"}, {"sc edit a b", "/sc edit [name]"}, {"sc get", "/sc get [name]"}, {"sc remove", "/sc remove [name]"}, {"sc give Steve", "/sc give [player] [name]"}};
		for (String[] usage : cases) {
			server.command(player, usage[0]);
			assertEquals("[SuperCrate] CORRECT USAGE: " + usage[1], last(player), usage[0]);
		}
		// Only rows 3 and 4, remove and give, are tried from the console, because the others are
		// player-only.
		for (String[] usage : Arrays.copyOfRange(cases, 3, 5)) {
			server.command(server.console, usage[0]);
			assertEquals("[SuperCrate] CORRECT USAGE: " + usage[1], last(server.console), usage[0]);
		}
		assertSame(player.getInventory(), window());
	}

	@Test
	void unknownCratesAndOfflinePlayersAreReported() {
		makeCrate("Gold", DIAMOND);
		// Steve is online, so for give the unknown crate is the error that gets reported.
		for (String line : new String[] {"sc remove Iron", "sc edit Iron", "sc get Iron", "sc give Steve Iron"}) {
			server.command(player, line);
			assertEquals("[SuperCrate] No crate by the name of \"Iron\" was found!", last(player), line);
		}
		for (String line : new String[] {"sc remove Iron", "sc give Steve Iron"}) {
			server.command(server.console, line);
			assertEquals("[SuperCrate] No crate by the name of \"Iron\" was found!", last(server.console), line);
		}
		assertNull(player.getInventory().getItem(0));

		// Alex joins and quits, so the name is known but offline when give runs.
		server.quit(server.join("Alex", false));
		server.command(player, "sc give Alex Gold");
		assertEquals("[SuperCrate] This player is not online!", last(player));
		server.command(server.console, "sc give Alex Gold");
		assertEquals("[SuperCrate] This player is not online!", last(server.console));
	}

	@Test
	void aTakenNameIsRefused() {
		makeCrate("Gold", DIAMOND);
		server.command(player, "sc create Gold");
		// Create on a taken name opens no editor and leaves the stored prizes untouched.
		assertEquals("[SuperCrate] A crate with that name already exist! Use /sc edit Gold To edit it!", last(player));
		assertSame(player.getInventory(), window());
		assertEquals(Arrays.asList(DIAMOND), CrateUtils.getPrizes("Gold"));
	}
}
