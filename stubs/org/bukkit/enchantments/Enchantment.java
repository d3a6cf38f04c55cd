// Stand-in for Bukkit's Enchantment and its registry entries.
package org.bukkit.enchantments;

import java.util.stream.Stream;
import org.bukkit.NamespacedKey;

public abstract class Enchantment {
    /**
     * Ten keys only; Bukkit's registry lists every game enchantment.
     */
    private static final Enchantment[] ALL = Stream.of("protection", "sharpness", "knockback", "fire_aspect", "looting", "efficiency",
            "silk_touch", "unbreaking", "fortune", "mending").map(n -> new Enchantment(NamespacedKey.minecraft(n)) {}).toArray(Enchantment[]::new);
    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) { this.key = key; }

    public static Enchantment[] values() { return ALL.clone(); }
    public NamespacedKey getKey() { return key; }
}
