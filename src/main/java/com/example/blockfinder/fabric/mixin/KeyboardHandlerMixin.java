/*
 * Intercepts keyboard events before the targeted class_309 method runs, so hologram controls take
 * priority while HologramManager reports an active session and no screen is open. Shift with
 * PageUp/PageDown switches between projects. When transform mode is on, arrow keys and
 * PageUp/PageDown move the hologram, and R, N, Enter and Backspace/Escape rotate, snap, confirm or
 * cancel it. Every handled key calls ci.cancel(), so the original method never sees it. Unhandled
 * keys fall through untouched.
 */
package com.example.blockfinder.fabric.mixin;

import com.example.blockfinder.architect.hologram.HologramManager;

import net.minecraft.class_2561;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    /**
     * Injecting at HEAD with cancellable set lets ci.cancel() stop the original method body, which
     * keeps consumed keys from also triggering their normal bindings.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        
        // Sadece oyun içindeyken (açık ekran yokken) ve holografik mod aktifken çalış
        if (mc.field_1755 != null || mc.field_1724 == null) return;
        if (!HologramManager.isActive()) return;

        if (action == GLFW.GLFW_PRESS) {
            // 1. Projeler Arası Gezinme (Shift + PageUp/PageDown)
            boolean shiftDown = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 || class_437.method_25442();
            // This branch runs only on PRESS, ahead of transform mode. So a Shift+PageUp repeat
            // event skips project cycling and, in transform mode, reaches nudgeY below.
            if (shiftDown) {
                if (key == GLFW.GLFW_KEY_PAGE_UP) {
                    HologramManager.cycleFocusedProject(-1);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_PAGE_DOWN) {
                    HologramManager.cycleFocusedProject(1);
                    ci.cancel();
                    return;
                }
            }
        }

        // 2. 3D Gizmo / Transform Modu Aktifse Ok Tuşlarını Yakala!
        if (HologramManager.isTransformMode()) {
            // REPEAT is accepted along with PRESS so holding an arrow key keeps nudging on every
            // repeat event instead of moving once.
            boolean isPressOrRepeat = action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT;
            
            if (isPressOrRepeat) {
                // Bakılan yöne göre X/Z eksenlerini güdümle
                if (key == GLFW.GLFW_KEY_UP) {
                    // Each arrow passes a pair of steps along with the result of method_5735: up
                    // (1,0), down (-1,0), left (0,-1), right (0,1). Each key plays a different
                    // pitch: 1.6, 1.4, then 1.5 for both sides.
                    HologramManager.nudgeRelative(mc.field_1724.method_5735(), 1, 0);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.6f);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_DOWN) {
                    HologramManager.nudgeRelative(mc.field_1724.method_5735(), -1, 0);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.4f);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_LEFT) {
                    HologramManager.nudgeRelative(mc.field_1724.method_5735(), 0, -1);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.5f);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_RIGHT) {
                    HologramManager.nudgeRelative(mc.field_1724.method_5735(), 0, 1);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.5f);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_PAGE_UP) {
                    HologramManager.nudgeY(1);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.8f);
                    ci.cancel();
                    return;
                }
                if (key == GLFW.GLFW_KEY_PAGE_DOWN) {
                    HologramManager.nudgeY(-1);
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.35f, 1.2f);
                    ci.cancel();
                    return;
                }
            }

            // Tek Basışta Yapılan İşlemler (Döndürme, Onay, İptal vb.)
            if (action == GLFW.GLFW_PRESS) {
                // These actions accept only the initial PRESS, so holding R rotates once rather
                // than on every repeat.
                if (key == GLFW.GLFW_KEY_R) {
                    HologramManager.rotateHologram();
                    mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.5f, 1.8f);
                    // The message is built after rotateHologram, so it shows the new rotation
                    // angle rather than the previous one.
                    mc.field_1724.method_7353(
                            class_2561.method_43470("§b[3D Architect] §fYön: §e" + HologramManager.getRotationDeg() + "°"), true);
                    ci.cancel();
                } else if (key == GLFW.GLFW_KEY_N) {
                    HologramManager.snapToLook(mc);
                    mc.field_1724.method_5783(class_3417.field_14709, 0.5f, 1.8f);
                    mc.field_1724.method_7353(
                            class_2561.method_43470("§a✔ Baktığınız bloğa yapıştırıldı: §b" + HologramManager.getAnchorPos().method_23854()), true);
                    ci.cancel();
                } else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                    // ENTER: Dünyadaki Blokları Yerleştir!
                    HologramManager.confirmPlacement(mc);
                    ci.cancel();
                } else if (key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_ESCAPE) {
                    HologramManager.cancelPlacement(mc);
                    ci.cancel();
                }
            }
        }
    }
}
