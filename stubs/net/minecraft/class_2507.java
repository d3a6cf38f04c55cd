// Stand-in for Minecraft's NbtIo: the binary NBT form (compound, list, int, string).
package net.minecraft;

import java.io.*;
import java.util.Map;

public class class_2507 {
    public static void method_10628(class_2487 c, DataOutput o) throws IOException {
        o.writeByte(10);
        o.writeUTF("");
        w(c, o);
    }
    public static class_2487 method_10627(DataInput i) throws IOException {
        if (i.readByte() != 10) throw new IOException("Root tag must be a compound");
        i.readUTF();
        return (class_2487) r(10, i);
    }
    static int t(Object v) { return v instanceof Integer ? 3 : v instanceof String ? 8 : v instanceof class_2499 ? 9 : 10; }
    static void w(Object v, DataOutput o) throws IOException {
        if (v instanceof Integer n) o.writeInt(n);
        else if (v instanceof String s) o.writeUTF(s);
        else if (v instanceof class_2499 l) {
            o.writeByte(l.isEmpty() ? 0 : t(l.get(0)));
            o.writeInt(l.size());
            for (Object e : l) w(e, o);
        } else {
            for (Map.Entry<String, Object> e : ((class_2487) v).m.entrySet()) {
                o.writeByte(t(e.getValue()));
                o.writeUTF(e.getKey());
                w(e.getValue(), o);
            }
            o.writeByte(0);
        }
    }
    static Object r(int t, DataInput i) throws IOException {
        if (t == 3) return i.readInt();
        if (t == 8) return i.readUTF();
        if (t == 9) {
            class_2499 l = new class_2499();
            for (int e = i.readByte(), n = i.readInt(); n > 0; n--) l.add((class_2520) r(e, i));
            return l;
        }
        // Only int, string, list and compound tags are read; other type ids throw here, while
        // Minecraft reads every NBT type.
        if (t != 10) throw new IOException("Unknown tag type " + t);
        class_2487 c = new class_2487();
        for (int b; (b = i.readByte()) != 0; ) c.m.put(i.readUTF(), r(b, i));
        return c;
    }
}
