// Stand-in for Minecraft's PlayerScreenHandler.
package net.minecraft;

public class class_1723 extends class_1703 {
    class_1723() { super(null, 0); }
    public boolean method_7597(class_1657 player) { return true; }
}
