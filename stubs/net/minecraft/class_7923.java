// Stand-in for Minecraft's Registries.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = s -> new class_6880<>(new class_5321<>(s.id()), s);
}
