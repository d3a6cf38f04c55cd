// Stand-in for fabric-permissions-api's Permissions: no permission provider is installed, so the default answers.
package me.lucko.fabric.api.permissions.v0;

import net.minecraft.*;

public interface Permissions {
    static boolean check(class_2172 source, String permission, boolean defaultValue) { return defaultValue; }
    static boolean check(class_1297 entity, String permission, boolean defaultValue) { return defaultValue; }
}
