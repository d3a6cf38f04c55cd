// Stand-in for Minecraft's NbtCompound; values are Integer, String or tags.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    public final Map<String, Object> m = new LinkedHashMap<>();
    public void method_10569(String k, int v) { m.put(k, v); }
    public class_2520 method_10566(String k, class_2520 v) {
        m.put(k, v);
        return v;
    }
    public Optional<Integer> method_10550(String k) { return m.get(k) instanceof Integer v ? Optional.of(v) : Optional.empty(); }
    public Optional<class_2499> method_10554(String k) {
        return m.get(k) instanceof class_2499 v ? Optional.of(v) : Optional.empty();
    }
    /**
     * Plain Integer or String values give null, unlike Minecraft's tag values.
     */
    public class_2520 method_10580(String k) { return m.get(k) instanceof class_2520 v ? v : null; }
}
