// Stand-in for Minecraft's ItemStack: item, count and components; its codec keeps id, count and name.
package net.minecraft;

import com.mojang.serialization.*;
import java.util.*;

@SuppressWarnings("unchecked")
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 s) {
            Map<String, Object> m = new HashMap<>(Map.of("id", s.i.id(), "count", s.n));
            class_2561 t = s.method_58694(class_9334.field_49631);
            if (t != null) m.put("name", t.getString());
            return new DataResult<>(Optional.of(ops.createMap(m)), null);
        }
        public <T> DataResult<class_1799> parse(Dynamic<T> d) {
            Map<String, Object> m = d.ops().getMap(d.value());
            class_1799 s = new class_1799(class_1802.R.get(m.get("id")));
            if (s.i == null) return new DataResult<>(Optional.empty(), "Unknown item " + m.get("id"));
            s.n = (Integer) m.get("count");
            if (m.get("name") instanceof String t) s.method_57379(class_9334.field_49631, class_2561.method_43470(t));
            return new DataResult<>(Optional.of(s), null);
        }
    };
    class_1792 i;
    public int n = 1;
    final Map<class_9331<?>, Object> c = new HashMap<>();
    public class_1799(class_1935 item) { i = (class_1792) item; }
    public class_1799 method_7972() {
        class_1799 s = new class_1799(i);
        s.n = n;
        s.c.putAll(c);
        return s;
    }
    public boolean method_7960() { return i == null || n <= 0; }
    public boolean method_31574(class_1792 item) { return i == item; }
    public <T> T method_57379(class_9331<T> k, T v) { return (T) c.put(k, v); }
    public <T> T method_57381(class_9331<? extends T> k) { return (T) c.remove(k); }
    public <T> T method_58694(class_9331<? extends T> k) { return (T) c.get(k); }
    /**
     * Unlike Minecraft, which prints the count then the item, this stub prints the id, the count
     * and any custom name, book contents or pages.
     */
    public String toString() {
        String r = i.id() + " x " + n;
        class_2561 t = method_58694(class_9334.field_49631);
        class_9302 b = method_58694(class_9334.field_49606);
        class_9301 w = method_58694(class_9334.field_49653);
        if (t != null) r += " \"" + t.getString() + "\"";
        if (b != null) r += " \"" + b.comp_2419().raw() + "\" by " + b.comp_2420() + " " + b.comp_2422().stream().map(p -> p.raw().getString()).toList();
        if (w != null) r += " " + w.comp_2422().stream().map(class_9262::raw).toList();
        return r;
    }
}
