/*
 * Runs a Bukkit plugin whose crates are chests with a custom name, opened with a named
 * tripwire-hook key, and defined by prize lists held by CrateUtils. onEnable resolves the
 * CraftBukkit package segment, loads lang.yml, hooks Vault economy and permissions, and calls
 * CrateUtils.initData; onDisable calls CrateUtils.saveData. Commands under /sc open a 27-slot
 * editor inventory, and onInventoryClick reads that inventory back into a crate. Placement,
 * breaking and clicking of chests all look up the chest's custom name through reflection on the
 * CraftBukkit chest class. They then compare it with DARK_AQUA + name + " Crate" for every crate,
 * so these handlers share that title format and the sign text format.
 */
package me.dravetor.supercrate;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Directional;
import org.bukkit.material.DirectionalContainer;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Last dot-separated segment of the server class's package, set in onEnable. getNMS and getCB
	 * need it, so they only give usable class names after onEnable has run.
	 */
	public static String NMS_VERSION = null;
	
	/**
	 * Holds lang.yml from the data folder; onEnable hands it to ChatUtils.loadLang.
	 */
	FileConfiguration lang = null;
	
    /**
     * Set only when setupEconomy finds Vault and a registered Economy provider; otherwise it stays
     * null.
     */
    public static Economy econ = null;
    /**
     * Set by setupPermissions from the services manager. Every permission check in this class
     * calls perms.has directly, so they all rely on a provider having been registered.
     */
    public static Permission perms = null;
    
    /**
     * Joins the versioned NMS package with a class name. For example, with NMS_VERSION "c",
     * getNMS("World") gives "net.minecraft.server.c.World".
     */
    public static String getNMS(String name) {
    	return "net.minecraft.server." + NMS_VERSION + "." + name;
    }
    
    /**
     * Same scheme for CraftBukkit classes. getCB("block.CraftChest") is the class that each chest
     * handler below builds by reflection.
     */
    public static String getCB(String name) {
    	return "org.bukkit.craftbukkit." + NMS_VERSION + "." + name;
    }
	
	public void onEnable(){
		
		// The server implementation class sits in a versioned CraftBukkit package, so its last
		// segment is the version string. A package "a.b.c" gives lastIndexOf at the final dot and
		// substring "c".
		String packageName = Bukkit.getServer().getClass().getPackage()
	            .getName();
	          NMS_VERSION = packageName.substring(packageName.lastIndexOf(".") + 1);
		
		Bukkit.getLogger().info("[SuperCrate] SuperCrate has been activated!");
		
		// Registers this class as the listener, so the four @EventHandler methods below receive
		// events.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// Load files
		if(!(new File(getDataFolder(), "lang.yml").exists())) {
			// Passing false means an existing lang.yml is never overwritten. The resource is
			// copied from the jar only when the file is missing, so a server's edits survive
			// restarts.
			saveResource("lang.yml", false);
		}
		lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang.yml"));
		
		// Load Data
		ChatUtils.loadLang(lang);
		
		// A missing economy only logs a message; the plugin keeps loading and econ stays null.
		if(!setupEconomy() ) {
            Bukkit.getLogger().info("[SuperCrate] Vault / Vault-Supported Economy plugin wasn't found! Using money as prizes would cause errors!");
        }
		// The boolean result is ignored, so perms can stay null if no Permission provider is
		// registered.
		setupPermissions();
		
		// Crates
		CrateUtils.initData();
		
		
	}
	
	/**
	 * Returns false when Vault is not loaded or no Economy service is registered. It returns true
	 * only when a non-null provider was stored in econ.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	/**
	 * Unlike setupEconomy, this does not check for the Vault plugin first; it only asks the
	 * services manager for a Permission registration.
	 */
	private boolean setupPermissions()
    {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perms = rsp.getProvider();
        return perms != null;
    }
	
	public void onDisable(){
		
		Bukkit.getLogger().info("[SuperCrate] SuperCrate has been de-activated!");
		
		// Save Crate Data:
		CrateUtils.saveData();
		
	}
	
	/**
	 * Handles /supercrate and /sc with the subcommands list, create, remove, edit, get and give.
	 * Each player path needs the matching "sc." permission or operator status. Console senders
	 * skip the permission check, and only list, remove and give work from the console. Any unknown
	 * first argument shows the help text. The method returns true in every case except a give to a
	 * player who cannot be found.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		boolean player = false;
		Player p = null;
		if(sender instanceof Player){
			player = true;
			p = (Player) sender;
		}
		if(cmd.getName().equalsIgnoreCase("supercrate") || cmd.getName().equalsIgnoreCase("sc")){
			if(args.length == 0){
				if(player){
					if(perms.has(p,  "sc.help") || p.isOp()){
						ChatUtils.help(sender);
					}
					else{
						ChatUtils.noPerm(sender);
					}
				}
				else{
					ChatUtils.help(sender);
				}
			}
			else if(args[0].equalsIgnoreCase("list")){
				if(player){
					if(perms.has(p, "sc.list") || p.isOp()){
						ChatUtils.tell(p, "List of crates: ");
						// The list numbers crates from 0 in the order getCrates returns them.
						int i = 0;
						for(String s : CrateUtils.getCrates()){
							ChatUtils.tell(p, i + ": " + s);
							i++;
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					ChatUtils.tell(sender, "List of crates: ");
					int i = 0;
					for(String s : CrateUtils.getCrates()){
						ChatUtils.tell(sender, i + ": " + s);
						i++;
					}
				}
			}
			else if(args[0].equalsIgnoreCase("create")){
				if(player){
					if(perms.has(p, "sc.create") || p.isOp()){
						if(args.length == 2){
							if(!CrateUtils.getCrates().contains(args[1])){
								// The editor is 27 slots: the top 18 slots take prizes and the
								// bottom row is controls. Its title is ChatUtils.invCreate, which
								// onInventoryClick uses to recognise it.
								Inventory inv = Bukkit.createInventory(null, 27, ChatUtils.invCreate);
								
								// The loop runs 9 times, for i from 1 to 9, so it fills slots 18
								// through 26. Slot 26 keeps a pane whose display name carries the
								// crate name, and the click handler reads the name back from slot
								// 26.
								int slot = 18;
								for(int i = 1; i < 10; i++){
									inv.setItem(slot, CrateUtils.nullPane(args[1]));
									slot++;
								}
								
								ItemStack add = new ItemStack(Material.WORKBENCH);
								ItemMeta addM = add.getItemMeta();
								addM.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Create this crate!");
								add.setItemMeta(addM);
								// Slot 22, the middle of the bottom row, has its pane replaced by
								// the workbench button that saves the crate.
								inv.setItem(22, add);
								
								p.openInventory(inv);
							}
							else{
								ChatUtils.tell(sender, "A crate with that name already exist! Use /sc edit " + args[1] + " To edit it!");
							}
						}
						else{
							ChatUtils.usage(sender, "/sc create [name]");
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					ChatUtils.tell(sender, "THIS COMMAND IS USABLE BY PLAYERS ONLY!");
				}
			}
			else if(args[0].equalsIgnoreCase("remove")){
				if(player){
					if(perms.has(p, "sc.remove") || p.isOp()){
						if(args.length == 2){
							if(CrateUtils.getCrates().contains(args[1])){
								CrateUtils.removeCrate(args[1]);
								ChatUtils.tell(sender, "The crate \"" + args[1] + "\" was removed successfully!");
							}
							else{
								ChatUtils.tell(p, "No crate by the name of \"" + ChatColor.BOLD + args[1] + ChatColor.RESET + "\" was found!");
							}
						}
						else{
							ChatUtils.usage(sender, "/sc remove [name]");
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					if(args.length == 2){
						if(CrateUtils.getCrates().contains(args[1])){
							CrateUtils.removeCrate(args[1]);
							ChatUtils.tell(sender, "The crate \"" + args[1] + "\" was removed successfully!");
						}
						else{
							ChatUtils.tell(sender, "No crate by the name of \"" + ChatColor.BOLD + args[1] + ChatColor.RESET + "\" was found!");
						}
					}
					else{
						ChatUtils.usage(sender, "/sc remove [name]");
					}
				}
			}
			else if(args[0].equalsIgnoreCase("edit")){
				if(player){
					if(perms.has(p, "sc.edit") || p.isOp()){
						if(args.length == 2){
							if(CrateUtils.getCrates().contains(args[1])){
								Inventory inv = Bukkit.createInventory(null, 27, ChatUtils.invCreate);
								
								int slot = 18;
								for(int i = 1; i < 10; i++){
									// The "Edit " prefix is how the click handler tells an edit
									// from a create. It tests startsWith("Edit ") and strips the
									// first 5 characters, which is the length of "Edit ".
									inv.setItem(slot, CrateUtils.nullPane("Edit " + args[1]));
									slot++;
								}
								
								ItemStack add = new ItemStack(Material.WORKBENCH);
								ItemMeta addM = add.getItemMeta();
								addM.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Create this crate!");
								add.setItemMeta(addM);
								inv.setItem(22, add);
								
								// Existing prizes are loaded into slots from 0 upward, so they
								// appear in the 18 prize slots that the save step reads back.
								int slotf = 0;
								for(ItemStack stack : CrateUtils.getPrizes(args[1])){
									inv.setItem(slotf, stack);
									slotf++;
								}
								
								p.openInventory(inv);
							}
							else{
								ChatUtils.tell(sender, "No crate by the name of \"" + ChatColor.BOLD + args[1] + ChatColor.RESET + "\" was found!");
							}
						}
						else{
							ChatUtils.usage(sender, "/sc edit [name]");
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					ChatUtils.tell(sender, "THIS COMMAND IS USABLE BY PLAYERS ONLY!");
				}
			}
			else if(args[0].equalsIgnoreCase("get")){
				if(player){
					if(perms.has(p, "sc.get") || p.isOp()){
						if(args.length == 2){
							if(CrateUtils.getCrates().contains(args[1])){
								p.getInventory().addItem(CrateUtils.getChest(args[1]));
								ChatUtils.tell(sender, args[1] + " Crate Chest was add to your inventory!");
							}
							else{
								ChatUtils.tell(p, "No crate by the name of \"" + ChatColor.BOLD + args[1] + ChatColor.RESET + "\" was found!");
							}
						}
						else{
							ChatUtils.usage(sender, "/sc get [name]");
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					ChatUtils.tell(sender, "THIS COMMAND IS USABLE BY PLAYERS ONLY!");
				}
			}
			else if(args[0].equalsIgnoreCase("give")){
				if(player){
					if(perms.has(p, "sc.give") || p.isOp()){
						if(args.length == 3){
							try{
								// Bukkit.getPlayer gives null for a name that is not online.
								// Calling isOnline on it throws, and the catch turns that into the
								// "not online" reply.
								Bukkit.getPlayer(args[1]).isOnline();
							}
							catch(NullPointerException ex){
								ChatUtils.tell(p, "This player is not online!");
								// This is the only path that returns false. Bukkit then also shows
								// the command's usage message.
								return false;
							}
							if(Bukkit.getPlayer(args[1]).isOnline()){
								if(CrateUtils.getCrates().contains(args[2])){
									Player gift = Bukkit.getPlayer(args[1]);
									gift.getInventory().addItem(CrateUtils.getKey(args[2]));
									
									ChatUtils.tell(gift, ChatUtils.keyReceive);
									ChatUtils.tell(sender, ChatUtils.formatPlayer(ChatUtils.keySend, Bukkit.getPlayer(args[1])));
								}
								else{
									ChatUtils.tell(p, "No crate by the name of \"" + ChatColor.BOLD + args[2] + ChatColor.RESET + "\" was found!");
								}
							}
							else{
								ChatUtils.tell(p, "This player is not online!");
							}
						}
						else{
							ChatUtils.usage(sender, "/sc give [player] [name]");
						}
					}
					else{
						ChatUtils.noPerm(p);
					}
				}
				else{
					if(args.length == 3){
						// The console path checks for null directly instead of catching the
						// exception. It sends fixed messages rather than the ChatUtils.keyReceive
						// and keySend texts.
						if(Bukkit.getPlayer(args[1]) != null && Bukkit.getPlayer(args[1]).isOnline()){
							if(CrateUtils.getCrates().contains(args[2])){
								Player gift = Bukkit.getPlayer(args[1]);
								gift.getInventory().addItem(CrateUtils.getKey(args[2]));
								
								ChatUtils.tell(gift, "You received a " + args[2] + " Crate Key!");
								ChatUtils.tell(sender, args[2] + " Crate Key was given to " + args[1] + " !");
							}
							else{
								ChatUtils.tell(sender, "No crate by the name of \"" + ChatColor.BOLD + args[2] + ChatColor.RESET + "\" was found!");
							}
						}
						else{
							ChatUtils.tell(sender, "This player is not online!");
						}
					}
					else{
						ChatUtils.usage(sender, "/sc give [player] [name]");
					}
				}
			}
			else{
				ChatUtils.help(sender);
			}
		}
		return true;
	}
	
	/**
	 * Runs the editor inventory and blocks item movement in the crate opening and prize views. In
	 * the editor, a click on the workbench saves the prize slots as a new or edited crate. A click
	 * on a pane whose name matches slot 26 is cancelled. Clicks on other items are left alone, so
	 * players can move prizes in and out freely.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Any NullPointerException in this handler, such as from a click on an empty slot where
		// getCurrentItem is null, ends the handler quietly without cancelling the event.
		try{
			if(e.getInventory().getTitle().equals(ChatUtils.invCreate)){
				if(e.getCurrentItem().getType() != Material.STAINED_GLASS_PANE){
					if(e.getCurrentItem().getType() == Material.WORKBENCH){
						if(e.getCurrentItem().hasItemMeta()){
							if(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase("create this crate!")){
								ArrayList<ItemStack> prizes = new ArrayList<>();
								int am = 0;
								// The length of the contents minus the 9 control slots gives the
								// number of prize slots. With 27 slots, am is 18, so the loop
								// reads slots 0 to 17 and keeps only the non-null stacks.
								am = e.getInventory().getContents().length - 9;
								int i = 0;
								for(ItemStack stack : e.getInventory().getContents()){
									if(i == am){
										break;
									}
									i++;
									if(stack != null){
										prizes.add(stack);
									}
								}
								// Edit mode:
								if(ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName()).startsWith("Edit ")){
									// Edit mode strips the 5-character "Edit " prefix to get the
									// crate name. Create mode uses the whole stripped name of slot
									// 26.
									CrateUtils.editCrate(ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName()).substring(5), prizes);
									ChatUtils.tell(e.getWhoClicked(), "The crate \"" + ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName().substring(7)) + "\" was edited successfully!");
								}
								else{
									CrateUtils.addCrate(ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName()), prizes);
									ChatUtils.tell(e.getWhoClicked(), "The crate \"" + ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName()) + "\" was added successfully!");
								}
								
								
								// Closing the inventory and cancelling the click keeps the
								// workbench button out of the player's inventory. The return skips
								// the rest of the handler.
								e.getWhoClicked().closeInventory();
								e.setCancelled(true);
								return;
							}
						}
					}
				}
				else{
					if(e.getCurrentItem().hasItemMeta()){
						// Both names are stripped of colour and compared without case. Only panes
						// carrying the same name as slot 26 are locked; a pane with any other name
						// is not cancelled here.
						if(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase(ChatColor.stripColor(e.getInventory().getItem(26).getItemMeta().getDisplayName()).toLowerCase())){
							e.setCancelled(true);
						}
					}
				}
			}
			else{
				// Every crate name is tested against the opening and prize view titles, so a click
				// in either view of any crate is cancelled.
				for(String name : CrateUtils.getCrates()){
					if(e.getInventory().getTitle().equals(ChatColor.DARK_AQUA + name + " Crate Opening")){
						e.setCancelled(true);
					}
					else if(e.getInventory().getTitle().equals(ChatColor.DARK_AQUA + name + " Crate Prizes")){
						e.setCancelled(true);
					}
				}
			}
		}
		catch(NullPointerException e1){}
	}
	
	/**
	 * Accepts a chest only when the placer has both "sc.place" and operator status; otherwise it
	 * cancels the placement. On success, it turns the block in front of the chest into a wall sign
	 * that names the crate.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		if(e.getBlockPlaced().getType() == Material.CHEST){
			// Wraps the placed block in the versioned CraftChest class so the private tile entity
			// can be read below. If any reflective step fails, crate stays null.
			Object crate = null;
			try {
				Class myClass = Class.forName(getCB("block.CraftChest"));
				Class[] types = {Block.class};
				Constructor constructor = myClass.getConstructor(types);
				Object[] parameters = {e.getBlockPlaced()};
				crate = constructor.newInstance(parameters);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
			// "Chest" is the fallback name. If crate is null, crate.getClass throws, the catch
			// below logs it, and the name stays "Chest", which matches no crate.
			String name = "Chest";
			try {
			    // Reads the private "chest" field of the CraftChest wrapper, then calls its
			    // no-argument getName to get the chest's custom name, including colour codes.
			    Field inventoryField = crate.getClass().getDeclaredField("chest");
			    inventoryField.setAccessible(true);
			    Object teChest = inventoryField.get(crate);
			    Method getName = teChest.getClass().getDeclaredMethod("getName", null);
			    name = (String) getName.invoke(teChest, null);
			} catch(Exception ex) {
			    ex.printStackTrace();
			}
			for(String cname : CrateUtils.getCrates()){
				if(name.equals(ChatColor.DARK_AQUA + cname + " Crate")){
					// This needs both the permission and operator status. A player with only one
					// of them gets the no-permission message and the placement is cancelled.
					if(perms.has(e.getPlayer(), "sc.place") && e.getPlayer().isOp()){
						ChatUtils.tell(e.getPlayer(), ChatColor.stripColor(name) + " was placed successfully!");
						Location loc = e.getBlock().getLocation();
						// The sign goes one block in the direction the chest faces. For example, a
						// chest at z=10 facing NORTH gets its sign at z=9. Only the four compass
						// faces are handled; for any other facing, loc stays on the chest's own
						// block.
						DirectionalContainer chest = (DirectionalContainer) e.getBlockPlaced().getState().getData();
						switch(chest.getFacing()){
							case NORTH :
								loc.setZ(loc.getZ() - 1);
								loc.getBlock().setType(Material.WALL_SIGN);
								loc.getBlock().setData((byte) 0x2);
							break;
							case EAST :
								loc.setX(loc.getX() + 1);
								loc.getBlock().setType(Material.WALL_SIGN);
								loc.getBlock().setData((byte) 0x5);
							break;
							case SOUTH :
								loc.setZ(loc.getZ() + 1);
								loc.getBlock().setType(Material.WALL_SIGN);
								loc.getBlock().setData((byte) 0x3);
							break;
							case WEST :
								loc.setX(loc.getX() - 1);
								loc.getBlock().setType(Material.WALL_SIGN);
								loc.getBlock().setData((byte) 0x4);
							break;
							default :
							break;
						}
						Sign sign = (Sign) loc.getBlock().getState();
						// Line indexes start at 0, so this writes the second and third lines.
						// onBlockBreak matches these exact strings, including the colour codes, to
						// find crate signs, so both places must use the same format.
						sign.setLine(1, "" + ChatColor.DARK_PURPLE + ChatColor.BOLD + ChatColor.ITALIC + cname);
						sign.setLine(2, "" + ChatColor.DARK_RED + ChatColor.BOLD + "Crate");
						sign.update();
					}
					else{
						ChatUtils.noPerm(e.getPlayer());
						e.setCancelled(true);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Stops crate chests from being broken directly. Breaking a crate's sign removes both the sign
	 * and the chest behind it, but only for players who have both "sc.destroy" and operator
	 * status.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		// Events that another handler has already cancelled are ignored, so this never re-enables
		// or reacts to a blocked break.
		if(e.isCancelled())
			return;
		if(e.getBlock().getType() == Material.CHEST){
			Object crate = null;
			try {
				Class myClass = Class.forName(getCB("block.CraftChest"));
				Class[] types = {Block.class};
				Constructor constructor = myClass.getConstructor(types);
				Object[] parameters = {e.getBlock()};
				crate = constructor.newInstance(parameters);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
			String name = "Chest";
			try {
			    Field inventoryField = crate.getClass().getDeclaredField("chest");
			    inventoryField.setAccessible(true);
			    Object teChest = inventoryField.get(crate);
			    Method getName = teChest.getClass().getDeclaredMethod("getName", null);
			    name = (String) getName.invoke(teChest, null);
			} catch(Exception ex) {
			    ex.printStackTrace();
			}
			for(String cname : CrateUtils.getCrates()){
				if(name.equals(ChatColor.DARK_AQUA + cname + " Crate")){
					// The break is cancelled for any player, operators included. The only way to
					// remove a crate chest is through its sign.
					ChatUtils.tell(e.getPlayer(), "To break a crate, Remove its sign.");
					e.setCancelled(true);
				}
			}
		}
		else{
			if(e.getBlock().getType() == Material.WALL_SIGN){
				Sign sign = (Sign) e.getBlock().getState();
				if(sign.getLine(2).equals("" + ChatColor.DARK_RED + ChatColor.BOLD + "Crate")){
					for(String cname : CrateUtils.getCrates()){
						if(sign.getLine(1).equals("" + ChatColor.DARK_PURPLE + ChatColor.BOLD + ChatColor.ITALIC + cname)){
							if(perms.has(e.getPlayer(), "sc.destroy") && e.getPlayer().isOp()){
								Location loc = e.getBlock().getLocation();
								// The break is cancelled, and then both blocks are set to AIR
								// directly. This means the normal break does not run, and neither
								// block drops as an item.
								e.setCancelled(true);
								// The sign's facing, read from its legacy data, points away from
								// the chest, so the chest is one step back the other way. A sign
								// at z=9 facing NORTH clears z=10.
								switch(((Directional) e.getBlock().getType().getNewData(e.getBlock().getData())).getFacing()){
									case NORTH :
										loc.setZ(loc.getZ() + 1);
										e.getBlock().setType(Material.AIR);
										loc.getBlock().setType(Material.AIR);
									break;
									case EAST :
										loc.setX(loc.getX() - 1);
										e.getBlock().setType(Material.AIR);
										loc.getBlock().setType(Material.AIR);
									break;
									case SOUTH :
										loc.setZ(loc.getZ() - 1);
										e.getBlock().setType(Material.AIR);
										loc.getBlock().setType(Material.AIR);
									break;
									case WEST :
										loc.setX(loc.getX() + 1);
										e.getBlock().setType(Material.AIR);
										loc.getBlock().setType(Material.AIR);
									break;
									default :
								}
								ChatUtils.tell(e.getPlayer(), "Crate chest has been removed successfully!");
							}
							else{
								ChatUtils.noPerm(e.getPlayer());
								e.setCancelled(true);
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Right-clicking a crate chest uses one matching key and starts the opening through
	 * CrateUtils.startCrate. Left-clicking it shows the crate's prizes to players who have both
	 * "sc.view" and operator status.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		// Each branch rebuilds the chest's custom name with the same reflection as onBlockPlace.
		// The fallback is "Chest", which matches no crate.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getType() == Material.CHEST){
				Object crate = null;
				try {
					Class myClass = Class.forName(getCB("block.CraftChest"));
					Class[] types = {Block.class};
					Constructor constructor = myClass.getConstructor(types);
					Object[] parameters = {e.getClickedBlock()};
					crate = constructor.newInstance(parameters);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				}
				String name = "Chest";
				try {
				    Field inventoryField = crate.getClass().getDeclaredField("chest");
				    inventoryField.setAccessible(true);
				    Object teChest = inventoryField.get(crate);
				    Method getName = teChest.getClass().getDeclaredMethod("getName", null);
				    name = (String) getName.invoke(teChest, null);
				} catch(Exception ex) {
				    ex.printStackTrace();
				}
				for(String cname : CrateUtils.getCrates()){
					if(name.equals(ChatColor.DARK_AQUA + cname + " Crate")){
						// Cancelling first means a crate chest never opens as a normal chest,
						// whether or not the player holds a valid key.
						e.setCancelled(true);
						if(e.getItem() == null){
							ChatUtils.noKey(e.getPlayer(), cname);
							return;
						}
						if(e.getItem().getType() == Material.TRIPWIRE_HOOK){
							if(e.getItem().hasItemMeta()){
								if(e.getItem().getItemMeta().hasDisplayName()){
									// A key must be a tripwire hook whose display name exactly
									// equals DARK_AQUA + crate name + " Crate Key". Any other
									// item, or an empty hand, gets the no-key message.
									if(e.getItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + cname + " Crate Key")){
										ItemStack key = e.getItem();
										// One key is used per opening. A stack of 3 becomes 2, and
										// a single key leaves the hand empty.
										key.setAmount(key.getAmount() - 1);
										e.getPlayer().setItemInHand(key.getAmount() > 0 ? key : null);
										// Start Opening the crate:
										ChatUtils.tell(e.getPlayer(), ChatUtils.crateOpen);
										CrateUtils.startCrate(cname, e.getPlayer(), this, 0, new ArrayList<>(), true, -1);
									}
									else{
										ChatUtils.noKey(e.getPlayer(), cname);
									}
								}
								else{
									ChatUtils.noKey(e.getPlayer(), cname);
								}
							}
							else{
								ChatUtils.noKey(e.getPlayer(), cname);
							}
						}
						else{
							ChatUtils.noKey(e.getPlayer(), cname);
						}
					}
				}
			}
		}
		else if(e.getAction() == Action.LEFT_CLICK_BLOCK){
			if(e.getClickedBlock().getType() == Material.CHEST){
				Object crate = null;
				try {
					Class myClass = Class.forName(getCB("block.CraftChest"));
					Class[] types = {Block.class};
					Constructor constructor = myClass.getConstructor(types);
					Object[] parameters = {e.getClickedBlock()};
					crate = constructor.newInstance(parameters);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				}
				String name = "Chest";
				try {
				    Field inventoryField = crate.getClass().getDeclaredField("chest");
				    inventoryField.setAccessible(true);
				    Object teChest = inventoryField.get(crate);
				    Method getName = teChest.getClass().getDeclaredMethod("getName", null);
				    name = (String) getName.invoke(teChest, null);
				} catch(Exception ex) {
				    ex.printStackTrace();
				}
				for(String cname : CrateUtils.getCrates()){
					if(name.equals(ChatColor.DARK_AQUA + cname + " Crate")){
						if(perms.has(e.getPlayer(), "sc.view") && e.getPlayer().isOp()){
							e.setCancelled(true);
							// The view has 18 slots, the same as the editor's prize area. Its
							// title ends in " Crate Prizes", which onInventoryClick matches to
							// cancel clicks, so the items shown cannot be taken.
							Inventory inv = Bukkit.createInventory(null, 18, ChatColor.DARK_AQUA + ChatColor.stripColor(cname) + " Crate Prizes");
							int i = 0;
							for(ItemStack stack : CrateUtils.getPrizes(cname)){
								inv.setItem(i, stack);
								i++;
							}
							e.getPlayer().openInventory(inv);
						}
						else{
							ChatUtils.noPerm(e.getPlayer());
							e.setCancelled(true);
							return;
						}
					}
				}
			}
		}
	}
	
}
