// Stand-in for Minecraft's ItemEntity.
package net.minecraft;

import standin.fabric.Host;

public class class_1542 extends class_1297 {
    final class_1799 s;
    public class_1542(class_1799 stack) {
        n = "item";
        s = stack;
    }
    public void method_5694(class_1657 player) {
        if (player.inv.method_7394(s)) Host.out("[" + player.n + "] * picked up " + s);
    }
}
