/*
 * Covers enabling and restarting the plugin. It checks the files written on first enable, colour
 * codes read from lang.yml, and crates that survive a restart with all their item data. It also
 * checks that the plugin still enables when no Vault Permission provider is registered.
 */
package me.dravetor.supercrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

	@Test
	void firstEnableWritesItsFilesAndColoursTheMessages() {
		assertTrue(new File("plugins/SuperCrate/lang.yml").exists());
		assertTrue(new File("plugins/SuperCrate/data.ser").exists());
		// & codes in lang.yml become § codes when the messages are loaded.
		assertEquals("§8[§3SuperCrate§8]", ChatUtils.prefix);
		assertEquals("§cYou do not have permission to do that!", ChatUtils.noPerm);
		assertTrue(CrateUtils.getCrates().isEmpty());
	}

	@Test
	void aLangFileThatIsThereIsKeptAndRead() throws Exception {
		// The single quotes keep the value a YAML string.
		restartWithLang("no_perm", "'&cNope'");
		assertEquals("§cNope", ChatUtils.noPerm);
	}

	@Test
	void cratesComeBackWholeAfterARestart() throws Exception {
		// An amount of 2, damage 7, a name and lore together show that the whole stack is stored,
		// not just its type.
		ItemStack sword = new ItemStack(Material.DIAMOND, 2, (short) 7);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("§6Shiny");
		meta.setLore(Arrays.asList("first", "second"));
		sword.setItemMeta(meta);
		makeCrate("Gold", sword, new ItemStack(Material.EMERALD));
		server.stop();
		start();

		List<ItemStack> prizes = CrateUtils.getPrizes("Gold");
		assertEquals(2, prizes.size());
		ItemStack back = prizes.get(0);
		assertEquals(Material.DIAMOND, back.getType());
		assertEquals(2, back.getAmount());
		assertEquals(7, back.getDurability());
		assertEquals("§6Shiny", back.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("first", "second"), back.getItemMeta().getLore());
		assertEquals(Material.EMERALD, prizes.get(1).getType());

		// Deleting data.ser while the server runs does not lose the crates across the next stop
		// and start.
		new File("plugins/SuperCrate/data.ser").delete();
		server.stop();
		start();
		assertEquals(2, CrateUtils.getPrizes("Gold").size());
	}

	@Test
	void withoutAPermissionProviderThePluginStillEnables() throws Exception {
		makeCrate("Gold", new ItemStack(Material.EMERALD));
		server.stop();
		// This server ignores every Permission registration, so the Vault provider never reaches
		// the plugin.
		server = new CraftServer() {
			@Override
			public <T> void register(Class<T> service, T provider, Plugin owner) {
				if (service != Permission.class) {
					super.register(service, provider, owner);
				}
			}
		};
		server.start();
		// The console can still list crates after the restart without a permission service.
		server.command(server.console, "sc list");
		assertEquals("[SuperCrate] 0: Gold", last(server.console));
	}
}
