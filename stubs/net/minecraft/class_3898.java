// Stand-in for Minecraft's ServerChunkLoadingManager with its per-entity trackers.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import standin.fabric.Host;

public class class_3898 {
    private final Int2ObjectMap<class_3208> field_18242 = new Int2ObjectOpenHashMap<>();
    public void track(class_3222 e) {
        field_18242.put(e.id, new class_3208(e));
        // Makes every tracked entity visible to every other player, with none of Minecraft's
        // view-distance checks.
        for (class_3208 t : field_18242.values()) for (class_3222 p : Host.srv.pm.l) t.method_18736(p);
    }
    public void untrack(class_3222 e) {
        class_3208 t = field_18242.remove(e.id);
        for (class_3222 p : Host.srv.pm.l) t.method_18733(p);
    }
    class class_3208 {
        final class_3222 e;
        final Set<class_3222> v = new HashSet<>();
        class_3208(class_3222 e) { this.e = e; }
        private void method_18733(class_3222 p) {
            if (v.remove(p)) p.field_13987.method_14364(new class_2716(e.id));
        }
        private void method_18736(class_3222 p) {
            if (p != e && v.add(p)) p.field_13987.method_14364(new class_2604(e.id));
        }
    }
}
