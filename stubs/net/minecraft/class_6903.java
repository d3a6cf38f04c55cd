// Stand-in for Minecraft's RegistryOps.
package net.minecraft;

import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    final DynamicOps<T> d;
    class_6903(DynamicOps<T> delegate) { d = delegate; }
    public T createMap(Map<String, Object> map) { return d.createMap(map); }
    public Map<String, Object> getMap(T input) { return d.getMap(input); }
}
