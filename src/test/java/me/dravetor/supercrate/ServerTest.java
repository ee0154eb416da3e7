package me.dravetor.supercrate;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server with the plugin from a clean data folder, with an op player "Steve". */
abstract class ServerTest {

	CraftServer server;
	CraftPlayer player;

	@BeforeEach
	void startClean() throws Exception {
		Path data = Paths.get("plugins/SuperCrate");
		if (Files.exists(data)) {
			Files.walk(data).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		start();
	}

	void start() throws Exception {
		server = new CraftServer();
		server.start();
		player = server.join("Steve", true);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Stops the server, sets one key of lang.yml and starts it again. */
	void restartWithLang(String key, String value) throws Exception {
		server.stop();
		Path lang = Paths.get("plugins/SuperCrate/lang.yml");
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(lang)) {
			lines.add(line.startsWith(key + ":") ? key + ": " + value : line);
		}
		Files.write(lang, lines);
		start();
	}

	static ItemStack named(Material type, int amount, String name) {
		ItemStack stack = new ItemStack(type, amount, (short) 0);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		return stack;
	}

	/** The window the player has open. */
	Inventory window() {
		return player.getOpenInventory().getTopInventory();
	}

	/** Makes a crate in the editor, as a player does. */
	void makeCrate(String name, ItemStack... prizes) {
		server.command(player, "sc create " + name);
		for (int i = 0; i < prizes.length; i++) {
			window().setItem(i, prizes[i]);
		}
		player.click(22);
	}

	static String last(CraftSender sender) {
		return ChatColor.stripColor(sender.told.get(sender.told.size() - 1));
	}
}
