// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char alt, String text) {
        // Keeps the code's case; Bukkit lowercases it.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alt)) + "(?=[0-9A-Fa-fK-Ok-oRrXx])", "\u00a7");
    }
}
