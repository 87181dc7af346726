// Stand-in for Minecraft's DisconnectedScreen (class_419).
package net.minecraft;

public class class_419 extends class_437 {}
