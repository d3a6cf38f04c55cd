// Stand-in for Bukkit's NamespacedKey.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    public static NamespacedKey minecraft(String key) {
        if (!key.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
        return new NamespacedKey("minecraft", key);
    }

    public String getKey() { return key; }
}
