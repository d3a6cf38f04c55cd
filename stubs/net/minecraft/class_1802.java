// Stand-in for Minecraft's Items; R is the item registry by id.
package net.minecraft;

import java.util.*;

public class class_1802 {
    public static final Map<String, class_1792> R = new HashMap<>();
    public static final class_1792 field_8288 = i("totem_of_undying"), field_8077 = i("barrier"), field_8106 = i("chest"),
            field_8360 = i("written_book"), field_8674 = i("writable_book");
    static {
        // Only these items are registered here, unlike Minecraft's full item registry.
        for (String s : "apple bread paper stone diamond diamond_sword iron_helmet iron_chestplate".split(" ")) i(s);
    }
    static class_1792 i(String id) {
        class_1792 i = new class_1792(id);
        R.put(id, i);
        return i;
    }
}
