package cz.valbenor.hrdatools.handlers;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.permissions.Permissions;
import cz.valbenor.hrdatools.state.HrdaState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_2716;
import net.minecraft.class_3222;
import net.minecraft.class_3898;

/**
 * Makes vanished players invisible to non-admin players.
 *
 *   on join           → applyVanishTo()
 *   hide / reveal     → hideFor() / revealFor()
 *
 * Hiding sends an entity removal packet to the viewer; revealing
 * re-tracks the target for the viewer through the chunk map.
 */
public final class VanishHandler {

    /** Admin override permission */
    public static final String ADMIN_PERM = "hrdatools.admin";

    private VanishHandler() {}

    /** Nothing to register globally. */
    public static void register() {}

    /**
     * Called for every joining player.  Hides all currently-vanished players
     * from this viewer if they are not an admin.
     */
    public static void applyVanishTo(class_3222 viewer) {
        // Admins always keep seeing vanished players.
        if (Permissions.has(viewer, ADMIN_PERM)) return;

        for (UUID uuid : HrdaState.vanishedPlayers) {
            var vanished = HrdaToolsMod.server().method_3760().method_14602(uuid);
            // A vanished player is never hidden from themselves.
            if (vanished != null && vanished != viewer) {
                hideFor(viewer, vanished);
            }
        }
    }

    /** Tell only {@code viewer} that {@code target} is gone. */
    public static void hideFor(class_3222 viewer, class_3222 target) {
        // Only this viewer's client gets the removal. Server-side tracking is left untouched,
        // which is why revealFor works through the tracking entry.
        viewer.field_13987.method_14364(new class_2716(new int[]{target.method_5628()}));
    }

    /**
     * Makes {@code target} visible to {@code viewer} again by dropping and
     * re-adding the viewer on the target's tracked entity entry. These
     * members are not accessible, so they are reached through reflection.
     */
    public static void revealFor(class_3222 viewer, class_3222 target) {
        try {
            // Members are looked up by their runtime names. Any lookup or invocation failure lands
            // in the catch below, and the viewer stays without the target until rejoining.
            class_3898 chunkMap = target.method_51469().method_14178().field_17254;

            // look up the tracked entity entry for the target
            Field entityMapField = chunkMap.getClass()
                    .getDeclaredField("field_18242");
            entityMapField.setAccessible(true);
            Object entityMap = entityMapField.get(chunkMap);

            Method getEntry = entityMap.getClass().getMethod("get", int.class);
            Object tracked = getEntry.invoke(entityMap, target.method_5628());
            
            // A null entry means the target is not tracked here, and nothing is changed.
            if (tracked != null) {
                // remove viewer from tracking set
                try {
                    // If this removal method is absent, the re-add below still runs.
                    Method remove = tracked.getClass()
                        .getDeclaredMethod("method_18733",
                            class_3222.class);
                    remove.setAccessible(true);
                    remove.invoke(tracked, viewer);
                } catch (NoSuchMethodException ignored) {
                }
                // let the entity track the viewer again
                Method updatePlayer = tracked.getClass()
                    .getDeclaredMethod("method_18736",
                        class_3222.class);
                updatePlayer.setAccessible(true);
                updatePlayer.invoke(tracked, viewer);
            }
        } catch (Throwable t) {
            HrdaToolsMod.LOGGER.warn(
                "Could not re-track vanished player, client may need to rejoin", t);
        }
    }
}
