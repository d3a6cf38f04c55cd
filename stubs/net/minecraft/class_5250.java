// Stand-in for Minecraft's MutableText: literal or translatable (English), with siblings; styles are dropped.
package net.minecraft;

import java.util.*;

public class class_5250 implements class_2561 {
    static final Map<String, String> EN = Map.of("multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game", "death.attack.player", "%s was slain by %s",
            "death.attack.out_of_world", "%s fell out of the world", "death.attack.generic_kill", "%s was killed");
    final String s;
    final Object[] a;
    final List<class_2561> k = new ArrayList<>();
    class_5250(String s, Object[] a) {
        this.s = s;
        this.a = a;
    }
    public class_5250 method_27692(class_124 f) { return this; }
    public class_5250 method_27695(class_124... f) { return this; }
    public class_5250 method_27696(class_2583 style) { return this; }
    public class_5250 method_10852(class_2561 t) {
        k.add(t);
        return this;
    }
    public String getString() {
        String r = s;
        if (a != null) {
            Object[] v = a.clone();
            for (int i = 0; i < v.length; i++) if (v[i] instanceof class_2561 t) v[i] = t.getString();
            // Unlisted death keys read "%s died" and other unlisted keys print as the key itself,
            // where Minecraft uses its full English table.
            r = String.format(EN.getOrDefault(s, s.startsWith("death.") ? "%s died" : s), v);
        }
        for (class_2561 t : k) r += t.getString();
        return r;
    }
}
