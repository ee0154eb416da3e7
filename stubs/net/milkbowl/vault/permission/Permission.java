// Stand-in for the Vault API (not served): only what SuperCrate and the stand-in server call.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

	public abstract boolean has(Player player, String permission);

	public abstract boolean playerAdd(Player player, String permission);
}
