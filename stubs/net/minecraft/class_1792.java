// Stand-in for Minecraft's Item (class_1792), here only its TooltipContext (class_9635).
package net.minecraft;

public class class_1792 {
	public interface class_9635 {
		/**
		 * The world is ignored here. Minecraft's context reads registries from it.
		 */
		static class_9635 method_59528(class_638 world) {
			return new class_9635() {};
		}
	}
}
