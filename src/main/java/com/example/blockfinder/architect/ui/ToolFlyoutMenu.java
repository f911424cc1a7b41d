/*
 * Floating option list: open stores the anchor, title and a copy of the options, then sizes and
 * places the panel at once, so clicks work before the first render. render calls layout again each
 * frame, which clamps the panel to the current window and trims labels into shownLabels. rowAt
 * maps a pointer position to an option index from that geometry, and both render (hover) and
 * mouseClicked use it. While open, mouseClicked consumes every click: outside closes the menu, and
 * a left click on a row runs its action.
 */
package com.example.blockfinder.architect.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A small dropdown panel opened at an anchor point: a title row and one row per option (icon, label, ✔ on the
 * selected one). A left click on a row runs its action; any click outside the panel closes it and is consumed.
 */
public class ToolFlyoutMenu {

    /**
     * Immutable row data. The id argument is not stored, so rows are told apart only by their list
     * position.
     */
    public static class FlyoutOption {
        private final String icon;
        private final String label;
        private final boolean selected;
        private final Runnable onSelect;

        // id names the option for the caller; the menu does not use it
        public FlyoutOption(String id, String icon, String label, boolean selected, Runnable onSelect) {
            this.icon = icon;
            this.label = label;
            this.selected = selected;
            this.onSelect = onSelect;
        }
    }

    private static final float TEXT_SCALE = 0.75f;
    private static final int TITLE_H = 13;
    private static final int ROW_H = 14;
    private static final int PAD = 4;
    private static final int ICON_W = 12;
    private static final int CHECK_W = 10;
    private static final int MIN_W = 110;

    private boolean open = false;
    private int anchorX, anchorY;
    private String title = "";
    private final List<FlyoutOption> options = new ArrayList<>();

