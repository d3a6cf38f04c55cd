// Stand-in for Minecraft's EntityType.
package net.minecraft;

import java.util.function.Supplier;

public record class_1299<T extends class_1297>(Supplier<T> f) {
    public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new);
    public T method_5883(class_1937 world, class_3730 reason) { return f.get(); }
}
