// Stand-in for Minecraft's RawFilteredPair.
package net.minecraft;

import java.util.function.Function;

public record class_9262<T>(T raw) {
    public static <T> class_9262<T> method_57137(T t) { return new class_9262<>(t); }
    public <U> class_9262<U> method_57138(Function<T, U> f) { return new class_9262<>(f.apply(raw)); }
}
