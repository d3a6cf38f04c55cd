/*
 * Presents stored kits as chest menus. open fills a six-row menu with one icon per kit name, and
 * BrowserMenu maps each clicked slot index back to the same name list to load that kit. A left
 * click replaces the player's inventory through applyKit, while a right click calls openPreview.
 * openPreview shows the kit's stacks in a five-row menu whose slot 44 calls open again. Both menus
 * override method_7593 without calling the superclass, and their method_7597 always returns true.
 */
package cz.valbenor.hrdatools.gui;

import cz.valbenor.hrdatools.HrdaToolsMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Read-only kit picker: a paper icon per stored kit, left-click gives the kit
 * to the player, right-click opens a read-only preview of its contents.
 */
public final class KitBrowser {

    public static final String MAIN_PREFIX = "Kits - List";
    public static final String PREVIEW_PREFIX = "Kit Showcase: ";

    private KitBrowser() {}

    /** Browser overview: one icon per stored kit. */
    public static void open(class_3222 viewer) {
        Map<String, class_1799[]> all = HrdaToolsMod.db().getAllKits();
        // The kit count is rounded up to whole rows and capped at 54: 9 or 10 kits give (n/9+1)*9
        // = 18, and 0 kits give 9.
        int size = Math.min(54, ((all.size() / 9) + 1) * 9);
        if (size == 0) size = 9;
        // The 6-row menu needs a container of at least 54 slots
        class_1277 container = new class_1277(54);

        // The same list is handed to BrowserMenu, so icon slot i and names.get(i) always refer to
        // the same kit.
        List<String> names = new ArrayList<>(all.keySet());
        // size limits how many icons are placed, so no kit past the 54th gets an icon.
        for (int i = 0; i < names.size() && i < size; i++) {
            container.method_5447(i, iconFor(names.get(i)));
        }

        viewer.method_17355(new class_747(
                (id, inv, player) -> new BrowserMenu(id, inv, container, names),
                class_2561.method_43470(MAIN_PREFIX).method_27692(class_124.field_1063)));
    }

    /** Read-only contents preview of one kit, with a Back button. */
    public static void openPreview(class_3222 viewer, String kitName, class_1799[] contents) {
        // Indices 0 to 43 hold kit contents and index 44 is reserved for Back, so a kit entry past
        // index 43 is not shown; a 41-entry kit fills 0 to 40.
        class_1277 container = new class_1277(45);
        for (int i = 0; i < contents.length && i < 44; i++) {
            container.method_5447(i, contents[i].method_7972());
        }

        class_1799 back = new class_1799(class_1802.field_8077);
        back.method_57379(class_9334.field_49631,
                class_2561.method_43470("Back to Menu").method_27692(class_124.field_1061));
        // Slot 44 is the only index PreviewMenu reacts to.
        container.method_5447(44, back);

        viewer.method_17355(new class_747(
                (id, inv, player) -> new PreviewMenu(id, inv, container, kitName),
                class_2561.method_43470(PREVIEW_PREFIX + kitName).method_27692(class_124.field_1063)));
    }

    /**
     * Builds a paper icon named after the kit, with lore lines describing the left- and
     * right-click actions that BrowserMenu handles.
     */
    private static class_1799 iconFor(String name) {
        class_1799 icon = new class_1799(class_1802.field_8106); // paper
        icon.method_57379(class_9334.field_49631, class_2561.method_43470("Kit: ")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1054)));
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43470("").method_27692(class_124.field_1080));
        lore.add(class_2561.method_43470("▶ Left click: ").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470("Choose kit").method_27692(class_124.field_1080)));
        lore.add(class_2561.method_43470("▶ Right click: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470("Show kit").method_27692(class_124.field_1080)));
        icon.method_57379(class_9334.field_49632, new class_9290(lore));
        return icon;
    }

    /** Overview menu: left-click grants the kit, right-click opens the preview. */
    public static final class BrowserMenu extends class_1707 {
        private final List<String> kits;

        public BrowserMenu(int id, class_1661 inv, class_1263 c, List<String> kits) {
            super(class_3917.field_17327, id, inv, c, 6);
            this.kits = kits;
        }

        @Override
        public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
            // Slot indices map directly onto the name list, so a negative index or one past the
            // list is ignored.
            if (slot < 0 || slot >= kits.size()) return;
            String kitName = kits.get(slot);
            if (!(player instanceof class_3222 sp)) return;
            // The kit is read again from the database on each click, so a kit deleted since open
            // makes loadKit return null and the click does nothing.
            class_1799[] contents = HrdaToolsMod.db().loadKit(kitName);
            if (contents == null) return;

            // Only class_1713.field_7790 clicks act: button 0 grants the kit and closes the menu
            // with method_7346, and button 1 opens the preview. Any other click type or button
            // does nothing.
            if (type == class_1713.field_7790 && button == 0) {
                KitBrowser.applyKit(sp, contents);
                sp.method_7346();
                sp.method_64398(class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                        .method_10852(class_2561.method_43470("Kit '" + kitName + "' was given.")
                                .method_27692(class_124.field_1054)));
            } else if (type == class_1713.field_7790 && button == 1) {
                KitBrowser.openPreview(sp, kitName, contents);
            }
        }

        @Override
        public boolean method_7597(class_1657 player) { return true; }
    }

    /** Read-only preview menu: only the Back button does anything. */
    public static final class PreviewMenu extends class_1707 {
        private final String kitName;

        public PreviewMenu(int id, class_1661 inv, class_1263 c, String kitName) {
            super(class_3917.field_18667, id, inv, c, 5);
            this.kitName = kitName;
        }

        @Override
        public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
            // Every slot except 44 is ignored, which keeps the preview read-only; slot 44 reopens
            // the overview, which reloads every kit.
            if (slot != 44) return;
            if (player instanceof class_3222 sp) KitBrowser.open(sp);
        }

        @Override
        public boolean method_7597(class_1657 player) { return true; }
    }

    /**
     * Clears the inventory with method_5448 first, so the kit replaces what the player held
     * instead of merging with it. It then places method_7972 results of entries 0 to 40 at the
     * matching inventory indices, skipping method_7960 entries. method_7623 on field_7498 runs
     * only after every slot is set.
     */
    private static void applyKit(class_3222 sp, class_1799[] contents) {
        sp.method_31548().method_5448();
        for (int i = 0; i < contents.length && i < 41; i++) {
            if (!contents[i].method_7960()) {
                sp.method_31548().method_5447(i, contents[i].method_7972());
            }
        }
        sp.field_7498.method_7623();
    }
}
