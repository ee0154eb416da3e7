/*
 * Keeps the crate registry in memory as a map from crate name to prize list. It saves the registry
 * to plugins/SuperCrate/data.ser by Java-serialising per-item strings made by ItemStackUtils,
 * builds key and chest items, and runs the opening animation. initData must run before any
 * registry method, because the map starts null. startCrate calls itself again every 5 ticks,
 * moving a column of rolled prizes down a coloured 45-slot window. At step 18 it awards the item
 * in the centre slot, either as an item or as money through Main.econ.
 */
package me.dravetor.supercrate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateUtils {

	/**
	 * Stays null until initData assigns it. Every accessor below dereferences it.
	 */
	private static HashMap<String, ArrayList<ItemStack>> crates = null;

	public static ItemStack nullPane(String name) {
		ItemStack nullPane = new ItemStack(Material.STAINED_GLASS_PANE);
		ItemMeta paneM = nullPane.getItemMeta();
		paneM.setDisplayName(ChatColor.ITALIC + name);
		nullPane.setItemMeta(paneM);
		return nullPane;
	}

	public static Set<String> getCrates() {
		// Returns the map's live key view, so removing from it removes crates.
		return crates.keySet();
	}

	public static ArrayList<ItemStack> getPrizes(String name) {
		// Returns null for an unknown name. The list itself is the stored one, not a copy.
		return crates.get(name);
	}

	public static void addCrate(String name, ArrayList<ItemStack> prizes) {
		crates.put(name, prizes);
	}

	/**
	 * Replaces the prize list stored under name, or adds it if the name is absent.
	 */
	public static void editCrate(String name, ArrayList<ItemStack> prizes) {
		crates.remove(name);
		crates.put(name, prizes);
	}

	public static void removeCrate(String name) {
		crates.remove(name);
	}

	public static ItemStack getKey(String name) {

		ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK);
		ItemMeta keyMeta = key.getItemMeta();
		keyMeta.setDisplayName(ChatColor.DARK_AQUA + name + " Crate Key");
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GOLD + "Right click on a " + name + " Crate to open it!");
		keyMeta.setLore(lore);
		key.setItemMeta(keyMeta);
		return key;

	}

	public static ItemStack getChest(String name) {

		ItemStack chest = new ItemStack(Material.CHEST);
		ItemMeta chestMeta = chest.getItemMeta();
		chestMeta.setDisplayName(ChatColor.DARK_AQUA + name + " Crate");
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GOLD + "Right click to place on ground!");
		chestMeta.setLore(lore);
		chest.setItemMeta(chestMeta);
		return chest;

	}

	/**
	 * Builds a new map with the same names, turning each prize into a string. The order of prizes
	 * in each list is kept.
	 */
	public static HashMap<String, ArrayList<String>> serialize(HashMap<String, ArrayList<ItemStack>> unser) {

		HashMap<String, ArrayList<String>> ser = new HashMap<>();

		for (String name : unser.keySet()) {

			ArrayList<String> sers = new ArrayList<>();

			for (ItemStack stack : unser.get(name)) {

				sers.add(ItemStackUtils.serialize(stack));

			}

			ser.put(name, sers);

		}

		return ser;

	}

	/**
	 * The inverse of serialize, rebuilding the ItemStacks in the same order.
	 */
	public static HashMap<String, ArrayList<ItemStack>> deserialize(HashMap<String, ArrayList<String>> ser) {

		HashMap<String, ArrayList<ItemStack>> unser = new HashMap<>();

		for (String name : ser.keySet()) {

			ArrayList<ItemStack> unsers = new ArrayList<>();

			for (String stack : ser.get(name)) {

				unsers.add(ItemStackUtils.deserialize(stack));

			}

			unser.put(name, unsers);

		}

		return unser;

	}

	/**
	 * If no data file exists, starts an empty registry and writes it out at once so the file
	 * exists. Otherwise it loads the registry from the file.
	 */
	public static void initData() {

		if (!new File("plugins/SuperCrate/data.ser").exists()) {

			crates = new HashMap<>();

			HashMap<String, ArrayList<String>> ser = serialize(crates);

			try {

				if (!Files.isDirectory(Paths.get("plugins/SuperCrate"))) {

					new File("plugins/SuperCrate").mkdir();

				}

				FileOutputStream fos = new FileOutputStream("plugins/SuperCrate/data.ser");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(ser);
				oos.close();
				fos.close();

			} catch (IOException ioe) {

				ioe.printStackTrace();

			}

		} else {

			HashMap<String, ArrayList<String>> ser = new HashMap<>();

			try {

				FileInputStream fis = new FileInputStream("plugins/SuperCrate/data.ser");
				ObjectInputStream ois = new ObjectInputStream(fis);
				// An unchecked cast: the file must hold the HashMap<String, ArrayList<String>>
				// that serialize produces.
				ser = (HashMap<String, ArrayList<String>>) ois.readObject();
				ois.close();
				fis.close();

			} catch (IOException ioe) {

				ioe.printStackTrace();
				// On a read failure it returns before assigning, so crates keeps its earlier
				// value, which is null on the first call.
				return;

			} catch (ClassNotFoundException c) {

				System.out.println("Class not found");
				c.printStackTrace();
				return;

			}

			crates = deserialize(ser);

		}

	}

	/**
	 * If the data file has disappeared, its folder is made again before the crates are written.
	 */
	public static void saveData() {

		if (!new File("plugins/SuperCrate/data.ser").exists()) {

			HashMap<String, ArrayList<String>> ser = serialize(crates);

			try {

				if (!Files.isDirectory(Paths.get("plugins/SuperCrate"))) {

					new File("plugins/SuperCrate").mkdir();

				}

				FileOutputStream fos = new FileOutputStream("plugins/SuperCrate/data.ser");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(ser);
				oos.close();
				fos.close();

			} catch (IOException ioe) {

				ioe.printStackTrace();

			}

		} else {

			HashMap<String, ArrayList<String>> ser = serialize(crates);

			try {

				// Opening the stream truncates the file, so each save rewrites the whole registry.
				FileOutputStream fos = new FileOutputStream("plugins/SuperCrate/data.ser");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(ser);
				oos.close();
				fos.close();

			} catch (IOException ioe) {

				ioe.printStackTrace();
				return;

			}

		}

	}

	public static void giveI(Player p, ItemStack stack) {

		// What does not fit in the inventory is dropped at the player's feet.
		for (ItemStack left : p.getInventory().addItem(stack).values()) {

			p.getWorld().dropItem(p.getLocation(), left);

		}
		// Reports the original stack, so the message shows the full amount even if part was
		// dropped.
		ChatUtils.tell(p, ChatUtils.formatItem(ChatUtils.winItem, stack));

	}

	@SuppressWarnings("deprecation")
	public static void giveM(Player p, double amount) {

		// Deposits through Main.econ, then reports the amount using the winMoney template.
		Main.econ.depositPlayer(p, amount);
		ChatUtils.tell(p, ChatUtils.formatMoney(ChatUtils.winMoney, amount));
		

	}

	/**
	 * Runs one animation step. t counts steps, randL holds the rolled prizes, and in is the index
	 * of the newest prize shown. Traced with t=0, first=true and in=0: step 1 puts randL[1] in
	 * slot 4 and randL[0] in slot 13. By t=18, in is 18 and slot 22 holds randL[16].
	 */
	public static void startCrate(final String nameC, final Player p, final JavaPlugin pl, final int t, ArrayList<ItemStack> randL, final boolean first, int in) {

		// The stripped name is used both for the window title and for the registry lookup, so
		// crate keys must be uncoloured to be found.
		final String name = ChatColor.stripColor(nameC);

		// A new randomly coloured window is built every step, so the background changes on each
		// tick of the animation.
		Inventory inv = generateColors(name);

		if (!first) {

			// Shift the prize column down one slot and feed the next prize in at the top
			in++;
			// The column is rebuilt from randL, not read back from the open view, which is the
			// player's own inventory once they close the window. Slots 4, 13, 22, 31 and 40 form
			// the middle column of the 9-wide, 45-slot grid; a slot no prize has reached yet keeps
			// its placeholder.
			for (int row = 0; row < 5 && row <= in; row++) {

				inv.setItem(4 + 9 * row, randL.get(in - row));

			}

		}

		p.openInventory(inv);

		int newt = t + 1;

		// At step 18 the prize is the item in slot 22, the centre slot between the arrows at 21
		// and 23, read from the open view.
		if (t == 18) {

			 final ItemStack stack = p.getOpenInventory().getItem(22);
			 boolean mon = false;
			 
			 // Money prizes are marked by a paper item whose display name ends in "$".
			 if (stack.getType() == Material.PAPER && stack.hasItemMeta() && stack.getItemMeta().hasDisplayName() && stack.getItemMeta().getDisplayName().endsWith("$")) {
				 
				 mon = true;
				 
			 }
			 
			 final boolean monF = mon;
			 
			 // Waits 30 ticks before closing and awarding, so the player sees where the column
			 // stopped.
			 Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new BukkitRunnable() {
				 
				 public void run() {
					 
					 p.closeInventory();
					 p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 0);
					 
					 
					 if (!monF) {
						 
						giveI(p, stack);
						 
					 } else {
						 
						 // Strips colour, drops the trailing "$" and parses the rest as a whole
						 // number. For example, "500$" deposits 500.
						 giveM(p, Integer.valueOf(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).substring(0, ChatColor.stripColor(stack.getItemMeta().getDisplayName()).length() - 1)));
						 
					 }
					 
				 }
				 
			 }, 30);

			// Ends the chain, since no further step is scheduled.
			return;

		} else {

			p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1, 0);

		}

		if (first) {

			// The pool holds five copies of every prize, shuffled, and the first 19 are taken. The
			// pool needs at least 19 entries, so a crate needs four or more prizes; five prizes
			// give 25 entries to draw from.
			randL = getPrizes(name);
			ArrayList<ItemStack> temp = new ArrayList<>();
			temp.addAll(randL);
			temp.addAll(randL);
			temp.addAll(randL);
			temp.addAll(randL);
			temp.addAll(randL);
			Collections.shuffle(temp);
			randL = new ArrayList<>();

			// Nineteen entries cover every index in that randL.get(in - row) can reach as in
			// climbs to 18.
			for (int i = 0; i < 19; i++) {

				randL.add(temp.get(i));

			}

		}

		final int inf = in;
		final ArrayList<ItemStack> randLF = randL;

		// Schedules the next step 5 ticks later, carrying the rolled list and position forward.
		Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new BukkitRunnable() {

			@Override
			public void run() {

				startCrate(name, p, pl, newt, randLF, false, inf);

			}

		}, 5);

	}

	/**
	 * Fills all 45 slots with glass panes of random colour, then places iron-fence placeholders
	 * down the middle column. Slime-ball arrows go either side of the centre slot, pointing at it.
	 */
	public static Inventory generateColors(String name) {

		Inventory inv = Bukkit.createInventory(null, 45, ChatColor.DARK_AQUA + name + " Crate Opening");

		int i = 0;
		int rand = 8;

		while (i < 45) {

			// Draws colours from 0 to 15 and draws again whenever 8 comes up.
			while (rand == 8) {

				rand = ThreadLocalRandom.current().nextInt(0, 16);

			}

			ItemStack nullPane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) rand);
			ItemMeta paneM = nullPane.getItemMeta();
			paneM.setDisplayName("" + ChatColor.ITALIC);
			nullPane.setItemMeta(paneM);
			inv.setItem(i, nullPane);
			i++;
			rand = 8;

		}

		ItemStack ph = new ItemStack(Material.IRON_FENCE);
		ItemMeta paneM = ph.getItemMeta();
		paneM.setDisplayName("" + ChatColor.ITALIC);
		ph.setItemMeta(paneM);

		ItemStack right = new ItemStack(Material.SLIME_BALL);
		ItemMeta rightM = right.getItemMeta();
		rightM.setDisplayName(ChatColor.BOLD + ">");
		right.setItemMeta(rightM);

		ItemStack left = new ItemStack(Material.SLIME_BALL);
		ItemMeta leftM = left.getItemMeta();
		leftM.setDisplayName(ChatColor.BOLD + "<");
		left.setItemMeta(leftM);

		inv.setItem(4, ph);
		inv.setItem(13, ph);
		inv.setItem(22, ph);
		inv.setItem(31, ph);
		inv.setItem(40, ph);

		inv.setItem(21, right);
		inv.setItem(23, left);

		return inv;

	}

}
