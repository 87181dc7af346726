// Stand-in for Minecraft's MultiplayerScreen (class_500).
package net.minecraft;

public class class_500 extends class_437 {}
