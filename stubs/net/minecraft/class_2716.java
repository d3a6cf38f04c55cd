// Stand-in for Minecraft's EntitiesDestroyS2CPacket.
package net.minecraft;

public record class_2716(int... ids) implements class_2596<Object> {
    public void method_11054(class_3244 h) {
        for (int i : ids) h.see(i, false);
    }
}
