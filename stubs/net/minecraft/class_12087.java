// Stand-in for Minecraft's Permission, reduced to the operator level it requires.
package net.minecraft;

public interface class_12087 {
    int level();
}
