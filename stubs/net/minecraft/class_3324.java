// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.*;
import standin.fabric.Host;

public class class_3324 {
    public final List<class_3222> l = new ArrayList<>();
    public class_3222 method_14602(UUID u) {
        for (class_3222 p : l) if (p.u.equals(u)) return p;
        return null;
    }
    public class_3222 method_14566(String name) {
        for (class_3222 p : l) if (p.n.equals(name)) return p;
        return null;
    }
    public List<class_3222> method_14571() { return l; }
    /**
     * Ignores overlay; Minecraft shows the text on the action bar when it is true.
     */
    public void method_43514(class_2561 text, boolean overlay) {
        Host.srv.method_43496(text);
        for (class_3222 p : l) p.method_64398(text);
    }
    /**
     * Lists, announces and tracks the player only, without Minecraft's login work.
     */
    public void method_14570(class_2535 connection, class_3222 p, class_8792 data) {
        l.add(p);
        method_43514(class_2561.method_43469("multiplayer.player.joined", p.method_5476()), false);
        EnumSet<class_2703.class_5893> a = EnumSet.allOf(class_2703.class_5893.class);
        for (class_3222 q : l) q.field_13987.method_14364(new class_2703(a, q == p ? l : List.of(p)));
        p.method_51469().c.field_17254.track(p);
    }
    public void method_14611(class_3222 p) {
        l.remove(p);
        p.method_51469().c.field_17254.untrack(p);
        for (class_3222 q : l) q.field_13987.tab.remove(p.n);
        method_43514(class_2561.method_43469("multiplayer.player.left", p.method_5476()), false);
    }
}
