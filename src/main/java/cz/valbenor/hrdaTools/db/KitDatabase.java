/*
 * Persists named kits in a SQLite table keyed by lower-cased name, storing each kit's slot array
 * as one Base64 string. connect must run before the other public methods, because they all use the
 * connection it opens, and close releases that connection. saveKit, loadKit and getAllKits go
 * through the private encode and decode pair, which fetch registry lookups from
 * HrdaToolsMod.server() on each call. Every public method catches and logs its own exceptions, so
 * a failure shows up as a no-op, a null or an empty or partial map rather than a thrown error.
 */
package cz.valbenor.hrdatools.db;

import com.mojang.serialization.Dynamic;

import cz.valbenor.hrdatools.HrdaToolsMod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_6903;
import net.minecraft.class_7225;

/**
 * SQLite-backed kit storage that survives restarts. Item stacks are encoded with
 * the item codec into a compound tag, written as binary NBT and stored as Base64
 * in one TEXT column. Encoding/decoding needs the registry ops from the server's
 * registry access.
 */
public class KitDatabase {

    private final Path databasePath;
    /**
     * Null until connect opens it, then reused for as long as it stays open.
     */
    private Connection connection;

    public KitDatabase(Path databasePath) {
        this.databasePath = databasePath;
    }

    public void connect() {
        try {
            // A repeated call while the connection is open returns here, so it does not open a
            // second connection.
            if (connection != null && !connection.isClosed()) return;
            // If the driver class cannot be loaded, the exception is logged below and the
            // connection field is not replaced.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + databasePath.toAbsolutePath());
            try (Statement s = connection.createStatement()) {
                // Because name is the primary key, there is at most one row per kit name; IF NOT
                // EXISTS keeps kits stored by earlier runs.
                s.executeUpdate("CREATE TABLE IF NOT EXISTS kits (name TEXT PRIMARY KEY, contents TEXT)");
            }
        } catch (Exception e) {
            HrdaToolsMod.LOGGER.error("Failed to open kit database", e);
        }
    }

    public void close() {
        try {
            if (connection != null && !connection.isClosed()) connection.close();
        } catch (Exception ignored) {}
    }

    /**
     * Encoding happens before the statement is prepared, so an encoding failure leaves the table
     * untouched; INSERT OR REPLACE overwrites any row with the same lower-cased name.
     */
    public void saveKit(String name, class_1799[] items) {
        try {
            String encoded = encode(items);
            try (PreparedStatement ps = connection.prepareStatement(
                    "INSERT OR REPLACE INTO kits (name, contents) VALUES (?, ?)")) {
                // Lower-casing here and in loadKit and deleteKit makes kit names case-insensitive:
                // saving "PvP" replaces a kit saved as "pvp".
                ps.setString(1, name.toLowerCase());
                ps.setString(2, encoded);
                ps.executeUpdate();
            }
        } catch (Exception e) {
            HrdaToolsMod.LOGGER.error("Failed to save kit", e);
        }
    }

    /**
     * Returns null either when no row matches or when the query or decode throws.
     */
    public class_1799[] loadKit(String name) {
        try {
            try (PreparedStatement ps = connection.prepareStatement(
                    "SELECT contents FROM kits WHERE name = ?")) {
                ps.setString(1, name.toLowerCase());
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) return null;
                return decode(rs.getString("contents"));
            }
        } catch (Exception e) {
            HrdaToolsMod.LOGGER.error("Failed to load kit", e);
            return null;
        }
    }

    /**
     * Keys are the stored, lower-cased names, and HashMap gives them no particular order; an
     * exception on any row stops the scan but still returns the kits read before it.
     */
    public Map<String, class_1799[]> getAllKits() {
        Map<String, class_1799[]> kits = new HashMap<>();
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery("SELECT * FROM kits")) {
            while (rs.next()) {
                class_1799[] arr = decode(rs.getString("contents"));
                if (arr != null) kits.put(rs.getString("name"), arr);
            }
        } catch (Exception e) {
            HrdaToolsMod.LOGGER.error("Failed to list kits", e);
        }
        return kits;
    }

    public void deleteKit(String name) {
        try (PreparedStatement ps = connection.prepareStatement("DELETE FROM kits WHERE name = ?")) {
            ps.setString(1, name.toLowerCase());
            ps.executeUpdate();
        } catch (Exception e) {
            HrdaToolsMod.LOGGER.error("Failed to delete kit", e);
        }
    }

    /**
     * encode and decode both call this every time, so they depend on HrdaToolsMod.server() at the
     * moment they run.
     */
    private static class_7225.class_7874 registries() {
        return HrdaToolsMod.server().method_30611();
    }

    /**
     * Builds a compound whose Size is the full array length and whose Items list holds only stacks
     * that are non-null and not method_7960, each tagged with its original index as Slot; for
     * example, a 41-element array with stacks only at 0 and 36 yields Size 41 and two entries.
     */
    private static String encode(class_1799[] items) throws Exception {
        class_6903<class_2520> ops = registries().method_57093(class_2509.field_11560);
        class_2487 root = new class_2487();
        class_2499 list = new class_2499();
        for (int i = 0; i < items.length; i++) {
            class_1799 stack = items[i];
            if (stack == null || stack.method_7960()) continue;
            // A stack the codec cannot encode is logged and dropped from the list rather than
            // failing the whole kit.
            class_2520 itemTag = class_1799.field_24671.encodeStart(ops, stack)
                    .resultOrPartial(err -> HrdaToolsMod.LOGGER.error("Encoding item failed: {}", err)).orElse(null);
            if (itemTag != null) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                entry.method_10566("Item", itemTag);
                list.add(entry);
            }
        }
        root.method_10569("Size", items.length);
        root.method_10566("Items", list);

        // The compound is written to memory with class_2507.method_10628, then Base64-encoded so
        // the binary fits the TEXT column.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (DataOutputStream dos = new DataOutputStream(baos)) {
            class_2507.method_10628(root, dos);
        }
        return Base64.getEncoder().encodeToString(baos.toByteArray());
    }

    /**
     * Reverses encode by filling an array of length Size with class_1799.field_8037 and then
     * placing each decoded entry at its Slot index.
     */
    private static class_1799[] decode(String data) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(data);
        class_2487 root;
        try (DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes))) {
            root = class_2507.method_10627(dis);
        }
        // If Size is missing or not positive, the array length falls back to 41.
        int size = root.method_10550("Size").orElse(41);
        if (size <= 0) size = 41;
        class_1799[] arr = new class_1799[size];
        for (int i = 0; i < arr.length; i++) arr[i] = class_1799.field_8037;

        class_6903<class_2520> ops = registries().method_57093(class_2509.field_11560);
        class_2499 list = root.method_10554("Items").orElse(new class_2499());
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i).orElse(null);
            if (entry == null) continue;
            int slot = entry.method_10550("Slot").orElse(-1);
            class_2520 itemTag = entry.method_10580("Item");
            // Entries whose slot lies outside 0 to size-1, or that have no Item tag, are skipped;
            // for example, Slot 45 with Size 41 is ignored.
            if (slot < 0 || slot >= arr.length || itemTag == null) continue;
            // A stack that fails to parse is logged and left as class_1799.field_8037, so the rest
            // of the kit still loads.
            class_1799 stack = class_1799.field_24671.parse(new Dynamic<>(ops, itemTag))
                    .resultOrPartial(err -> HrdaToolsMod.LOGGER.error("Decoding item failed: {}", err)).orElse(class_1799.field_8037);
            arr[slot] = stack;
        }
        return arr;
    }
}
