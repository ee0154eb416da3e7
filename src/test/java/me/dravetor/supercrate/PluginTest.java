package me.dravetor.supercrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

	@Test
	void firstEnableWritesItsFilesAndColoursTheMessages() {
		assertTrue(new File("plugins/SuperCrate/lang.yml").exists());
		assertTrue(new File("plugins/SuperCrate/data.ser").exists());
		assertEquals("§8[§3SuperCrate§8]", ChatUtils.prefix);
		assertEquals("§cYou do not have permission to do that!", ChatUtils.noPerm);
		assertTrue(CrateUtils.getCrates().isEmpty());
	}

	@Test
	void aLangFileThatIsThereIsKeptAndRead() throws Exception {
		restartWithLang("no_perm", "'&cNope'");
		assertEquals("§cNope", ChatUtils.noPerm);
	}

	@Test
	void cratesComeBackWholeAfterARestart() throws Exception {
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
	}
}
