// Stand-in for Minecraft's SignedMessage (class_7471), which the mod receives and never reads.
package net.minecraft;

public class class_7471 {}
