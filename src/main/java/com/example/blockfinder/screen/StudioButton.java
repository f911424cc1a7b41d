/*
 * Draws a flat bordered button. Its colours come from the current ThemeManager theme, or from a
 * custom pair once setCustomColor has been called. Each frame it reads position, size, field_22763
 * and the message. It paints the fill, an optional tint, a one-pixel border and an optional item
 * icon. It then centres the label in the space left, cutting it and adding ".." when it is too
 * wide.
 */
package com.example.blockfinder.screen;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

// Flat "blueprint" button of Palette Studio. It draws its current message, so labels set later with setMessage show up.
public class StudioButton extends class_4185 {
    /**
     * Used whenever field_22763 is false, even when custom colours are set.
     */
    private static final int DISABLED_TEXT_COLOR = 0xFF5C6773;

    /**
     * Once set it stays true; nothing here switches back to the theme colours.
     */
    private boolean hasCustomColor = false;
    private int customColor;
    private int customBaseColor;
    private class_1799 icon = null;

    public StudioButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, class_4185.field_40754);
    }

    // color: text and hovered border; baseColor: border and background tint
    public void setCustomColor(int color, int baseColor) {
        this.hasCustomColor = true;
        this.customColor = color;
        this.customBaseColor = baseColor;
    }

    public void setIcon(class_1799 icon) {
        this.icon = icon;
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ThemeManager.Theme t = ThemeManager.getCurrentTheme();
        int x = this.method_46426();
        int y = this.method_46427();
        int w = this.method_25368();
        int h = this.method_25364();
        // Hover is worked out here from the bounds, and is always false when field_22763 is false.
        boolean hovered = this.field_22763 && mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;

        int border;
        int textColor;
        if (!this.field_22763) {
            border = t.panelBorderColor;
            textColor = DISABLED_TEXT_COLOR;
        } else if (hasCustomColor) {
            border = hovered ? customColor : customBaseColor;
            textColor = customColor;
        } else {
            border = hovered ? t.accentCyanColor : t.panelBorderColor;
            textColor = t.textColor;
        }

        guiGraphics.method_25294(x, y, x + w, y + h, hovered ? t.buttonHoverColor : t.buttonFillColor);
        // Keeps the base colour's RGB and sets alpha to 0x30, for example 0xFF00A86B becomes
        // 0x3000A86B, drawn over the normal fill.
        if (hasCustomColor && this.field_22763) guiGraphics.method_25294(x, y, x + w, y + h, (customBaseColor & 0x00FFFFFF) | 0x30000000);
        guiGraphics.method_25294(x, y, x + w, y + 1, border);
        guiGraphics.method_25294(x, y + h - 1, x + w, y + h, border);
        guiGraphics.method_25294(x, y, x + 1, y + h, border);
        guiGraphics.method_25294(x + w - 1, y, x + w, y + h, border);

        int textLeft = x + 3;
        if (icon != null) {
            // The 16-pixel icon is centred vertically, and the text area starts 18 pixels further
            // right.
            guiGraphics.method_51427(icon, x + 3, y + (h - 16) / 2);
            textLeft += 18;
        }
        // Keeps 3-pixel margins. For example, x=0 and w=100 with an icon give textLeft 21,
        // textWidth 76 and centreX 59.
        int textWidth = x + w - 3 - textLeft;
        int centerX = textLeft + textWidth / 2;
        int textY = y + (h - 8) / 2;

        class_327 font = class_310.method_1551().field_1772;
        class_2561 message = this.method_25369();
        if (font.method_27525(message) <= textWidth) {
            guiGraphics.method_27534(font, message, centerX, textY, textColor);
        } else {
            // The label is cut to textWidth minus the width of "..", and then ".." is added so the
            // result fits. Math.max stops the width from going negative on very narrow buttons.
            String trimmed = font.method_27523(message.getString(), Math.max(0, textWidth - font.method_1727(".."))) + "..";
            guiGraphics.method_25300(font, trimmed, centerX, textY, textColor);
        }
    }
}
