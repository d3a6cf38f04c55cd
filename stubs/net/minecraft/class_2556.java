// Stand-in for Minecraft's MessageType.
package net.minecraft;

public class class_2556 {
    public record class_7602() {
    }
}
