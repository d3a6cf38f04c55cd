// Stand-in for Minecraft's Text.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) { return new class_5250(text, null); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args); }
}
