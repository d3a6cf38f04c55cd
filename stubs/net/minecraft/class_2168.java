// Stand-in for Minecraft's ServerCommandSource: a player, or the console when e is null.
package net.minecraft;

import java.util.function.Supplier;
import standin.fabric.Host;

public class class_2168 implements class_2172 {
    public final class_3222 e;
    final int lvl;
    public class_2168(class_3222 entity, int level) {
        e = entity;
        lvl = level;
    }
    public class_1297 method_9228() { return e; }
    public class_12096 method_75037() { return q -> lvl >= q.level(); }
    public void method_45068(class_2561 text) {
        if (e != null) e.method_64398(text);
        else Host.srv.method_43496(text);
    }
    public void method_9213(class_2561 text) { method_45068(text); }
    /**
     * Ignores broadcastToOps; Minecraft also informs other operators when it is true.
     */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) { method_45068(text.get()); }
}
