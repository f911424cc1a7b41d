/*
 * Shows a modal dialog that copies a box of blocks from the loaded client world into either the
 * shared canvas volume or a new volume saved as a project. The box starts at an anchor position
 * and extends along positive X, Y and Z. The constructor seeds the scan size from the canvas and
 * the anchor from the targeted block or the player. render and mouseClicked share hard-coded
 * layout offsets measured from dialogX and dialogY, so init must run first. Clicks change the scan
 * fields, and the two action methods read those fields to perform the copy.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.storage.ArchitectProjectManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1074;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_638;

/**
 * Modal to import blocks from the surrounding game world into the Architect
 * drawing canvas.
 *
 * Supports configurable anchor coordinates (targeted block or player position),
 * configurable scan sizes (with 16x16x16 / 24x24x24 / 32x32x32 presets), auto-resizing
 * of the canvas, and saving the scanned region as a new project.
 */
public class WorldImportModal implements ArchitectModal {

    /**
     * Canvas being edited; may be null, in which case the canvas import does nothing and
     * fit-to-canvas leaves the sizes unchanged, but saving as a new project still works.
     */
    private final VoxelVolume volume;
    private final HistoryManager historyManager;
    /**
     * Dismisses the modal; run on the close glyph, a click outside the dialog, ESC, and after a
     * canvas import that gets past its world and canvas checks.
     */
    private final Runnable onClose;
    /**
     * Optional hook run after a canvas import and before onClose; a null value is skipped.
     */
    private final Runnable onStructureImported;

    /**
     * Fixed dialog size; every hit box in mouseClicked repeats the offsets used in render, so
     * changing the layout means editing both methods the same way.
     */
    private int dialogWidth = 350;
    private int dialogHeight = 245;
    /**
     * Top-left corner, set by init; stays 0 until init runs, so hit tests before then are measured
     * from the screen origin.
     */
    private int dialogX = 0;
    private int dialogY = 0;

    // Import parameters
    private class_2338 targetAnchor = class_2338.field_10980;
    /**
     * Scan box extents in blocks. The +/- buttons keep each in 1..64, while the constructor and
     * fit-to-canvas copy the canvas size directly without that clamp.
     */
    private int scanSizeX = 16;
    private int scanSizeY = 16;
    private int scanSizeZ = 16;
    /**
     * When true, world air does not overwrite canvas cells during import; saving a new project
     * ignores this flag.
     */
    private boolean ignoreAir = true;
    /**
     * When true and the scan size differs from the canvas size, the canvas is resized before
     * import and its undo history is cleared.
     */
    private boolean autoResizeCanvas = true;

