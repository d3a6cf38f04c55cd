// Stand-in for Minecraft's PlayerEntity: inventories, open screen, permission level.
package net.minecraft;

import java.util.OptionalInt;
import standin.fabric.Host;

public abstract class class_1657 extends class_1309 {
    public final class_1661 inv = new class_1661();
    public final class_1730 ec = new class_1730();
    public final class_1723 field_7498 = new class_1723();
    public class_1703 scr;
    public String title;
    public int lvl, sync;
    public class_1661 method_31548() { return inv; }
    public class_1730 method_7274() { return ec; }
    /**
     * Always slot 0, not Minecraft's selected hotbar slot.
     */
    public class_1799 method_6047() { return inv.s[0]; }
    public class_1799 method_6079() { return inv.s[40]; }
    public class_12096 method_75004() { return q -> lvl >= q.level(); }
    public OptionalInt method_17355(class_3908 factory) {
        scr = factory.createMenu(++sync, inv, this);
        title = factory.method_5476().getString();
        Host.out("[" + n + "] * opened \"" + title + "\"");
        return OptionalInt.of(sync);
    }
    public void method_7346() {
        // Minecraft resets to the player's own handler, not null.
        scr = null;
        Host.out("[" + n + "] * screen closed");
    }
}
