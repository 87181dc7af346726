// Stand-in for Minecraft's HandledScreen (class_465): a screen of item slots.
// HandledScreenSlotInvoker is woven in by hand, as Mixin does at load.
package net.minecraft;

import com.dalvator.mixin.HandledScreenSlotInvoker;

import java.util.List;

public class class_465<T> extends class_437 implements HandledScreenSlotInvoker {
	private final List<class_1735> slots;

	public class_465(List<class_1735> slots) {
		this.slots = slots;
	}

	/** The slot whose 16x16 square holds the point, or null. */
	protected class_1735 getSlotAt(double x, double y) {
		for (class_1735 slot : slots) {
			if (x >= slot.x && x < slot.x + 16 && y >= slot.y && y < slot.y + 16) return slot;
		}
		return null;
	}

	@Override
	public class_1735 viewsales$getSlotAt(double mouseX, double mouseY) {
		return getSlotAt(mouseX, mouseY);
	}
}
