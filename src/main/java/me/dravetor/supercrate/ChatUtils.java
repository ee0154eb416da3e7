/*
 * Holds the plugin's chat text as shared static strings and provides helpers that fill
 * placeholders and send messages with a prefix. Every message string starts empty, so loadLang
 * must run before messages are sent. The format methods put values into templates from the
 * language config (%p, %i, %a), and tell, noPerm and usage deliver the result with the prefix in
 * front.
 */
package me.dravetor.supercrate;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChatUtils {

	/**
	 * Chooses which header help prints. loadLang overwrites it with the config's "Credit" flag.
	 */
	public static boolean credit = true;

	public static String prefix = "";
	public static String keyReceive = "";
	public static String keySend = "";
	public static String crateOpen = "";
	public static String winItem = "";
	public static String winMoney = "";
	public static String noPerm = "";
	
	/**
	 * A fixed title that loadLang never changes.
	 */
	public static String invCreate = "" + ChatColor.DARK_AQUA + ChatColor.ITALIC + "Crate Prizes GUI";

	/**
	 * Reads seven message keys and the Credit flag from the given config. Each message has its '&'
	 * colour codes turned into real colour codes before it is stored.
	 */
	public static void loadLang(FileConfiguration lang) {

		prefix = ChatColor.translateAlternateColorCodes('&', lang.getString("prefix"));
		keyReceive = ChatColor.translateAlternateColorCodes('&', lang.getString("receive_key"));
		keySend = ChatColor.translateAlternateColorCodes('&', lang.getString("give_key"));
		crateOpen = ChatColor.translateAlternateColorCodes('&', lang.getString("open_crate"));
		winItem = ChatColor.translateAlternateColorCodes('&', lang.getString("prize_item"));
		winMoney = ChatColor.translateAlternateColorCodes('&', lang.getString("prize_money"));
		noPerm = ChatColor.translateAlternateColorCodes('&', lang.getString("no_perm"));
		credit = lang.getBoolean("Credit");
		
	}

	public static String formatPlayer(String s, Player p) {

		// Every "%p" in the template becomes the player's name.
		return s.replaceAll("%p", p.getName());

	}

	public static String formatItem(String s, ItemStack stack) {

		// Replaces "%i" with the stack's amount followed by its display name, or its material name
		// when it has none. For example, 3 of an unnamed DIAMOND_SWORD gives "3 DIAMOND_SWORD".
		s = s.replace("%i", stack.getAmount() + " " + (stack.getItemMeta().hasDisplayName() ? stack.getItemMeta().getDisplayName() : stack.getType().toString()));
		// Runs over the whole message, template text and item name alike. This turns the example
		// above into "3 DIAMOND SWORD".
		s = s.replaceAll("_", " ");
		return s;

	}

	public static String formatMoney(String s, Double d) {

		// Inserts Double.toString, so 250 appears as "250.0".
		return s.replaceAll("%a", d.toString());

	}

	public static void tell(CommandSender sender, String ... s) {

		for (String str : s) {

			// Each string goes out as its own chat line. RESET keeps the prefix's colours from
			// carrying into the message.
			sender.sendMessage(prefix + " " + ChatColor.RESET + str);

		}

	}

	public static void help(CommandSender sender) {

		// Both branches send the same command list and differ only in the first line.
		if (credit) {

			tell(sender, "SuperCrate v1.0 by Quillfern | Commands: ", " /sc - Show this list.", " /sc list - List all crates.", " /sc create [name] - Create a new crate.  Opens a GUI to add prizes into. (MINIMUM: 5 PRIZES)", " /sc remove [name] - Remove a crate.", " /sc edit [name] - Re-Opens the prizes GUI of a crate.", " /sc get [name]  - Get a place-able crate chest.", " /sc give [player] [name] - Give a player a crate key.", "Press 'T' to see the full list.");

		} else {

			tell(sender, "---Commands: ", " /sc - Show this list.", " /sc list - List all crates.", " /sc create [name] - Create a new crate.  Opens a GUI to add prizes into. (MINIMUM: 5 PRIZES)", " /sc remove [name] - Remove a crate.", " /sc edit [name] - Re-Opens the prizes GUI of a crate.", " /sc get [name]  - Get a place-able crate chest.", " /sc give [player] [name] - Give a player a crate key.", "Press 'T' to see the full list.");

		}
	}

	public static void noPerm(CommandSender p) {

		// Unlike tell, no RESET is inserted, so the noPerm text starts in whatever colour the
		// prefix ends with.
		p.sendMessage(prefix + " " + noPerm);
		
	}

	public static void usage(CommandSender p, String usage) {

		p.sendMessage(prefix + " " + ChatColor.DARK_RED + "CORRECT USAGE: "  + ChatColor.BOLD + usage);
		
		
	}

	public static void noKey(Player p, String name) {

		// Removes colour codes so the crate name reads as plain text inside the sentence.
		tell(p, "You must use a " + ChatColor.stripColor(name) + " key to open this crate!");
		
	}
}
