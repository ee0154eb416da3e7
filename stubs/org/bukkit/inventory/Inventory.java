// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	/** Returns what did not fit, by its index in the arguments. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
