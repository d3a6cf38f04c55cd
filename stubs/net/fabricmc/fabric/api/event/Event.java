// Stand-in for Fabric API's Event; the host calls the listeners in l.
package net.fabricmc.fabric.api.event;

import java.util.*;

public class Event<T> {
    public final List<T> l = new ArrayList<>();
    public void register(T t) { l.add(t); }
}
