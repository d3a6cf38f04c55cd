// Stand-in for Minecraft's ConnectedClientData.
package net.minecraft;

public class class_8792 {
}
