// Stand-in for Minecraft's DamageTiltS2CPacket.
package net.minecraft;

public record class_8043(class_1309 e) implements class_2596<Object> {
    public void method_11054(class_3244 h) { h.note("damage tilt"); }
}
