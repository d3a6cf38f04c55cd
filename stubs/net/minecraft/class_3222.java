// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;
import standin.fabric.Host;

public class class_3222 extends class_1657 {
    public class_3244 field_13987 = new class_3244(this);
    public class_3222(String name, int level) {
        n = name;
        lvl = level;
        u = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }
    public class_1937 method_51469() { return Host.srv.w; }
    public void method_64398(class_2561 text) { Host.out("[" + n + "] " + text.getString()); }
    public class_2561 method_14206() { return null; }
    /**
     * Only broadcasts; Minecraft also drops loot and checks showDeathMessages.
     */
    public void method_6078(class_1282 source) { Host.srv.method_3760().method_43514(source.method_5506(this), false); }
}
