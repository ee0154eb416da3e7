// Stand-in for the Bukkit API (org.bukkit:bukkit is not served): only what SuperCrate calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
