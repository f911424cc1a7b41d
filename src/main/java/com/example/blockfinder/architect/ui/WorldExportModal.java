/*
 * Confirms export of the Architect canvas and hands a copy of it to HologramManager. The
 * constructor picks the first anchor and init centres the dialog. render and mouseClicked each
 * work out the same fixed layout offsets, so a change to one must be copied to the other. The
 * anchor buttons rewrite targetAnchor and the status line. Both action buttons call exportToWorld,
 * which refuses an empty canvas, copies the voxels, adds the project at the current anchor, then
 * runs onClose and closes the screen. ESC, the ✕ and a click outside the panel only run onClose.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.architect.hologram.HologramManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1074;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3965;

/**
 * Modal that sends the Architect canvas into the game world.
 *
 * "Show as hologram" adds a copy of the canvas to the hologram projects as a build guide.
 * "Place in world" does the same and leaves the hologram pending in transform mode: the player
 * moves it (arrows, PgUp/PgDn, R, N) and presses Enter to place the blocks.
 * Both anchor the hologram at the targeted block (or the player's position) and close the screen.
 */
public class WorldExportModal implements ArchitectModal {

    /**
     * The canvas being exported; this class only reads it and copies it, never changes it.
     */
    private final VoxelVolume volume;
    /**
     * Runs on every way out: the ✕, ESC, a click outside the panel and after an export.
     */
    private final Runnable onClose;

    /**
     * Fixed size. Every drawn element and every click area below is worked out from these values
     * plus dialogX and dialogY.
     */
    private int dialogWidth = 350;
    private int dialogHeight = 190;
    /**
     * Zero until init centres the dialog, so init must run before render or mouseClicked, or the
     * dialog sits at the corner.
     */
    private int dialogX = 0;
    private int dialogY = 0;

    /**
     * Stays at class_2338.field_10980 only when there is no player at construction time; the
     * constructor and both anchor buttons replace it.
     */
    private class_2338 targetAnchor = class_2338.field_10980;

