// Stand-in for a Minecraft 1.8 server (CraftBukkit), not rebuilt here. Its package gives the version that SuperCrate reads.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * One world of blocks, its players and the items dropped in it. start() enables a stand-in Vault, then the plugin
 * that plugin.yml on the class path names; command() sends a command line to it, call() delivers events to
 * @EventHandler methods, tick() runs scheduled tasks as ticks pass and stop() disables the plugins.
 */
public class CraftServer implements Server, PluginManager, ServicesManager, BukkitScheduler, World {

	public final CraftSender console = new CraftSender("CONSOLE");
	/** Items dropped on the ground, in order. */
	public final List<ItemStack> dropped = new ArrayList<>();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	/** Command names and aliases, each to its command's name. */
	private final Map<String, String> commands = new HashMap<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, CraftPlayer> players = new HashMap<>();
	private final Map<String, CraftBlock> blocks = new HashMap<>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private JavaPlugin plugin;
	private long ticks;

	public CraftServer() {
		Bukkit.setServer(this);
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin start() throws ReflectiveOperationException {
		enable("Vault", new Vault());
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> names = (Map<String, Map<String, Object>>) yml.get("commands");
		for (String name : names.keySet()) {
			commands.put(name, name);
			for (String alias : (List<String>) names.get(name).get("aliases")) {
				commands.put(alias, name);
			}
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		enable((String) yml.get("name"), plugin);
		return plugin;
	}

	private void enable(String name, JavaPlugin enabled) {
		enabled.init(this, name);
		plugins.put(name, enabled);
		enabled.onEnable();
	}

	public void stop() {
		List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
		Collections.reverse(enabled);
		for (JavaPlugin each : enabled) {
			each.onDisable();
		}
		plugins.clear();
	}

	public CraftPlayer join(String name, boolean op) {
		CraftPlayer player = new CraftPlayer(this, name, op);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
	}

	/** A command line as typed, with or without its "/". */
	public boolean command(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		String name = commands.get(words[0].toLowerCase());
		if (name == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public <T extends Event> T call(T event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					// Handler failures are thrown here, unlike Bukkit, which logs them and goes
					// on; handlers also run in getMethods order, with no priorities.
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
					}
				}
			}
		}
		return event;
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			List<Runnable> due = tasks.remove(++ticks);
			for (Runnable task : due == null ? Collections.<Runnable>emptyList() : due) {
				task.run();
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
		tasks.computeIfAbsent(ticks + Math.max(delay, 1), due -> new ArrayList<>()).add(task);
		// Returns the count of pending tick slots, not a task id as Bukkit does.
		return tasks.size();
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored, so the inventory has no holder, unlike Bukkit.
		return new CraftInventory(size, title);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin owner) {
		// Listeners stay for the server's life, unlike Bukkit, which unregisters a plugin's
		// listeners when it is disabled.
		listeners.add(listener);
	}

	public <T> void register(Class<T> service, T provider, Plugin owner) {
		services.put(service, new RegisteredServiceProvider<>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new CraftBlock(this, x, y, z));
	}

	public Item dropItem(Location location, ItemStack item) {
		dropped.add(item);
		// Returns null, unlike Bukkit, which returns the spawned item entity.
		return null;
	}
}