    // Panel geometry, computed on open and on every render
    private int panelX, panelY, panelW, panelH;
    /**
     * Parallel to options: entry i is the possibly trimmed label for row i, rebuilt by every
     * layout call.
     */
    private final List<String> shownLabels = new ArrayList<>();

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    /**
     * The options are copied into this menu's own list, so later changes to the caller's list do
     * not affect the rows. Calling layout here gives mouseClicked valid bounds even before any
     * render.
     */
    public void open(int anchorX, int anchorY, String title, List<FlyoutOption> options) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.title = title;
        this.options.clear();
        this.options.addAll(options);
        this.open = true;
        layout(class_310.method_1551().field_1772);
    }

    /**
     * Worked width: a longest label of 100 px becomes ceil(75)=75, and 4+12+75+4+10+4 = 109 is
     * raised to MIN_W 110. Height for three options is 13 + 3*14 + 2 = 57.
     */
    private void layout(class_327 font) {
        class_1041 window = class_310.method_1551().method_22683();
        int screenW = window.method_4486();
        int screenH = window.method_4502();

        int maxTextW = (int) (font.method_1727(title) * TEXT_SCALE);
        for (FlyoutOption opt : options) {
            maxTextW = Math.max(maxTextW, (int) Math.ceil(font.method_1727(opt.label) * TEXT_SCALE));
        }
        // Never below MIN_W, even when the window is narrower than that.
        int maxPanelW = Math.max(MIN_W, screenW - 4);
        panelW = Math.min(maxPanelW, Math.max(MIN_W, PAD + ICON_W + maxTextW + 4 + CHECK_W + PAD));
        panelH = TITLE_H + options.size() * ROW_H + PAD / 2;

        // Labels that do not fit are trimmed to the panel
        int labelRoom = (int) ((panelW - PAD - ICON_W - 4 - CHECK_W - PAD) / TEXT_SCALE);
        shownLabels.clear();
        for (FlyoutOption opt : options) {
            String label = opt.label;
            if (font.method_1727(label) > labelRoom) {
                // The cut leaves space for the appended ellipsis so the result stays within
                // labelRoom.
                label = font.method_27523(label, Math.max(0, labelRoom - font.method_1727("\u2026"))) + "\u2026";
            }
            shownLabels.add(label);
        }

        // Keeps a 2 px margin from the right and bottom edges. If the panel is larger than the
        // window, max(2, …) wins and the panel sits at 2.
        panelX = Math.max(2, Math.min(anchorX, screenW - panelW - 2));
        panelY = Math.max(2, Math.min(anchorY, screenH - panelH - 2));
    }

    /**
     * No lower bound check is needed: rows at or past options.size(), such as the PAD/2 strip
     * under the last row, return -1. The title row is excluded by the top check.
     */
    private int rowAt(double mouseX, double mouseY) {
        if (mouseX < panelX || mouseX >= panelX + panelW) return -1;
        int top = panelY + TITLE_H;
        if (mouseY < top) return -1;
        int row = (int) ((mouseY - top) / ROW_H);
        return row < options.size() ? row : -1;
    }

    /**
     * Layout runs again each frame, so a window resize moves and resizes the panel on the next
     * frame.
     */
    public void render(class_332 guiGraphics, int mouseX, int mouseY, class_327 font) {
        if (!open) return;
        layout(font);

        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0.0f, 0.0f, 400.0f);

        guiGraphics.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xF5181A20);
        guiGraphics.method_49601(panelX, panelY, panelW, panelH, 0xFF06B6D4);
        guiGraphics.method_25294(panelX + 1, panelY + TITLE_H - 1, panelX + panelW - 1, panelY + TITLE_H, 0xFF2F3440);
        drawText(guiGraphics, font, title, panelX + PAD, panelY + 3, 0xFF06B6D4);

        int hoveredRow = rowAt(mouseX, mouseY);
        for (int i = 0; i < options.size(); i++) {
            FlyoutOption opt = options.get(i);
            int rowY = panelY + TITLE_H + i * ROW_H;
            // The hover background replaces the selected background, but the label colour still
            // shows the selected state first.
            if (i == hoveredRow) {
                guiGraphics.method_25294(panelX + 1, rowY, panelX + panelW - 1, rowY + ROW_H, 0xFF3D475B);
            } else if (opt.selected) {
                guiGraphics.method_25294(panelX + 1, rowY, panelX + panelW - 1, rowY + ROW_H, 0xFF242A38);
            }
            int textY = rowY + 4;
            drawText(guiGraphics, font, opt.icon, panelX + PAD, textY, 0xFFE2E8F0);
            int labelColor = opt.selected ? 0xFF67E8F9 : (i == hoveredRow ? 0xFFFFFFFF : 0xFFD0D7E2);
            drawText(guiGraphics, font, shownLabels.get(i), panelX + PAD + ICON_W, textY, labelColor);
            if (opt.selected) {
                // The check mark sits inside the CHECK_W column reserved at the right edge by
                // layout.
                drawText(guiGraphics, font, "\u2714", panelX + panelW - PAD - CHECK_W + 2, textY, 0xFF06B6D4);
            }
        }

        guiGraphics.method_51448().method_22909();
    }

    private static void drawText(class_332 guiGraphics, class_327 font, String text, int x, int y, int color) {
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x, y, 0.0f);
        guiGraphics.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, 1.0f);
        guiGraphics.method_51433(font, text, 0, 0, color, false);
        guiGraphics.method_51448().method_22909();
    }

    /** Returns true whenever the menu is open: a row click runs the row, a click outside closes the menu. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        // Uses the bounds from the last layout, including the title row. A click there, or with a
        // button other than 0, is consumed without an action.
        boolean inside = mouseX >= panelX && mouseX < panelX + panelW && mouseY >= panelY && mouseY < panelY + panelH;
        if (!inside) {
            close();
            return true;
        }
        int row = rowAt(mouseX, mouseY);
        // The menu stays open after running the action unless the action itself calls close.
        if (button == 0 && row >= 0) {
            options.get(row).onSelect.run();
        }
        return true;
    }
}
