// Stand-in for Minecraft's RenderTickCounter (class_9779), which the mod receives and never reads.
package net.minecraft;

public class class_9779 {}
