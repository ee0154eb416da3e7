// Stand-in for the Vault plugin: serves an Economy that keeps balances and a Permission that keeps the nodes granted to each player.
package net.milkbowl.vault;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		final Map<String, Double> balances = new HashMap<>();
		final Map<String, Set<String>> nodes = new HashMap<>();
		getServer().getServicesManager().register(Economy.class, new Economy() {

			public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
				return new EconomyResponse(amount, balances.merge(player.getName(), amount, Double::sum));
			}

			public double getBalance(OfflinePlayer player) {
				return balances.getOrDefault(player.getName(), 0.0);
			}
		}, this);
		getServer().getServicesManager().register(Permission.class, new Permission() {

			// Only nodes added through playerAdd count in this stub. Vault's own has asks the
			// player's hasPermission, so op status and default nodes are not consulted here.
			public boolean has(Player player, String permission) {
				return nodes.getOrDefault(player.getName(), Collections.<String>emptySet()).contains(permission);
			}

			public boolean playerAdd(Player player, String permission) {
				return nodes.computeIfAbsent(player.getName(), name -> new HashSet<>()).add(permission);
			}
		}, this);
	}
}
