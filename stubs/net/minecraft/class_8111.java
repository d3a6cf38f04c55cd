// Stand-in for Minecraft's DamageTypes.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42347 = new class_5321<>("out_of_world"), field_44869 = new class_5321<>("generic_kill");
}
