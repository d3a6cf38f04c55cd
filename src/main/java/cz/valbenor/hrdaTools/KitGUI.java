/*
 * Chest menus for browsing, previewing and receiving kits stored in HrdaTools.db. Both menus are
 * recognised in onInventoryClick only by their view titles, which are compared against the
 * language strings. The kit name is recovered from the clicked icon's display name by stripping
 * the text around %kit% in the name format. A left click gives the kit, a right click opens a
 * 45-slot preview, and the barrier in slot 44 of the preview returns to the main menu.
 */
package cz.valbenor.hrdaTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitGUI implements Listener {

  private final HrdaTools plugin;

  public KitGUI(HrdaTools plugin) {
    this.plugin = plugin;
  }

  // Zobrazení hlavního menu
  public void openMainGUI(Player player) {
    Map<String, ItemStack[]> allKits = HrdaTools.db.getAllKits();
    // Slot count is rounded to whole rows with one extra row. For example, 5 kits give (0+1)*9 = 9
    // slots, and 9 kits give (1+1)*9 = 18. The size is then capped at 54, the largest chest.
    int size = ((allKits.size() / 9) + 1) * 9;

    String mainTitle = plugin
      .getLang()
      .getMessage("gui.kit-main-title");
    Inventory inv = Bukkit.createInventory(
      null,
      Math.min(size, 54),
      mainTitle
    );

    for (String kitName : allKits.keySet()) {
      ItemStack icon = new ItemStack(Material.CHEST);
      ItemMeta meta = icon.getItemMeta();

      // Použití formátu z jazykového souboru
      String nameFormat = plugin
        .getLang()
        .getMessage("gui.kit-item-name");
      // This display name is what onInventoryClick later parses back into the kit name.
      meta.setDisplayName(nameFormat.replace("%kit%", kitName));

      List<String> lore = new ArrayList<>();
      lore.add("§7"); // Prázdný řádek
      lore.add(
        plugin.getLang().getMessage("gui.kit-item-lore-left")
      );
      lore.add(
        plugin.getLang().getMessage("gui.kit-item-lore-right")
      );
      meta.setLore(lore);
      icon.setItemMeta(meta);
      inv.addItem(icon);
    }
    player.openInventory(inv);
  }

  // Zobrazení náhledu předmětů kitu
  public void openPreviewGUI(
    Player player,
    String kitName,
    ItemStack[] contents
  ) {
    // Titulek náhledu
    String previewTitle = plugin
      .getLang()
      .getMessage("gui.kit-preview-title");
    Inventory inv = Bukkit.createInventory(
      null,
      45,
      previewTitle + kitName
    );
    // Kit items fill slots from 0 upward; slot 44 is then overwritten by the back button.
    inv.setContents(contents);

    // Tlačítko zpět
    ItemStack back = new ItemStack(Material.BARRIER);
    ItemMeta meta = back.getItemMeta();
    meta.setDisplayName(
      plugin.getLang().getMessage("gui.kit-back-button")
    );
    back.setItemMeta(meta);
    // Slot 44 is the last slot of the 45-slot view; the click handler checks this raw slot.
    inv.setItem(44, back);

    player.openInventory(inv);
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event) {
    if (!(event.getWhoClicked() instanceof Player player)) return;

    String title = event
      .getView()
      .getTitle();
    String mainTitle = plugin
      .getLang()
      .getMessage("gui.kit-main-title");
    String previewTitle = plugin
      .getLang()
      .getMessage("gui.kit-preview-title");

    // --- HLAVNÍ MENU ---
    if (title.equals(mainTitle)) {
      // All clicks in the main menu are cancelled, so icons cannot be taken out.
      event.setCancelled(true);
      ItemStack clicked = event.getCurrentItem();
      if (clicked == null || !clicked.hasItemMeta()) return;

      // Odebereme formát "%kit%" z nastavení a jmeno itemu
      String nameFormat = plugin
        .getLang()
        .getMessage("gui.kit-item-name");
      // Example: the format "§a%kit% kit" splits into "§a" and " kit", so the display name "§aPvP
      // kit" becomes "PvP" once both pieces are removed.
      String[] parts = nameFormat.split("%kit%");
      String kitName = clicked.getItemMeta().getDisplayName();
      if (parts.length > 0) kitName = kitName.replace(parts[0], "");
      if (parts.length > 1) kitName = kitName.replace(parts[1], "");

      if (event.isLeftClick()) {
        // Získání itemů z DB
        ItemStack[] contents = HrdaTools.db.loadKit(kitName);
        // If loadKit returns null, nothing happens and the menu stays open.
        if (contents != null) {
          applyKit(player, contents);
          player.closeInventory();
          player.sendMessage(plugin.getLang().getMessage("gui.kit-given").replace("%kit%", kitName));
        }
      } else if (event.isRightClick()) {
        ItemStack[] contents = HrdaTools.db.loadKit(kitName);
        if (contents != null) openPreviewGUI(player, kitName, contents);
      }
    }
    // --- NÁHLED MENU ---
    else if (title.startsWith(previewTitle)) {
      // Preview titles are the prefix plus the kit name, so startsWith matches every preview. The
      // cancel keeps preview items from being taken.
      event.setCancelled(true);
      if (event.getRawSlot() == 44) {
        openMainGUI(player);
      }
    }
  }

  private void applyKit(Player player, ItemStack[] items) {
    // The player's whole inventory is replaced, so anything they held before is lost.
    player.getInventory().clear();
    player.getInventory().setContents(items);
  }

  public HrdaTools getPlugin() { return plugin; }
}
