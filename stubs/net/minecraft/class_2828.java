// Stand-in for Minecraft's PlayerMoveC2SPacket.
package net.minecraft;

public record class_2828(class_243 p) {
    public boolean method_36171() { return p != null; }
}
