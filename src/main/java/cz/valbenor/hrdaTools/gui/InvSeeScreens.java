/*
 * Opens chest-style screens that show one player's items to another: a live view of the main
 * inventory, a copied armour view, or the target's ender chest. Each path builds a menu factory
 * lambda, gives it a coloured title naming the target, and passes that provider to the viewer. The
 * main-inventory path changes the target through a container that forwards writes. The armour path
 * instead places the target's stacks in a separate container.
 */
package cz.valbenor.hrdatools.gui;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1270;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_747;

/**
 * Screens for viewing another player's items: the target's worn armour, the
 * target's ender chest, or a generic 9x4 live container viewing the target's
 * main inventory.
 */
public final class InvSeeScreens {

    private InvSeeScreens() {}

    /**
     * When armor is true the armour view opens; otherwise the main-inventory view opens.
     */
    public static void open(class_3222 viewer, class_3222 target, boolean armor) {
        if (armor) {
            openArmorView(viewer, target);
        } else {
            openFullInventory(viewer, target);
        }
    }

    private static void openFullInventory(class_3222 viewer, class_3222 target) {
        class_1661 inv = target.method_31548();
        // The mirror is built once here and shared by the menu, so each slot change made in the
        // menu goes through its write-back.
        class_1263 live = new LiveInventoryContainer(inv);
        // Four rows of nine give 36 slots, matching the mirror's size.
        class_1270 ctor = (id, playerInv, player) ->
                new class_1707(class_3917.field_18666, id, playerInv, live, 4);
        class_3908 provider = new class_747(ctor,
                class_2561.method_43470("Inventory: " + target.method_5477().getString())
                        .method_27692(class_124.field_1054));
        viewer.method_17355(provider);
    }

    private static void openArmorView(class_3222 viewer, class_3222 target) {
        // Slots 0 to 3 take target slots 39 down to 36 in reverse order and slot 5 takes slot 40,
        // while slots 4 and 6 to 8 stay empty.
        class_1277 armor = new class_1277(9);
        class_1661 inv = target.method_31548();
        armor.method_5447(0, inv.method_5438(39));
        armor.method_5447(1, inv.method_5438(38));
        armor.method_5447(2, inv.method_5438(37));
        armor.method_5447(3, inv.method_5438(36));
        armor.method_5447(5, inv.method_5438(40));

        // The one-row menu overrides the click method with an empty body, so clicks in this view
        // do nothing.
        class_3908 provider = new class_747(
                (id, playerInv, player) -> new class_1707(class_3917.field_18664, id, playerInv, armor, 1) {
                    // Read-only: the slots hold the target's own stacks.
                    @Override
                    public void method_7593(int slot, int button, class_1713 type, class_1657 player) {}
                },
                class_2561.method_43470("Armor: " + target.method_5477().getString())
                        .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}));
        viewer.method_17355(provider);
    }

    /** Open the TARGET's own ender chest to the viewer. */
    public static void openEnderChest(class_3222 viewer, class_3222 target) {
        // The menu is given the target's own ender chest inventory, so changes land in it
        // directly.
        class_1270 ctor = (id, playerInv, player) ->
                class_1707.method_19245(id, playerInv, target.method_7274());
        class_3908 provider = new class_747(ctor,
                class_2561.method_43470("Enderchest: " + target.method_5477().getString())
                        .method_27692(class_124.field_1076));
        viewer.method_17355(provider);
    }

    /** Live mirror: copies the real inventory on open and writes every change back to it. */
    private static final class LiveInventoryContainer extends class_1277 {
        private final class_1661 backing;
        LiveInventoryContainer(class_1661 backing) {
            super(36);
            this.backing = backing;
            // Goes through the override below, so each stack is also set back into the same
            // backing slot.
            for (int i = 0; i < 36; i++) method_5447(i, backing.method_5438(i));
        }
        @Override
        public void method_5447(int slot, class_1799 stack) {
            super.method_5447(slot, stack);
            // The null check skips write-back for any call made before backing is assigned, and
            // slots 36 and up are never forwarded.
            if (backing != null && slot < 36) backing.method_5447(slot, stack);
        }
    }
}
