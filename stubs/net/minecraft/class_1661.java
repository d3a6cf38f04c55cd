// Stand-in for Minecraft's PlayerInventory: 36 main slots (0 is the hand), armour 36-39, offhand 40.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() { super(41); }
    public boolean method_7394(class_1799 x) {
        for (int i = 0; i < 36; i++) {
            if (s[i].i == x.i && s[i].c.isEmpty() && x.c.isEmpty()) {
                // Merges with no stack-size cap, unlike Minecraft.
                s[i].n += x.n;
                return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (s[i].method_7960()) {
                s[i] = x;
                return true;
            }
        }
        return false;
    }
}
