// Stand-in for Minecraft's Slot (class_1735): one place of an inventory, at a position on its screen.
package net.minecraft;

public class class_1735 {
	private final class_1799[] inventory;
	private final int index;
	public final int x, y;

	public class_1735(class_1799[] inventory, int index, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public class_1799 method_7677() {
		return inventory[index];
	}
}
