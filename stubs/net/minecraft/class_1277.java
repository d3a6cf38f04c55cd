// Stand-in for Minecraft's SimpleInventory.
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263 {
    public final class_1799[] s;
    public class_1277(int size) {
        s = new class_1799[size];
        Arrays.fill(s, class_1799.field_8037);
    }
    public class_1799 method_5438(int slot) { return s[slot]; }
    public void method_5447(int slot, class_1799 stack) { s[slot] = stack; }
    public void method_5448() {
        for (int i = 0; i < s.length; i++) method_5447(i, class_1799.field_8037);
    }
}
