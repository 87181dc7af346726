// Stand-in for Minecraft's Screen (class_437).
package net.minecraft;

public class class_437 implements class_4069 {
	private static boolean shiftDown;

	public static boolean method_25442() {
		return shiftDown;
	}

	/** The keyboard's Shift, as the game start holds it. */
	public static void setShiftDown(boolean down) {
		shiftDown = down;
	}
}
