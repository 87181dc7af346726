// Stand-in for Minecraft's DrawContext (class_332): draws nothing, but prints each call on standard output,
// its positions mapped through the matrix stack.
package net.minecraft;

public class class_332 {
	private final class_4587 matrices = new class_4587();

	public class_4587 method_51448() {
		return matrices;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("fill %d %d %d %d #%08X%n",
				matrices.mapX(x1), matrices.mapY(y1), matrices.mapX(x2), matrices.mapY(y2), color);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		System.out.printf("item %d %d %s%n", matrices.mapX(x), matrices.mapY(y), stack.id);
	}

	/**
	 * Ignores shadow and returns nothing. Minecraft's drawText returns an int.
	 */
	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		System.out.printf("text %d %d #%08X %s%n", matrices.mapX(x), matrices.mapY(y), color, text);
	}
}
