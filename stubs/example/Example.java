// Example: plays the host's part for one session of SuperCrate on the stand-in server and prints what the player is told.
package example;

import java.io.File;

import me.dravetor.supercrate.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Example {

	public static void main(String[] args) throws Exception {
		// Each run starts with no crates, whatever an earlier run saved
		new File("plugins/SuperCrate/data.ser").delete();
		CraftServer server = new CraftServer();
		server.start();
		CraftPlayer steve = server.join("Steve", true);
		Main.perms.playerAdd(steve, "sc.place");

		// A crate made in the editor: four prizes, one of them 250 money
		server.command(steve, "/sc create Gold");
		Inventory editor = steve.getOpenInventory().getTopInventory();
		editor.setItem(0, new ItemStack(Material.DIAMOND, 3, (short) 0));
		editor.setItem(1, new ItemStack(Material.EMERALD));
		editor.setItem(2, new ItemStack(Material.GOLD_INGOT, 5, (short) 0));
		ItemStack money = new ItemStack(Material.PAPER);
		ItemMeta meta = money.getItemMeta();
		meta.setDisplayName("250$");
		money.setItemMeta(meta);
		editor.setItem(3, money);
		steve.click(22);

		// A key from the console, the crate chest placed and opened
		server.command(server.console, "sc give Steve Gold");
		server.command(steve, "/sc get Gold");
		Block chest = server.getBlockAt(0, 64, 3);
		steve.hold(1);
		steve.place(chest, BlockFace.NORTH);
		steve.hold(0);
		steve.interact(Action.RIGHT_CLICK_BLOCK, chest);
		server.tick(120);

		System.out.println("Balance: " + Main.econ.getBalance(steve));
		server.stop();
	}
}
