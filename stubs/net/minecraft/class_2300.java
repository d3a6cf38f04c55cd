// Stand-in for Minecraft's EntitySelector: @a, @s or a player name.
package net.minecraft;

import java.util.List;
import standin.fabric.Host;

public record class_2300(String s) {
    List<class_3222> players(class_2168 src) {
        List<class_3222> all = Host.srv.pm.l;
        if (s.equals("@s")) return src.e == null ? List.of() : List.of(src.e);
        return s.equals("@a") ? List.copyOf(all) : all.stream().filter(p -> p.n.equals(s)).toList();
    }
}
