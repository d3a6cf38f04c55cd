// Stand-in for Minecraft's PlaySoundS2CPacket.
package net.minecraft;

public record class_2767(class_6880<class_3414> s, class_3419 c, double x, double y, double z, float v, float p, long seed)
        implements class_2596<Object> {
    public void method_11054(class_3244 h) { h.note("sound " + s.v().id() + " at " + new class_243(x, y, z)); }
}
