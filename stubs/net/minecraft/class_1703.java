// Stand-in for Minecraft's ScreenHandler: a PICKUP click moves the slot's stack into the clicker's inventory,
// or, past the container's slots, the clicker's inventory slot (SLOT minus the container's size) into the container's first free slot.
package net.minecraft;

public abstract class class_1703 {
    public final class_1263 inv;
    public final int rows;
    class_1703(class_1263 inv, int rows) {
        this.inv = inv;
        this.rows = rows;
    }
    public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
        int n = rows * 9;
        if (slot >= n) {
            for (int i = 0; slot - n < 41 && i < n; i++) {
                if (inv.method_5438(i).method_7960()) {
                    inv.method_5447(i, player.inv.method_5438(slot - n));
                    player.inv.method_5447(slot - n, class_1799.field_8037);
                    return;
                }
            }
            return;
        }
        if (slot < 0 || inv.method_5438(slot).method_7960()) return;
        class_1799 x = inv.method_5438(slot);
        inv.method_5447(slot, class_1799.field_8037);
        player.inv.method_7394(x);
    }
    public abstract boolean method_7597(class_1657 player);
    public void method_7623() {
    }
}
