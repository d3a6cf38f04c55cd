// Stand-in for Minecraft's EntitySelector: @a, @p, @r, @s or a player name.
package net.minecraft;

import java.util.*;
import standin.fabric.Host;

public record class_2300(String s) {
    List<class_3222> players(class_2168 src) {
        List<class_3222> all = Host.srv.pm.l;
        return switch (s) {
            case "@s" -> src.e == null ? List.of() : List.of(src.e);
            case "@a" -> List.copyOf(all);
            // the player itself, or for the console (at spawn, where players join) the nearest online player
            case "@p" -> src.e != null ? List.of(src.e) : all.stream().min(Comparator.comparingDouble(p -> p.p.method_1022(new class_243(0, 64, 0)))).stream().toList();
            case "@r" -> all.isEmpty() ? List.of() : List.of(all.get(new Random().nextInt(all.size())));
            // Names match with case here, while Minecraft ignores case.
            default -> all.stream().filter(p -> p.n.equals(s)).toList();
        };
    }
}
