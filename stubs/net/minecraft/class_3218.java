// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import standin.fabric.Host;

public class class_3218 extends class_1937 {
    public boolean method_8649(class_1297 e) {
        for (class_3222 p : Host.srv.pm.l) if (p.p.method_1022(e.p) < 128) p.field_13987.note("sees " + e.n + " at " + e.p);
        // Always true; Minecraft can refuse spawns.
        return true;
    }
}
