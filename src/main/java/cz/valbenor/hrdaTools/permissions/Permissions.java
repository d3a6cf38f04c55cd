package cz.valbenor.hrdatools.permissions;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12099;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

/**
 * Thin helper around fabric-permissions-api. Falls back to the vanilla
 * permission-level check when the API is not installed or denies the node.
 */
public final class Permissions {

    /**
     * Read once at class load. Testing it first keeps the API class from being touched when that
     * mod is absent.
     */
    private static final boolean PERMISSIONS_API = FabricLoader.getInstance().isModLoaded("fabric-permissions-api-v0");

    private Permissions() {}

    public static boolean has(class_2168 src, String node) {
        // Default false means an undefined node never grants here; it falls through to the vanilla
        // level check.
        if (PERMISSIONS_API && me.lucko.fabric.api.permissions.v0.Permissions.check(src, node, false)) {
            return true;
        }
        // Fall back to the vanilla permission-level check.
        return src.method_75037().hasPermission(class_12099.field_63210);
    }

    public static boolean has(class_3222 player, String node) {
        if (PERMISSIONS_API && me.lucko.fabric.api.permissions.v0.Permissions.check(player, node, false)) {
            return true;
        }
        return player.method_75004().hasPermission(class_12099.field_63210);
    }

    public static boolean hasBypass(class_3222 player, String node) {
        return has(player, node);
    }
}
