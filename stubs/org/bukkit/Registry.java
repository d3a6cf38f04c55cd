// Stand-in for Bukkit's Registry.
package org.bukkit;

import java.util.Arrays;
import org.bukkit.enchantments.Enchantment;

public interface Registry<T> {
    Registry<Enchantment> ENCHANTMENT = k -> Arrays.stream(Enchantment.values()).filter(e -> e.getKey().equals(k)).findFirst().orElse(null);

    T get(NamespacedKey key);
}
