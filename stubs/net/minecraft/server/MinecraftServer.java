// Stand-in for Minecraft's MinecraftServer: one world and the player list.
package net.minecraft.server;

import net.minecraft.*;
import standin.fabric.Host;

public class MinecraftServer {
    public final class_3324 pm = new class_3324();
    public final class_3218 w = new class_3218();
    public class_3324 method_3760() { return pm; }
    public void method_43496(class_2561 text) { Host.out("[console] " + text.getString()); }
    public class_5455.class_6890 method_30611() { return new class_5455.class_6890() {}; }
}
