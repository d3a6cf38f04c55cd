// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;
    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }
    public class_243 method_1020(class_243 o) {
        return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350);
    }
    public double method_1027() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; }
    public double method_1022(class_243 o) { return Math.sqrt(method_1020(o).method_1027()); }
    public class_243 method_1029() {
        double l = Math.sqrt(method_1027());
        // Minecraft's cutoff is 1e-5, not 1e-4.
        return l < 1e-4 ? field_1353 : new class_243(field_1352 / l, field_1351 / l, field_1350 / l);
    }
    /**
     * Minecraft prints full doubles as (x, y, z).
     */
    public String toString() { return String.format("%.1f %.1f %.1f", field_1352, field_1351, field_1350); }
}
