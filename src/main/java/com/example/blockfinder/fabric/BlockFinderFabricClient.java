/*
 * Wires the mod's client side together: it registers seven key bindings, the network handlers and
 * the saved palettes at startup, then hooks three recurring events. The HUD callback draws the
 * palette bar and the hologram overlay. The world-render hook draws holograms only while
 * HologramManager reports them active. The end-of-tick hook builds the colour cache when it is
 * empty, updates hologram state and polls the keys. The hooks share state only through static
 * fields of other classes, such as HudPaletteOverlay.enabled,
 * BlockFinderScreen.targetBlockOverride and HologramManager.
 */
package com.example.blockfinder.fabric;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.KeyBindings;
import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.architect.ArchitectStudioScreen;
import com.example.blockfinder.architect.hologram.HologramHudOverlay;
import com.example.blockfinder.architect.hologram.HologramManager;
import com.example.blockfinder.architect.hologram.HologramRenderer;
import com.example.blockfinder.hud.HudPaletteOverlay;
import com.example.blockfinder.network.ModNetwork;
import com.example.blockfinder.screen.BlockFinderScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4597;

public class BlockFinderFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(KeyBindings.OPEN_GUI_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.EYEDROPPER_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TOGGLE_HUD_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.OPEN_ARCHITECT_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TOGGLE_HOLOGRAM_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.CYCLE_HOLOGRAM_MODE_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TRANSFORM_HOLOGRAM_KEY);

        ModNetwork.register();
        PaletteManager.loadPalettes();

        HudRenderCallback.EVENT.register((guiGraphics, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            // Nothing is drawn while field_1842 is set or field_1687 is null; both overlays get
            // the same width and height, read once per frame.
            if (mc.field_1690.field_1842 || mc.field_1687 == null) return;
            int sw = mc.method_22683().method_4486();
            int sh = mc.method_22683().method_4502();
            HudPaletteOverlay.render(guiGraphics, sw, sh);
            HologramHudOverlay.render(guiGraphics, sw, sh);
        });

        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            if (HologramManager.isActive()) {
                // The consumers object is cast to class_4597.class_4598, so any other consumer
                // type here would throw a ClassCastException.
                HologramRenderer.renderHolograms(
                        context.matrixStack(),
                        context.camera().method_19326(),
                        (class_4597.class_4598) context.consumers(),
                        context.tickDelta()
                );
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Every step below reads field_1687, so the whole tick is skipped until it is
            // non-null.
            if (mc.field_1687 == null) return;

            // The cache is built on the first tick that has a non-null field_1687, and again on
            // any later tick that finds it empty.
            if (ColorAnalyzer.BLOCK_COLOR_CACHE.isEmpty()) {
                ColorAnalyzer.buildColorCache();
            }

            HologramManager.updateWorldCompletion(mc.field_1687, mc.field_1687.method_8510());
            // Both hologram updates run before key handling, so a key toggled this tick takes
            // effect in next tick's updates.
            HologramManager.updateTargetedVoxel(mc); // Raycast the selected hologram voxel

            handleKeyInputs(mc);
        });
    }

    /**
     * Each binding is checked on its own with no else, so several keys pressed in one tick all
     * act, and each screen-opening branch that fires calls method_1507 in turn.
     */
    private void handleKeyInputs(class_310 mc) {
        if (KeyBindings.OPEN_GUI_KEY.method_1436()) {
            mc.method_1507(new BlockFinderScreen());
        }

        if (KeyBindings.OPEN_ARCHITECT_KEY.method_1436()) {
            mc.method_1507(new ArchitectStudioScreen());
        }

        if (KeyBindings.EYEDROPPER_KEY.method_1436()) {
            // The hit-type check guards the cast to class_3965 on the next line; a null hit or a
            // missing world skips the eyedropper entirely.
            if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332 && mc.field_1687 != null) {
                class_3965 blockHit = (class_3965) mc.field_1765;
                class_2680 state = mc.field_1687.method_8320(blockHit.method_17777());
                class_2248 targetedBlock = state.method_26204();

                // Picking field_10124 does nothing: no override, no message and no screen.
                if (targetedBlock != class_2246.field_10124) {
                    // The override is stored before the new BlockFinderScreen is opened below.
                    BlockFinderScreen.targetBlockOverride = targetedBlock;
                    if (mc.field_1724 != null) {
                        mc.field_1724.method_43496(
                                class_2561.method_43469("gui.blockfinder.eyedropper_picked", targetedBlock.method_9518()));
                    }
                    // The screen opens even when field_1724 is null; only the chat message needs
                    // it.
                    mc.method_1507(new BlockFinderScreen());
                }
            }
        }

        if (KeyBindings.TOGGLE_HUD_KEY.method_1436()) {
            HudPaletteOverlay.enabled = !HudPaletteOverlay.enabled;
            if (mc.field_1724 != null) {
                String stateKey = HudPaletteOverlay.enabled ? "gui.blockfinder.hud_enabled" : "gui.blockfinder.hud_disabled";
                mc.field_1724.method_43496(class_2561.method_43471(stateKey));
            }
        }

        // Toggle Hologram Active State
        if (KeyBindings.TOGGLE_HOLOGRAM_KEY.method_1436()) {
            HologramManager.toggleActive();
            if (mc.field_1724 != null) {
                boolean active = HologramManager.isActive();
                mc.field_1724.method_43496(
                        class_2561.method_43471(active ? "architect.key.hologram_on" : "architect.key.hologram_off"));
            }
        }

        // Toggle Display Mode
        if (KeyBindings.CYCLE_HOLOGRAM_MODE_KEY.method_1436()) {
            HologramManager.toggleDisplayMode();
            if (mc.field_1724 != null) {
                // The label is read after toggling, so the message names the new mode.
                String mode = HologramManager.getDisplayMode().getLabel();
                mc.field_1724.method_43496(
                        class_2561.method_43469("architect.key.hologram_mode", mode));
            }
        }

        // Toggle Global Transform Mode
        if (KeyBindings.TRANSFORM_HOLOGRAM_KEY.method_1436()) {
            // While holograms are inactive the key is ignored and no message is sent.
            if (HologramManager.isActive()) {
                boolean newMode = !HologramManager.isTransformMode();
                HologramManager.setTransformMode(newMode);
                if (mc.field_1724 != null) {
                    mc.field_1724.method_43496(
                            class_2561.method_43471(newMode ? "architect.key.transform_on" : "architect.key.transform_off"));
                }
            }
        }
    }
}
