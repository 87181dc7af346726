// Stand-in for Minecraft's TitleScreen (class_442).
package net.minecraft;

public class class_442 extends class_437 {}
