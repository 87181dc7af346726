// Stand-in for Minecraft's TooltipType (class_1836).
package net.minecraft;

public final class class_1836 {
	public static final class_1836 field_41070 = new class_1836();

	private class_1836() {}
}
