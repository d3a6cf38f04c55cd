// Stand-in for Minecraft's GenericContainerScreenHandler.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(inventory, rows);
    }
    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(null, syncId, playerInventory, inventory, 3);
    }
    /**
     * Always true; Minecraft asks the inventory's canPlayerUse.
     */
    public boolean method_7597(class_1657 player) { return true; }
}
