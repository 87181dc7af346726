package com.dalvator.mixin;

import com.dalvator.hud.SaleOverlay;

import net.minecraft.class_4069;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 화면의 mouseDragged 앞에서 HUD 드래그를 먼저 처리한다.
 * 처리되면 true 를 돌려주고 원래 처리를 건너뛴다.
 */
@Mixin(class_4069.class)
public interface ScreenDragMixin {

    /**
     * Runs before the target's own drag handling. Returning true suppresses that handling while
     * the HUD consumes the drag.
     */
    @Inject(method = "mouseDragged(DDIDD)Z", at = @At("HEAD"), cancellable = true)
    private void viewsales$onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        // Only class_437 instances are handled. Other implementers pass through unchanged.
        if (!((Object) this instanceof class_437)) return;
        if (SaleOverlay.mouseDragged(mouseX, mouseY, button, deltaX, deltaY)) {
            cir.setReturnValue(true);
        }
        // false 면 통과 — 원래 화면 처리 보존
    }
}
