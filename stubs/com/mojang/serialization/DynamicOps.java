// Stand-in for DataFixerUpper's DynamicOps, reduced to maps of plain values (String, Integer, T).
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createMap(Map<String, Object> map);
    Map<String, Object> getMap(T input);
}
