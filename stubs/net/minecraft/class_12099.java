// Stand-in for Minecraft's DefaultPermissions.
package net.minecraft;

public class class_12099 {
    public static final class_12087 field_63210 = () -> 2;
}
