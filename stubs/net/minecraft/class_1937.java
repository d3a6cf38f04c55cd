// Stand-in for Minecraft's World; holds the chunk manager so that Java 17 accepts `instanceof class_3218`.
package net.minecraft;

public abstract class class_1937 {
    final class_3215 c = new class_3215();
    public class_3215 method_14178() { return c; }
}
