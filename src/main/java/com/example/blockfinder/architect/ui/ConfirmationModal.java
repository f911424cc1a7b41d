/*
 * A confirmation dialog. init sizes the box to fit the wrapped message and stores both button
 * rectangles. render draws a full-screen dimming overlay, then the box, title, message and two
 * buttons with hover colors. The mouse and key handlers run the cancel or confirm callback. init
 * must run before render or input handling, because the button rectangles start at zero size and
 * no hit test can match until then.
 */
package com.example.blockfinder.architect.ui;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

public class ConfirmationModal implements ArchitectModal {

    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final boolean isDestructive;

    private final Runnable onConfirm;
    private final Runnable onCancel;

    /**
     * dialogWidth stays at 260, while init replaces the default height and both position fields.
     */
    private int dialogWidth = 260;
    private int dialogHeight = 120;
    private int dialogX = 0;
    private int dialogY = 0;

    /**
     * These fields are written only by init. render and mouseClicked read them, so what is drawn
     * and what can be clicked always agree.
     */
    private int confirmBtnX, confirmBtnY, confirmBtnW, confirmBtnH;
    private int cancelBtnX, cancelBtnY, cancelBtnW, cancelBtnH;

    public ConfirmationModal(String title,
                             String message,
                             String confirmText,
                             String cancelText,
                             boolean isDestructive,
                             Runnable onConfirm,
                             Runnable onCancel) {
        this.title = title;
        this.message = message;
        // Null button labels fall back to defaults, but the title and message are stored as given.
        this.confirmText = confirmText != null ? confirmText : "Confirm";
        this.cancelText = cancelText != null ? cancelText : "Cancel";
        this.isDestructive = isDestructive;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        // This leaves 12 pixels of padding on each side. render wraps with the same width, so the
        // height computed here matches the lines it draws.
        int maxTextWidth = dialogWidth - 24;
        List<class_5481> lines = font.method_1728(class_2561.method_43470(message), maxTextWidth);
        int textHeight = lines.size() * (font.field_2000 + 2);
        // Each line takes field_2000 plus 2 pixels. For example, 3 lines at 11 pixels give 33, and
        // 50 + 33 + 35 = 118, which beats the 110 minimum. One short line keeps the height at 110.
        dialogHeight = Math.max(110, 50 + textHeight + 35);

        // Example: on a 480-wide screen the box starts at (480 - 260) / 2 = 110.
        dialogX = (screenWidth - dialogWidth) / 2;
        dialogY = (screenHeight - dialogHeight) / 2;

        int btnWidth = 100;
        int btnHeight = 18;
        // The 18-pixel buttons sit 26 pixels above the bottom edge, which leaves an 8-pixel margin
        // below them.
        int btnY = dialogY + dialogHeight - 26;

        cancelBtnX = dialogX + 20;
        cancelBtnY = btnY;
        cancelBtnW = btnWidth;
        cancelBtnH = btnHeight;

        // The confirm button is right-aligned with a 20-pixel inset: 260 - 20 - 100 puts it 140
        // pixels into the box.
        confirmBtnX = dialogX + dialogWidth - 20 - btnWidth;
        confirmBtnY = btnY;
        confirmBtnW = btnWidth;
        confirmBtnH = btnHeight;
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        // The overlay is drawn first so that everything after it paints on top.
        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);

        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, isDestructive ? 0xFFEF4444 : 0xFF4B5568);
        guiGraphics.method_25294(dialogX + 1, dialogY + 1, dialogX + dialogWidth - 1, dialogY + 22, 0xF5181A20);
        guiGraphics.method_51433(font, title, dialogX + 10, dialogY + 7, isDestructive ? 0xFFEF4444 : 0xFF06B6D4, false);

        int textY = dialogY + 30;
        int maxTextWidth = dialogWidth - 24;
        List<class_5481> lines = font.method_1728(class_2561.method_43470(message), maxTextWidth);
        for (class_5481 line : lines) {
            guiGraphics.method_51430(font, line, dialogX + 12, textY, 0xFFE2E8F0, false);
            textY += font.field_2000 + 2;
        }

        // The hit test uses half-open bounds, matching mouseClicked, so the pixel at x + width is
        // outside the button.
        boolean cancelHover = mouseX >= cancelBtnX && mouseX < cancelBtnX + cancelBtnW
                && mouseY >= cancelBtnY && mouseY < cancelBtnY + cancelBtnH;
        guiGraphics.method_25294(cancelBtnX, cancelBtnY, cancelBtnX + cancelBtnW, cancelBtnY + cancelBtnH, cancelHover ? 0xFF3F4554 : 0xFF282C37);
        guiGraphics.method_49601(cancelBtnX, cancelBtnY, cancelBtnW, cancelBtnH, cancelHover ? 0xFF848E9F : 0xFF2F3440);
        guiGraphics.method_25300(font, cancelText, cancelBtnX + cancelBtnW / 2, cancelBtnY + 5, cancelHover ? 0xFFFFFFFF : 0xFFE2E8F0);

        boolean confirmHover = mouseX >= confirmBtnX && mouseX < confirmBtnX + confirmBtnW
                && mouseY >= confirmBtnY && mouseY < confirmBtnY + confirmBtnH;
        int confirmBg = isDestructive
                ? (confirmHover ? 0xFFDC2626 : 0xFFB91C1C)
                : (confirmHover ? 0xFF60A5FA : 0xFF3B82F6);
        int confirmBorder = isDestructive ? 0xFFF87171 : 0xFF93C5FD;
        guiGraphics.method_25294(confirmBtnX, confirmBtnY, confirmBtnX + confirmBtnW, confirmBtnY + confirmBtnH, confirmBg);
        guiGraphics.method_49601(confirmBtnX, confirmBtnY, confirmBtnW, confirmBtnH, confirmBorder);
        guiGraphics.method_25300(font, confirmText, confirmBtnX + confirmBtnW / 2, confirmBtnY + 5, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 can trigger a callback. Cancel is tested first, though the two rectangles
        // don't overlap.
        if (button == 0) {
            if (mouseX >= cancelBtnX && mouseX < cancelBtnX + cancelBtnW && mouseY >= cancelBtnY && mouseY < cancelBtnY + cancelBtnH) {
                if (onCancel != null) onCancel.run();
                return true;
            }
            if (mouseX >= confirmBtnX && mouseX < confirmBtnX + confirmBtnW && mouseY >= confirmBtnY && mouseY < confirmBtnY + confirmBtnH) {
                if (onConfirm != null) onConfirm.run();
                return true;
            }
        }
        // Every click reports handled, even outside the buttons or with other buttons, so the
        // modal takes all mouse input while it is open.
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // These are GLFW key codes. Escape (256) cancels, and Enter (257) or keypad Enter (335)
        // confirms. Any other key is still reported as handled.
        if (keyCode == 256) {
            if (onCancel != null) onCancel.run();
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            if (onConfirm != null) onConfirm.run();
            return true;
        }
        return true;
    }
}
