/*
 * Compact button that draws its own look in method_48579: background and border colours follow the
 * active flag, then hover (only while field_22763 is set), and the label is shrunk to fit the
 * width. While hovered, each render hands either the fixed tooltip or the supplier's lines to the
 * current screen's method_47414. method_25402 takes button 1 itself when a right-click handler is
 * set and passes every other click to the superclass.
 */
package com.example.blockfinder.architect.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5481;

/**
 * Compact dark CAD-style button of the Architect Studio (sidebar tools and top bar).
 * It draws its current message (callers relabel it through setMessage), can be highlighted as active,
 * takes an optional right-click action and shows a fixed or a dynamic tooltip.
 */
public class CadIconButton extends class_4185 {

    private static final int FILL = 0xFF242A38;
    private static final int FILL_HOVER = 0xFF3D475B;
    private static final int FILL_ACTIVE = 0xFF0F3A45;
    private static final int BORDER = 0xFF2F3440;
    private static final int BORDER_HOVER = 0xFF4B5568;
    private static final int ACCENT = 0xFF06B6D4;

    /**
     * Fixed tooltip. It is used only while dynamicTooltip is null.
     */
    private final class_2561 tooltip;
    private Consumer<CadIconButton> onRightClick;
    private Supplier<List<class_2561>> dynamicTooltip;
    private boolean activeState = false;

    public CadIconButton(int x, int y, int width, int height, String label, class_2561 tooltip, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43470(label), onPress, class_4185.field_40754);
        this.tooltip = tooltip;
    }

    public void setOnRightClick(Consumer<CadIconButton> onRightClick) {
        this.onRightClick = onRightClick;
    }

    /** Highlights the button as the selected tool or a toggle that is on. */
    public void setActiveState(boolean activeState) {
        this.activeState = activeState;
    }

    /** Tooltip lines computed each time the button is hovered; replaces the fixed tooltip. */
    public void setDynamicTooltip(Supplier<List<class_2561>> dynamicTooltip) {
        this.dynamicTooltip = dynamicTooltip;
    }

    /**
     * Half-open bounds: with x=10 and width 20, mouseX 10 through 29.99 is inside and 30 is not.
     * Both drawing and right-click use this same test.
     */
    private boolean isInside(double mouseX, double mouseY) {
        int x = this.method_46426();
        int y = this.method_46427();
        return mouseX >= x && mouseY >= y && mouseX < x + this.method_25368() && mouseY < y + this.method_25364();
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = this.method_46426();
        int y = this.method_46427();
        int w = this.method_25368();
        int h = this.method_25364();
        boolean hovered = isInside(mouseX, mouseY);
        boolean enabled = this.field_22763;

        // Active wins over hover, so the selected tool keeps its accent look under the mouse.
        // Hover colours apply only to enabled buttons.
        int fill = activeState ? FILL_ACTIVE : (hovered && enabled ? FILL_HOVER : FILL);
        int border = activeState ? ACCENT : (hovered && enabled ? BORDER_HOVER : BORDER);
        guiGraphics.method_25294(x, y, x + w, y + h, fill);
        guiGraphics.method_49601(x, y, w, h, border);
        // An active button also gets a one-pixel ACCENT strip spanning y+h-2 to y+h-1, inset one
        // pixel from each side.
        if (activeState) {
            guiGraphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, ACCENT);
        }

        class_327 font = class_310.method_1551().field_1772;
        String label = this.method_25369().getString();
        int textW = font.method_1727(label);
        // Short buttons start at 0.8 and buttons 20 or more high start at 1.0. A label that is
        // still too wide is scaled to w-4, but never below 0.4. For example, h=16, w=20 and
        // textW=30 give 30*0.8=24 > 16, so scale = 16/30 ≈ 0.53.
        float scale = h >= 20 ? 1.0f : 0.8f;
        if (textW * scale > w - 4) {
            scale = Math.max(0.4f, (w - 4) / (float) textW);
        }
        int color = !enabled ? 0xFF6B7280 : (activeState ? 0xFF67E8F9 : (hovered ? 0xFFFFFFFF : 0xFFE2E8F0));
        // The offsets are in screen units using the scaled width. The text is then drawn at 0,0
        // after the method_46416 and method_22905 calls, so only the glyphs are scaled.
        float tx = x + (w - textW * scale) / 2.0f;
        float ty = y + (h - (font.field_2000 - 1) * scale) / 2.0f;
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(tx, ty, 0.0f);
        guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
        guiGraphics.method_51433(font, label, 0, 0, color, false);
        guiGraphics.method_51448().method_22909();

        if (hovered) {
            showTooltip();
        }
    }

    /** Hands the tooltip to the screen, which draws it after everything else. */
    private void showTooltip() {
        // A dynamic supplier takes precedence and is called again on every hovered render.
        List<class_2561> lines = dynamicTooltip != null ? dynamicTooltip.get() : List.of(tooltip);
        List<class_5481> ordered = new ArrayList<>(lines.size());
        for (class_2561 line : lines) {
            ordered.add(line.method_30937());
        }
        class_310.method_1551().field_1755.method_47414(ordered);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Right-click needs a handler, field_22763, field_22764 and the pointer inside. Any other
        // case, including button 1 with no handler, goes to super.method_25402 unchanged.
        if (button == 1 && onRightClick != null && this.field_22763 && this.field_22764 && isInside(mouseX, mouseY)) {
            onRightClick.accept(this);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
