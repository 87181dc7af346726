/*
 * Exposes the protected slot lookup of a handled screen through a mixin invoker, so other code can
 * ask which slot lies under given mouse coordinates.
 */
package com.dalvator.mixin;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** vanilla protected HandledScreen.getSlotAt 접근. */
@Mixin(class_465.class)
public interface HandledScreenSlotInvoker {
    @Invoker("getSlotAt")
    class_1735 viewsales$getSlotAt(double mouseX, double mouseY);
}
