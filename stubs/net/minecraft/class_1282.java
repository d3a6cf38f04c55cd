// Stand-in for Minecraft's DamageSource.
package net.minecraft;

public record class_1282(class_6880<class_8110> t, class_1297 a) {
    public class_1297 method_5529() { return a; }
    public class_6880<class_8110> method_48793() { return t; }
    public class_2561 method_5506(class_1309 killed) {
        return a != null ? class_2561.method_43469("death.attack.player", killed.method_5476(), a.method_5476())
                : class_2561.method_43469("death.attack." + t.k().id(), killed.method_5476());
    }
}
