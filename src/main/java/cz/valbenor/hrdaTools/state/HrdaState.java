package cz.valbenor.hrdatools.state;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Global in-memory state. All state lives only as long as the server is running.
 */
public final class HrdaState {

    public static final Set<UUID> invinciblePlayers = new HashSet<>();
    public static final Map<UUID, Long> frozenPlayers = new HashMap<>();
    public static final Set<UUID> vanishedPlayers = new HashSet<>();
    public static boolean chatMuted = false;

    private HrdaState() {}
}
