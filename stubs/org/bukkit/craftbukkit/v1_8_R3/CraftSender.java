// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt: see CraftServer.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/** The console, and the base of players: keeps and prints what it is told. */
public class CraftSender implements CommandSender {

	public final List<String> told = new ArrayList<>();
	private final String name;

	public CraftSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		told.add(message);
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}
}
