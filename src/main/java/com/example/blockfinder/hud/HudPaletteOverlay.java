/*
 * Draws a centred bar near the bottom of the screen with up to the first 12 blocks of
 * PaletteManager.activePalette as item icons, on a bordered background under a title tab. The
 * client's HUD hook calls render each frame. It draws nothing unless the static enabled flag is
 * on, field_1842 is false, field_1755 is null and the palette is non-empty.
 */
package com.example.blockfinder.hud;

import com.example.blockfinder.PaletteManager;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class HudPaletteOverlay {
    public static boolean enabled = false;

    public static void render(class_332 guiGraphics, int screenW, int screenH) {
        if (!enabled) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1755 != null) return;
        if (PaletteManager.activePalette.isEmpty()) return;

        List<class_2248> palette = PaletteManager.activePalette;
        int maxVisible = Math.min(12, palette.size());
        
        // Each slot is 18 px wide plus 4 px padding per side: 12 blocks give 8 + 216 = 224, so on
        // a 480-wide screen startX = 128.
        int boxW = 8 + maxVisible * 18;
        int boxH = 22;
        int startX = (screenW - boxW) / 2;
        int startY = screenH - 48;

        // Semi-transparent dark background
        guiGraphics.method_25294(startX, startY, startX + boxW, startY + boxH, 0xD0101926);
        // Cyan border
        guiGraphics.method_25294(startX, startY, startX + boxW, startY + 1, 0xFF00E5FF);
        guiGraphics.method_25294(startX, startY + boxH - 1, startX + boxW, startY + boxH, 0xFF00E5FF);
        guiGraphics.method_25294(startX, startY, startX + 1, startY + boxH, 0xFF00E5FF);
        guiGraphics.method_25294(startX + boxW - 1, startY, startX + boxW, startY + boxH, 0xFF00E5FF);

        // Render label
        String titleText = class_2561.method_43471("gui.blockfinder.hud_title").getString();
        int titleWidth = mc.field_1772.method_1727(titleText);
        // The tab spans titleWidth + 6 px and reaches 2 px into the box, covering the top border
        // behind the text.
        guiGraphics.method_25294(startX + 4, startY - 7, startX + 10 + titleWidth, startY + 2, 0xFF101926);
        guiGraphics.method_51433(mc.field_1772, titleText, startX + 6, startY - 6, 0xFF00E5FF, false);

        for (int i = 0; i < maxVisible; i++) {
            class_2248 b = palette.get(i);
            // Skipped entries still use up their index, so ix leaves an empty gap where they would
            // be.
            if (b == null || b == class_2246.field_10124) continue;

            int ix = startX + 4 + i * 18;
            int iy = startY + 3;

            // Individual slot box
            guiGraphics.method_25294(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF0B131E);

            class_1799 stack = new class_1799(b);
            guiGraphics.method_51427(stack, ix, iy);
        }
    }
}
