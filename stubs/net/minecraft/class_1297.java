// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.*;

public abstract class class_1297 {
    static int ids;
    final int id = ++ids;
    public UUID u = UUID.randomUUID();
    public String n;
    public class_243 p = new class_243(0, 64, 0), v = class_243.field_1353;
    public float yaw, pitch;
    public boolean field_6037;
    public UUID method_5667() { return u; }
    public int method_5628() { return id; }
    public class_2561 method_5476() { return class_2561.method_43470(n); }
    public class_2561 method_5477() { return class_2561.method_43470(n); }
    public class_243 method_73189() { return p; }
    public double method_23317() { return p.field_1352; }
    public double method_23318() { return p.field_1351; }
    public double method_23321() { return p.field_1350; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Each call wraps a new java.util.Random, unlike Minecraft, where an entity keeps one random
     * source.
     */
    public class_5819 method_59922() { return new Random()::nextLong; }
    public void method_18800(double x, double y, double z) { v = new class_243(x, y, z); }
    public void method_33574(class_243 pos) { p = pos; }
}
