// Stand-in for Minecraft's PlayerListS2CPacket: the listed players' tab-list names.
package net.minecraft;

import java.util.*;

public class class_2703 implements class_2596<Object> {
    final Map<String, String> m = new LinkedHashMap<>();
    /**
     * Ignores actions; Minecraft sends only the fields they select.
     */
    public class_2703(EnumSet<class_5893> actions, Collection<class_3222> players) {
        for (class_3222 p : players) {
            class_2561 t = p.method_14206();
            m.put(p.n, t == null ? p.n : t.getString());
        }
    }
    public void method_11054(class_3244 h) { h.tab.putAll(m); }
    public enum class_5893 {
        field_29139
    }
}
