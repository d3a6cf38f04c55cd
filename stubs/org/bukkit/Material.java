// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    AIR, STONE, APPLE, BREAD, CHEST, BARRIER, WRITABLE_BOOK, WRITTEN_BOOK, TOTEM_OF_UNDYING, DIAMOND_SWORD(1561), IRON_SWORD(250),
    DIAMOND_PICKAXE(1561), BOW(384), IRON_HELMET(165), IRON_CHESTPLATE(240), IRON_LEGGINGS(225), IRON_BOOTS(195);

    private final short durability;

    Material() { this(0); }
    Material(int durability) { this.durability = (short) durability; }

    public boolean isAir() { return this == AIR; }
    public short getMaxDurability() { return durability; }
}
