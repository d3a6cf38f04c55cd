// Stand-in for Minecraft's Registry.
package net.minecraft;

public interface class_2378<T> {
    class_6880<T> method_47983(T value);
}