    /**
     * An empty message means no status line is drawn.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFFFF;

    /**
     * The scan size starts as the canvas dimensions, so a default import fits without resizing.
     * The anchor is the block position of the current hit result when that result is a block hit;
     * otherwise it is the player's block position. With no player at all, the anchor stays at the
     * origin constant.
     */
    public WorldImportModal(VoxelVolume volume, HistoryManager historyManager, Runnable onClose, Runnable onStructureImported) {
        this.volume = volume;
        this.historyManager = historyManager;
        this.onClose = onClose;
        this.onStructureImported = onStructureImported;
        if (volume != null) {
            this.scanSizeX = volume.getSizeX();
            this.scanSizeY = volume.getSizeY();
            this.scanSizeZ = volume.getSizeZ();
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
                this.targetAnchor = ((class_3965) mc.field_1765).method_17777();
            } else {
                this.targetAnchor = mc.field_1724.method_24515();
            }
        }
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        // Centers the dialog with integer division; e.g. an 854-wide screen gives dialogX = (854 -
        // 350) / 2 = 252.
        this.dialogX = (screenWidth - dialogWidth) / 2;
        this.dialogY = (screenHeight - dialogHeight) / 2;
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        // Full screen overlay
        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);

        // Dialog background panel
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);
        // Border
        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0xFF06B6D4);

        // Header panel
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + 22, 0xF5181A20);
        guiGraphics.method_25294(dialogX, dialogY + 22, dialogX + dialogWidth, dialogY + 23, 0xFF2F3440);

        // Title
        String title = class_1074.method_4662("architect.world_import.title");
        guiGraphics.method_51433(font, title, dialogX + 10, dialogY + 7, 0xFF93C5FD, false);

        // Close button
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        // Same 13 by 13 box as the close test in mouseClicked, so the hover highlight matches the
        // clickable area.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13;
        guiGraphics.method_51433(font, "✕", closeX, closeY, closeHover ? 0xFFFF7700 : 0xFF848E9F, false);

        // Rows are stacked downward from here; mouseClicked recomputes startY, row1Y, row2Y and
        // row3Y with identical offsets.
        int startY = dialogY + 30;

        // Description text
        guiGraphics.method_51448().method_22903();
        // The translation is applied before the scale, so the text origin sits at unscaled dialog
        // coordinates while the lines' local y offsets of 0 and 10 shrink to 72%. The pop restores
        // the transform for later drawing.
        guiGraphics.method_51448().method_46416(dialogX + 14, startY, 0.0f);
        guiGraphics.method_51448().method_22905(0.72f, 0.72f, 1.0f);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.world_import.desc1"), 0, 0, 0xFFCAD2DE, false);
        guiGraphics.method_51433(font, class_1074.method_4662("architect.world_import.desc2"), 0, 10, 0xFF52DE97, false);
        guiGraphics.method_51448().method_22909();

        // Row 1: Anchor coordinates & Capture buttons
        int row1Y = startY + 22;
        // Shows the anchor's integer block coordinates, which the actions map to canvas cell
        // (0,0,0).
        String coordStr = String.format(class_1074.method_4662("architect.world_import.anchor") + ": X: %d  Y: %d  Z: %d",
                targetAnchor.method_10263(), targetAnchor.method_10264(), targetAnchor.method_10260());
        guiGraphics.method_51433(font, coordStr, dialogX + 14, row1Y, 0xFF06B6D4, false);

        // Capture from looked-at block button
        renderButton(guiGraphics, dialogX + 14, row1Y + 14, 110, 16, "🎯 " + class_1074.method_4662("architect.world_import.from_look"), mouseX, mouseY, font, 0xFF0077B6);
        // Capture from Player button
        renderButton(guiGraphics, dialogX + 128, row1Y + 14, 110, 16, "👟 " + class_1074.method_4662("architect.world_import.from_player"), mouseX, mouseY, font, 0xFF1D3557);

        // Row 2: Grid scan dimensions config
        int row2Y = row1Y + 36;
        guiGraphics.method_51433(font, class_1074.method_4662("architect.world_import.dimensions") + ":", dialogX + 14, row2Y + 4, 0xFFE2E8F0, false);

        renderSizeControl(guiGraphics, dialogX + 80, row2Y, "X", scanSizeX, mouseX, mouseY, font);
        renderSizeControl(guiGraphics, dialogX + 160, row2Y, "Y", scanSizeY, mouseX, mouseY, font);
        renderSizeControl(guiGraphics, dialogX + 240, row2Y, "Z", scanSizeZ, mouseX, mouseY, font);

        // Row 3: Scanning Preset Buttons
        int row3Y = row2Y + 24;
        // A preset is highlighted only when all three sizes equal it, so a mixed size such as 16
        // by 16 by 17 highlights none.
        renderButton(guiGraphics, dialogX + 14, row3Y, 60, 16, "16³", mouseX, mouseY, font, (scanSizeX == 16 && scanSizeY == 16 && scanSizeZ == 16) ? 0xFF0077B6 : 0xFF1E293B);
        renderButton(guiGraphics, dialogX + 78, row3Y, 60, 16, "24³", mouseX, mouseY, font, (scanSizeX == 24 && scanSizeY == 24 && scanSizeZ == 24) ? 0xFF0077B6 : 0xFF1E293B);
        renderButton(guiGraphics, dialogX + 142, row3Y, 60, 16, "32³", mouseX, mouseY, font, (scanSizeX == 32 && scanSizeY == 32 && scanSizeZ == 32) ? 0xFF0077B6 : 0xFF1E293B);
        renderButton(guiGraphics, dialogX + 206, row3Y, 110, 16, class_1074.method_4662("architect.world_import.fit_canvas"), mouseX, mouseY, font, 0xFF2B3A67);

        // Row 4: Options / Toggles
        int row4Y = row3Y + 22;
        // The off state shows the copy-all label instead of a crossed-out ignore-air label.
        String ignoreText = ignoreAir ? "✔ " + class_1074.method_4662("architect.world_import.ignore_air") : "✕ " + class_1074.method_4662("architect.world_import.copy_all");
        renderButton(guiGraphics, dialogX + 14, row4Y, 150, 16, ignoreText, mouseX, mouseY, font, ignoreAir ? 0xFF1D3557 : 0xFF2A2E3D);

        String resizeText = autoResizeCanvas ? "✔ " + class_1074.method_4662("architect.world_import.auto_resize") : "✕ " + class_1074.method_4662("architect.world_import.auto_resize");
        renderButton(guiGraphics, dialogX + 170, row4Y, 150, 16, resizeText, mouseX, mouseY, font, autoResizeCanvas ? 0xFF1D3557 : 0xFF2A2E3D);

        // Row 5: Primary Action Buttons
        int actY = dialogY + dialogHeight - 42;
        // The save button takes the remaining width: 350 - 180 - 34 = 136. Then 14 + 180 + 6 + 136
        // = 336, which leaves a 14 px margin on the right edge.
        int btn1W = 180;
        int btn2W = (dialogWidth - btn1W) - 34;

        // Action button: Import into canvas
        renderButton(guiGraphics, dialogX + 14, actY, btn1W, 20, "📥 " + class_1074.method_4662("architect.world_import.btn_import"), mouseX, mouseY, font, 0xFF00A86B);

        // Action button: Save as New Project file
        renderButton(guiGraphics, dialogX + 14 + btn1W + 6, actY, btn2W, 20, "💾 " + class_1074.method_4662("architect.world_import.btn_save"), mouseX, mouseY, font, 0xFF0077B6);

        // Status display message
        if (!statusMessage.isEmpty()) {
            // Drawn at 75% scale 14 px above the bottom edge, below the action buttons, which end
            // at dialogHeight - 22.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(dialogX + 14, dialogY + dialogHeight - 14, 0.0f);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
            guiGraphics.method_51433(font, statusMessage, 0, 0, statusColor, false);
            guiGraphics.method_51448().method_22909();
        }
    }

    /**
     * Lays out one 66 px wide control: label at x, minus at x+14, value centered at x+40 and plus
     * at x+50. For X at dialogX+80, the minus button covers 94..110 and the plus button covers
     * 130..146, which are the ranges mouseClicked tests.
     */
    private void renderSizeControl(class_332 guiGraphics, int x, int y, String label, int value, int mouseX, int mouseY, class_327 font) {
        guiGraphics.method_51433(font, label + ":", x, y + 4, 0xFF848E9F, false);
        renderButton(guiGraphics, x + 14, y, 16, 16, "-", mouseX, mouseY, font, 0xFF1E293B);
        guiGraphics.method_25300(font, String.valueOf(value), x + 40, y + 4, 0xFF93C5FD);
        renderButton(guiGraphics, x + 50, y, 16, 16, "+", mouseX, mouseY, font, 0xFF1E293B);
    }

    /**
     * Package-visible helper that fills the box, lightening the fill and brightening the outline
     * while the pointer is inside, then centers white text drawn at 75% scale. Centering uses the
     * scaled width; e.g. a 40 px label in a 110 px button starts at x + (110 - 30) / 2 = x + 40.
     * The vertical offset assumes about 7 px of glyph height.
     */
    static void renderButton(class_332 guiGraphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, class_327 font, int bgColor) {
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        int fill = hover ? lightenColor(bgColor) : bgColor;
        guiGraphics.method_25294(x, y, x + w, y + h, fill);
        guiGraphics.method_49601(x, y, w, h, hover ? 0xFF00E5FF : 0xFF2F3440);

        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x + (w - font.method_1727(text) * 0.75f) / 2, y + (h - 7) / 2.0f, 0.0f);
        guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        guiGraphics.method_51433(font, text, 0, 0, 0xFFFFFFFF, false);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Adds 30 to each RGB channel, clamped to 255, and keeps alpha. E.g. 0xFF1E293B becomes
     * 0xFF3C4759: 0x1E+30=0x3C, 0x29+30=0x47, 0x3B+30=0x59.
     */
    private static int lightenColor(int col) {
        // The mask drops the sign bits that the arithmetic shift copies in when the top bit of the
        // alpha is set.
        int a = (col >> 24) & 0xFF;
        int r = Math.min(255, ((col >> 16) & 0xFF) + 30);
        int g = Math.min(255, ((col >> 8) & 0xFF) + 30);
        int b = Math.min(255, (col & 0xFF) + 30);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Tests hit boxes in the same top-to-bottom order as render and returns at the first match. A
     * click inside the dialog that hits nothing is swallowed, and a click outside it closes the
     * modal. Every path returns true, whatever the mouse button.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 1. Close
        int closeX = dialogX + dialogWidth - 18;
        int closeY = dialogY + 5;
        if (mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13) {
            onClose.run();
            return true;
        }

        int startY = dialogY + 30;
        int row1Y = startY + 22;

        // 2. Anchor Capture / Player buttons
        if (mouseX >= dialogX + 14 && mouseX < dialogX + 124 && mouseY >= row1Y + 14 && mouseY < row1Y + 30) {
            setAnchorFromLook();
            return true;
        }
        if (mouseX >= dialogX + 128 && mouseX < dialogX + 238 && mouseY >= row1Y + 14 && mouseY < row1Y + 30) {
            setAnchorFromPlayer();
            return true;
        }

        int row2Y = row1Y + 36;

        // 3. Grid scan sizes control (+/-)
        if (mouseY >= row2Y && mouseY < row2Y + 16) {
            // X controls
            if (mouseX >= dialogX + 94 && mouseX < dialogX + 110) { scanSizeX = Math.max(1, scanSizeX - 1); return true; }
            // Minus, on the line above, floors at 1 and plus caps at 64; e.g. plus at 64 leaves
            // 64, so these buttons never produce a zero or oversized extent.
            if (mouseX >= dialogX + 130 && mouseX < dialogX + 146) { scanSizeX = Math.min(64, scanSizeX + 1); return true; }
            // Y controls
            if (mouseX >= dialogX + 174 && mouseX < dialogX + 190) { scanSizeY = Math.max(1, scanSizeY - 1); return true; }
            if (mouseX >= dialogX + 210 && mouseX < dialogX + 226) { scanSizeY = Math.min(64, scanSizeY + 1); return true; }
            // Z controls
            if (mouseX >= dialogX + 254 && mouseX < dialogX + 270) { scanSizeZ = Math.max(1, scanSizeZ - 1); return true; }
            if (mouseX >= dialogX + 290 && mouseX < dialogX + 306) { scanSizeZ = Math.min(64, scanSizeZ + 1); return true; }
        }

        int row3Y = row2Y + 24;

        // 4. Scan presets click
        if (mouseY >= row3Y && mouseY < row3Y + 16) {
            // Presets set all three axes at once and ignore the current canvas size.
            if (mouseX >= dialogX + 14 && mouseX < dialogX + 74) { scanSizeX = 16; scanSizeY = 16; scanSizeZ = 16; return true; }
            if (mouseX >= dialogX + 78 && mouseX < dialogX + 138) { scanSizeX = 24; scanSizeY = 24; scanSizeZ = 24; return true; }
            if (mouseX >= dialogX + 142 && mouseX < dialogX + 202) { scanSizeX = 32; scanSizeY = 32; scanSizeZ = 32; return true; }
            // Fit-to-canvas copies the canvas size; with no canvas the click is still consumed
            // with no change.
            if (mouseX >= dialogX + 206 && mouseX < dialogX + 316) {
                if (volume != null) {
                    scanSizeX = volume.getSizeX();
                    scanSizeY = volume.getSizeY();
                    scanSizeZ = volume.getSizeZ();
                }
                return true;
            }
        }

        int row4Y = row3Y + 22;

        // 5. Ignore Air toggle & Auto-Resize toggle
        if (mouseY >= row4Y && mouseY < row4Y + 16) {
            if (mouseX >= dialogX + 14 && mouseX < dialogX + 164) {
                ignoreAir = !ignoreAir;
                return true;
            }
            if (mouseX >= dialogX + 170 && mouseX < dialogX + 320) {
                autoResizeCanvas = !autoResizeCanvas;
                return true;
            }
        }

        // 6. Action Buttons
        int actY = dialogY + dialogHeight - 42;
        int btn1W = 180;

        // The import box spans dialogX+14 to dialogX+194; the save box starts at +200, after the 6
        // px gap, and ends at dialogWidth - 14, matching btn2W in render.
        if (mouseX >= dialogX + 14 && mouseX < dialogX + 14 + btn1W && mouseY >= actY && mouseY < actY + 20) {
            executeImportToCanvas();
            return true;
        }
        if (mouseX >= dialogX + 14 + btn1W + 6 && mouseX < dialogX + dialogWidth - 14 && mouseY >= actY && mouseY < actY + 20) {
            executeSaveAsNewProject();
            return true;
        }

        // Consume clicks inside the dialog body
        if (mouseX >= dialogX && mouseX < dialogX + dialogWidth && mouseY >= dialogY && mouseY < dialogY + dialogHeight) {
            return true;
        }

        // Background click closes
        onClose.run();
        return true;
    }

    /**
     * Changes the anchor and status only when the current hit result is a block hit; otherwise the
     * click changes nothing and shows no message.
     */
    private void setAnchorFromLook() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            targetAnchor = ((class_3965) mc.field_1765).method_17777();
            statusMessage = class_1074.method_4662("architect.world_import.anchor_look_set");
            statusColor = 0xFF90E0EF;
        }
    }

    /**
     * Uses the player's block position; with no player, nothing changes.
     */
    private void setAnchorFromPlayer() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            targetAnchor = mc.field_1724.method_24515();
            statusMessage = class_1074.method_4662("architect.world_import.anchor_player_set");
            statusColor = 0xFF90E0EF;
        }
    }

    /**
     * Copies the scan box into the canvas as one undoable action. Any resize happens first. When
     * auto-resize is off and the box is larger than the canvas, isInside skips the outside cells;
     * e.g. a 32-wide scan into a 16-wide canvas writes only x 0..15. After a resize the history is
     * cleared, so this import becomes its first entry.
     */
    private void executeImportToCanvas() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // Needs both a loaded world and a canvas; otherwise it returns with the modal still open
        // and no status message.
        if (level == null || volume == null) return;

        if (autoResizeCanvas && (volume.getSizeX() != scanSizeX || volume.getSizeY() != scanSizeY || volume.getSizeZ() != scanSizeZ)) {
            volume.resize(scanSizeX, scanSizeY, scanSizeZ);
            if (historyManager != null) {
                historyManager.clear();
            }
        }

        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction("World Import");
        int importedCount = 0;

        for (int x = 0; x < scanSizeX; x++) {
            for (int y = 0; y < scanSizeY; y++) {
                for (int z = 0; z < scanSizeZ; z++) {
                    if (!volume.isInside(x, y, z)) continue;

                    // The world position is the anchor plus the cell offset, so the box only
                    // extends toward the positive axes from the anchor.
                    class_2338 worldPos = targetAnchor.method_10069(x, y, z);
                    class_2680 worldState = level.method_8320(worldPos);

                    // Non-air states are always written; air is written only when ignoreAir is
                    // off, which clears that canvas cell. Each write records the old and new state
                    // so the action can be undone.
                    if (!worldState.method_26215() || !ignoreAir) {
                        class_2680 oldState = volume.getBlock(x, y, z);
                        volume.setBlock(x, y, z, worldState);
                        action.addDelta(x, y, z, oldState, worldState);
                        // Air writes are not counted, so in copy-all mode the count reports solid
                        // blocks, not cells changed.
                        if (!worldState.method_26215()) importedCount++;
                    }
                }
            }
        }

        if (historyManager != null) {
            historyManager.pushAction(action);
        }

        if (mc.field_1724 != null) {
            // Plays a sound and sends the count as a message with the flag true, where the save
            // path passes false, then runs the callbacks.
            mc.field_1724.method_5783(class_3417.field_15195, 0.6f, 1.2f);
            mc.field_1724.method_7353(class_2561.method_43470(String.format(class_1074.method_4662("architect.world_import.imported_chat"), importedCount)), true);
        }

        // The import hook runs before onClose, while the canvas already holds the imported blocks.
        if (onStructureImported != null) onStructureImported.run();
        onClose.run();
    }

    /**
     * Builds a separate volume of the scan size, independent of the canvas, ignoreAir and
     * autoResizeCanvas. Only non-air blocks are written, so air cells keep the new volume's
     * initial contents. Success, failure and empty results are all reported in the status line,
     * and the modal stays open.
     */
    private void executeSaveAsNewProject() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;

        VoxelVolume tempVolume = new VoxelVolume(scanSizeX, scanSizeY, scanSizeZ);
        int count = 0;
        for (int x = 0; x < scanSizeX; x++) {
            for (int y = 0; y < scanSizeY; y++) {
                for (int z = 0; z < scanSizeZ; z++) {
                    class_2338 worldPos = targetAnchor.method_10069(x, y, z);
                    class_2680 worldState = level.method_8320(worldPos);
                    if (!worldState.method_26215()) {
                        tempVolume.setBlock(x, y, z, worldState);
                        count++;
                    }
                }
            }
        }

        // A box of pure air is rejected before anything is saved.
        if (count == 0) {
            statusMessage = class_1074.method_4662("architect.world_import.empty_err");
            statusColor = 0xFFFF4444;
            return;
        }

        // The name has one-second resolution, so two saves within the same second produce the same
        // project name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String projName = "world_capture_" + timeStamp;

        // Only the boolean result is used: true shows the name in the green status and in chat
        // with the block count, false shows a failure status.
        boolean saved = ArchitectProjectManager.saveProject(projName, tempVolume);
        if (saved) {
            statusMessage = "✔ " + class_1074.method_4662("architect.world_import.saved_success") + ": " + projName;
            statusColor = 0xFF52DE97;
            if (mc.field_1724 != null) {
                mc.field_1724.method_5783(class_3417.field_15195, 0.6f, 1.2f);
                mc.field_1724.method_7353(class_2561.method_43470(String.format(class_1074.method_4662("architect.world_import.saved_chat"), projName, count)), false);
            }
        } else {
            statusMessage = "✕ " + class_1074.method_4662("architect.world_import.save_fail");
            statusColor = 0xFFFF4444;
        }
    }

    /**
     * Reports every scroll as handled; the scan sizes are not changed by scrolling.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only this key closes the modal; other keys return false, so the caller can handle them.
        if (keyCode == 256) { // ESC
            onClose.run();
            return true;
        }
        return false;
    }

    /**
     * Text input is never consumed, since the dialog has no text fields.
     */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }
}