    /**
     * An empty message means no status line is drawn. The anchor buttons set a cyan status and an
     * empty canvas sets a red one.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFFFF;

    public WorldExportModal(VoxelVolume volume, Runnable onClose) {
        this.volume = volume;
        this.onClose = onClose;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            // Only a block hit has a block position. Any other hit, or no hit at all, falls back
            // to the player's position, so with a player present the default anchor is always
            // replaced.
            if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
                this.targetAnchor = ((class_3965) mc.field_1765).method_17777();
            } else {
                this.targetAnchor = mc.field_1724.method_24515();
            }
        }
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        // Integer centring. For example, an 854x480 screen gives dialogX = (854-350)/2 = 252 and
        // dialogY = (480-190)/2 = 145.
        this.dialogX = (screenWidth - dialogWidth) / 2;
        this.dialogY = (screenHeight - dialogHeight) / 2;
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        // Full screen overlay
        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);

        // Dialog background panel and border
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);
        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0xFF06B6D4);

        // Header panel
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + 22, 0xF5181A20);
        guiGraphics.method_25294(dialogX, dialogY + 22, dialogX + dialogWidth, dialogY + 23, 0xFF2F3440);

        String title = class_1074.method_4662("architect.world_export.title");
        guiGraphics.method_51433(font, title, dialogX + 10, dialogY + 7, 0xFF93C5FD, false);

        // Close button
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // A 13x13 box starting at the ✕ text origin; mouseClicked tests exactly the same box.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13;
        guiGraphics.method_51433(font, "✕", closeX, closeY, closeHover ? 0xFFFF7700 : 0xFF848E9F, false);

        // Rows are placed relative to this base: row1 at +22 and row2 14 below that. mouseClicked
        // rebuilds row2Y from the same sums.
        int startY = dialogY + 30;

        // Description text
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(dialogX + 14, startY, 0.0f);
        // Inside the pushed matrix the line offsets are scaled too, so the second line at 10 lands
        // about 7 screen pixels below the first. The pop restores the transform for the unscaled
        // rows after it.
        guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1.0f);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.world_export.desc1"), 0, 0, 0xFFCAD2DE, false);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.world_export.desc2"), 0, 10, 0xFF52DE97, false);
        guiGraphics.method_51448().method_22909();

        // Row 1: canvas size and block count
        int row1Y = startY + 22;
        String canvasStr = class_1074.method_4662("architect.world_export.canvas",
                volume.getSizeX(), volume.getSizeY(), volume.getSizeZ(), volume.getVoxelCount());
        // Red text flags an empty canvas, which exportToWorld would refuse.
        guiGraphics.method_51433(font, canvasStr, dialogX + 14, row1Y, volume.getVoxelCount() > 0 ? 0xFFE2E8F0 : 0xFFFF8888, false);

        // Row 2: anchor coordinates & anchor buttons
        int row2Y = row1Y + 14;
        String coordStr = class_1074.method_4662("architect.world_export.anchor",
                targetAnchor.method_10263(), targetAnchor.method_10264(), targetAnchor.method_10260());
        guiGraphics.method_51433(font, coordStr, dialogX + 14, row2Y, 0xFF06B6D4, false);

        // Both buttons are 110x16, 14 pixels below the anchor text. mouseClicked hard-codes the
        // matching x spans dialogX+14..124 and dialogX+128..238.
        WorldImportModal.renderButton(guiGraphics, dialogX + 14, row2Y + 14, 110, 16, "🎯 " + class_1074.method_4662("architect.world_export.from_look"), mouseX, mouseY, font, 0xFF0077B6);
        WorldImportModal.renderButton(guiGraphics, dialogX + 128, row2Y + 14, 110, 16, "👟 " + class_1074.method_4662("architect.world_export.from_player"), mouseX, mouseY, font, 0xFF1D3557);

        // Row 3: what each action does
        int row3Y = row2Y + 40;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(dialogX + 14, row3Y, 0.0f);
        guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1.0f);
        guiGraphics.method_51433(font, "👻 " + class_1074.method_4662("architect.world_export.hint_hologram"), 0, 0, 0xFF93C5FD, false);
        guiGraphics.method_51433(font, "🏗 " + class_1074.method_4662("architect.world_export.hint_place"), 0, 12, 0xFF6EE7B7, false);
        guiGraphics.method_51448().method_22909();

        // Action buttons
        int actY = dialogY + dialogHeight - 42;
        int btn1W = 160;
        // The second button takes the rest of the width: 350-160-34 = 156. That gives 14 + 160 + 6
        // gap + 156 + 14 = 350.
        int btn2W = (dialogWidth - btn1W) - 34;
        WorldImportModal.renderButton(guiGraphics, dialogX + 14, actY, btn1W, 20, "👻 " + class_1074.method_4662("architect.world_export.btn_hologram"), mouseX, mouseY, font, 0xFF0077B6);
        WorldImportModal.renderButton(guiGraphics, dialogX + 14 + btn1W + 6, actY, btn2W, 20, "🏗 " + class_1074.method_4662("architect.world_export.btn_place"), mouseX, mouseY, font, 0xFF00A86B);

        // Status display message
        if (!statusMessage.isEmpty()) {
            guiGraphics.method_51448().method_22903();
            // The status sits 14 pixels above the bottom edge, just under the action buttons,
            // which end at dialogHeight - 22.
            guiGraphics.method_51448().method_46416(dialogX + 14, dialogY + dialogHeight - 14, 0.0f);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
            guiGraphics.method_51433(font, statusMessage, 0, 0, statusColor, false);
            guiGraphics.method_51448().method_22909();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 1. Close
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // The ✕ is tested first, so a click on it closes the dialog even though it lies inside the
        // panel.
        if (mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13) {
            onClose.run();
            return true;
        }

        int startY = dialogY + 30;
        // Must match render: row1Y = startY + 22 and row2Y = row1Y + 14.
        int row2Y = startY + 22 + 14;

        // 2. Anchor buttons
        if (mouseX >= dialogX + 14 && mouseX < dialogX + 124 && mouseY >= row2Y + 14 && mouseY < row2Y + 30) {
            setAnchorFromLook();
            return true;
        }
        if (mouseX >= dialogX + 128 && mouseX < dialogX + 238 && mouseY >= row2Y + 14 && mouseY < row2Y + 30) {
            setAnchorFromPlayer();
            return true;
        }

        // 3. Action buttons
        int actY = dialogY + dialogHeight - 42;
        int btn1W = 160;
        if (mouseX >= dialogX + 14 && mouseX < dialogX + 14 + btn1W && mouseY >= actY && mouseY < actY + 20) {
            exportToWorld(false);
            return true;
        }
        // The right edge dialogX + dialogWidth - 14 is the drawn end of the second button (14 +
        // 160 + 6 + 156).
        if (mouseX >= dialogX + 14 + btn1W + 6 && mouseX < dialogX + dialogWidth - 14 && mouseY >= actY && mouseY < actY + 20) {
            exportToWorld(true);
            return true;
        }

        // Consume clicks inside the dialog body
        if (mouseX >= dialogX && mouseX < dialogX + dialogWidth && mouseY >= dialogY && mouseY < dialogY + dialogHeight) {
            // Clicks on empty parts of the panel are reported as handled and do nothing.
            return true;
        }

        // Background click closes
        onClose.run();
        // A click outside the panel dismisses the dialog and still counts as handled.
        return true;
    }

    /**
     * When the current hit is not a block, the anchor and status stay as they were, so the button
     * then shows no feedback.
     */
    private void setAnchorFromLook() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            targetAnchor = ((class_3965) mc.field_1765).method_17777();
            statusMessage = class_1074.method_4662("architect.world_export.anchor_look_set");
            statusColor = 0xFF90E0EF;
        }
    }

    /**
     * With no player, nothing changes and no status is shown.
     */
    private void setAnchorFromPlayer() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            targetAnchor = mc.field_1724.method_24515();
            statusMessage = class_1074.method_4662("architect.world_export.anchor_player_set");
            statusColor = 0xFF90E0EF;
        }
    }

    /**
     * Hands a copy of the canvas to the hologram system and closes the screen.
     * With {@code placeInWorld} the hologram waits in transform mode until Enter places it.
     */
    private void exportToWorld(boolean placeInWorld) {
        // An empty canvas only sets the red status. The dialog stays open and HologramManager is
        // not called.
        if (volume.getVoxelCount() == 0) {
            statusMessage = class_1074.method_4662("architect.world_export.empty_err");
            statusColor = 0xFFFF4444;
            return;
        }

        // A new volume of the same size, filled voxel by voxel from the canvas, so the project
        // gets its own VoxelVolume object rather than the canvas itself.
        VoxelVolume copy = new VoxelVolume(volume.getSizeX(), volume.getSizeY(), volume.getSizeZ());
        for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
            copy.setBlock(v.x, v.y, v.z, v.state);
        }

        // The name carries the current time as HH:mm:ss, for example 14:05:09.
        String name = class_1074.method_4662("architect.world_export.project_name", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        HologramManager.addProject(name, copy, targetAnchor);
        HologramManager.setActive(true);
        // Pending (with transform mode) only for "place in world": a plain hologram is a build guide, and it
        // must not become the target of an earlier pending placement now that it has the focus
        HologramManager.setBuildPending(placeInWorld);

        class_310 mc = class_310.method_1551();
        // The sound and message are skipped when there is no player; the project has already been
        // added and the screens still close.
        if (mc.field_1724 != null) {
            mc.field_1724.method_5783(class_3417.field_15195, 0.6f, 1.2f);
            // The pending text takes no arguments. The hologram text gets the project name and
            // targetAnchor.method_23854().
            String msg = placeInWorld
                    ? class_1074.method_4662("architect.world_export.place_pending")
                    : class_1074.method_4662("architect.world_export.hologram_shown", name, targetAnchor.method_23854());
            mc.field_1724.method_7353(class_2561.method_43470(msg), true);
        }

        // onClose runs before mc.method_1507(null), which the class comment describes as closing
        // the screen.
        onClose.run();
        mc.method_1507(null);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only key code 256 is handled. Other keys return false so the caller can handle them.
        if (keyCode == 256) { // ESC
            onClose.run();
            return true;
        }
        return false;
    }
}
