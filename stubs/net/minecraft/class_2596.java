// Stand-in for Minecraft's Packet; applying it updates the client's view kept by the handler.
package net.minecraft;

public interface class_2596<T> {
    void method_11054(class_3244 handler);
}
