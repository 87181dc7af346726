// Stand-in for Minecraft's MatrixStack (class_4587): the 2D offset and scale that DrawContext applies.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	/** Each entry: offset x, offset y, scale x, scale y. */
	private final Deque<float[]> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new float[] {0, 0, 1, 1});
	}

	public void method_22903() {
		stack.push(stack.peek().clone());
	}

	public void method_22909() {
		stack.pop();
	}

	/**
	 * Drops z. Minecraft's matrix stack keeps a full 3D transform.
	 */
	public void method_46416(float x, float y, float z) {
		float[] m = stack.peek();
		m[0] += m[2] * x;
		m[1] += m[3] * y;
	}

	public void method_22905(float x, float y, float z) {
		float[] m = stack.peek();
		m[2] *= x;
		m[3] *= y;
	}

	int mapX(float x) {
		return Math.round(stack.peek()[0] + stack.peek()[2] * x);
	}

	int mapY(float y) {
		return Math.round(stack.peek()[1] + stack.peek()[3] * y);
	}
}
