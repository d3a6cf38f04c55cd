// Stand-in for Minecraft's EntitySpawnS2CPacket.
package net.minecraft;

public record class_2604(int id) implements class_2596<Object> {
    public void method_11054(class_3244 h) { h.see(id, true); }
}
