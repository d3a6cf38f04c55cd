// Stand-in for Minecraft's Random.
package net.minecraft;

public interface class_5819 {
    long method_43055();
}
