// Stand-in for Minecraft's ServerPlayNetworkHandler; keeps what the client sees.
package net.minecraft;

import java.util.*;
import standin.fabric.Host;

public class class_3244 {
    public class_3222 field_14140;
    public final Set<Integer> seen = new TreeSet<>();
    public final Map<String, String> tab = new LinkedHashMap<>();
    public class_3244(class_3222 player) { field_14140 = player; }
    public class_3222 method_32311() { return field_14140; }
    public void method_14364(class_2596<?> packet) { packet.method_11054(this); }
    /**
     * Moves the player at once and ignores relative flags; Minecraft sends a packet and waits for
     * the client to confirm.
     */
    public void method_14360(class_10182 pos, Set<class_2709> flags) {
        field_14140.p = pos.comp_3148();
        field_14140.yaw = pos.comp_3150();
        field_14140.pitch = pos.comp_3151();
        note("teleported to " + field_14140.p);
    }
    public void method_12063(class_2828 packet) {
        if (packet.method_36171()) field_14140.p = packet.p();
    }
    public void note(String s) { Host.out("[" + field_14140.n + "] * " + s); }
    public void see(int id, boolean b) {
        if (b ? seen.add(id) : seen.remove(id))
            for (class_3222 q : Host.srv.pm.l) if (q.id == id) note(q.n + (b ? " appeared" : " disappeared"));
    }
}
