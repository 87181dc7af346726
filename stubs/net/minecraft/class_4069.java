// Stand-in for Minecraft's ParentElement (class_4069).
// ScreenDragMixin is woven in by hand, as Mixin does at load: its injector runs at the head of mouseDragged.
package net.minecraft;

import com.dalvator.mixin.ScreenDragMixin;

import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public interface class_4069 extends ScreenDragMixin {
	default boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("mouseDragged", true);
		try {
			Method inject = ScreenDragMixin.class.getDeclaredMethod("viewsales$onMouseDragged", double.class,
					double.class, int.class, double.class, double.class, CallbackInfoReturnable.class);
			inject.setAccessible(true);
			inject.invoke(this, mouseX, mouseY, button, deltaX, deltaY, cir);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return cir.isCancelled() && cir.getReturnValue();
	}
}
