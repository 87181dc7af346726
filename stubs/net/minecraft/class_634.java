// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), which the mod receives and never reads.
package net.minecraft;

public class class_634 {}
