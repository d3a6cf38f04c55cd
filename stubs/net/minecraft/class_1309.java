// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float h = 20;
    public float method_6032() { return h; }
    /**
     * Caps at a fixed 20, not max health.
     */
    public void method_6033(float health) { h = Math.max(0, Math.min(health, 20)); }
    public abstract class_1799 method_6047();
    public abstract class_1799 method_6079();
}
