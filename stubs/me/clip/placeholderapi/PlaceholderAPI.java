// Stand-in for PlaceholderAPI's placeholder filling.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
    public static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^_%]+)_([^%]+)%").matcher(text).replaceAll(r -> {
            PlaceholderExpansion e = EXPANSIONS.get(r.group(1).toLowerCase());
            String v = e == null ? null : e.onRequest(player, r.group(2));
            return Matcher.quoteReplacement(v == null ? r.group() : v);
        });
    }
}
