// Stand-in of Minecraft 1.20.1's TextFieldWidget (intermediary class_342) for building and running the mod without the game:
// typing, Backspace, Delete, Left, Right, Home, End, Ctrl+A, Shift selection, max length, the changed listener, clicking
// to place the cursor, placeholder, and drawing. Word jumps and the clipboard keys are left out.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Keeps the text, cursor, selection end and first shown index as char offsets. Edits go through
 * write or erase, then the cursor and selection setters clamp those offsets and scroll the shown
 * window, and the listener is called after each change.
 */
public class class_342 extends class_339 {
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2108 = 32;
    private boolean field_2095 = true;
    private boolean field_2094 = true;
    private boolean field_17037;
    private int field_2103;
    private int field_2102;
    private int field_2101;
    private int field_2100 = 0xE0E0E0;
    private int field_2098 = 0x707070;
    private Consumer<String> field_2088;
    private class_2561 field_41100;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.field_2105 = textRenderer;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.field_2088 = changedListener;
    }

    private void method_1874(String newText) {
        if (this.field_2088 != null) this.field_2088.accept(newText);
    }

    public void method_1852(String text) {
        this.field_2092 = text.length() > this.field_2108 ? text.substring(0, this.field_2108) : text;
        this.method_1872();
        this.method_1884(this.field_2102);
        this.method_1874(text);
    }

    public String method_1882() {
        return this.field_2092;
    }

    public void method_1867(String text) {
        int start = Math.min(this.field_2102, this.field_2101);
        int end = Math.max(this.field_2102, this.field_2101);
        int room = Math.max(0, this.field_2108 - this.field_2092.length() + (end - start));
        StringBuilder valid = new StringBuilder();
        for (char c : text.toCharArray()) if (isValidChar(c)) valid.append(c);
        String insert = valid.length() > room ? valid.substring(0, room) : valid.toString();
        this.field_2092 = new StringBuilder(this.field_2092).replace(start, end, insert).toString();
        this.method_1875(start + insert.length());
        this.method_1884(this.field_2102);
        this.method_1874(this.field_2092);
    }

    private static boolean isValidChar(char c) {
        return c != '\u00a7' && c >= ' ' && c != '\u007f';
    }

    private void method_1878(int offset) {
        if (this.field_2092.isEmpty()) return;
        if (this.field_2101 != this.field_2102) {
            this.method_1867("");
            return;
        }
        // Moves by UTF-16 chars, where the game steps over a surrogate pair as one character, so
        // Backspace, Delete and the arrow keys here can split such a pair.
        int other = Math.max(0, Math.min(this.field_2092.length(), this.field_2102 + offset));
        int start = Math.min(other, this.field_2102);
        int end = Math.max(other, this.field_2102);
        if (start == end) return;
        this.field_2092 = new StringBuilder(this.field_2092).delete(start, end).toString();
        this.method_1883(start);
    }

    public void method_1883(int cursor) {
        this.method_1875(cursor);
        if (!this.field_17037) this.method_1884(this.field_2102);
        this.method_1874(this.field_2092);
    }

    public void method_1870() {
        this.method_1883(0);
    }

    public void method_1872() {
        this.method_1883(this.field_2092.length());
    }

    public void method_1875(int cursor) {
        this.field_2102 = Math.max(0, Math.min(this.field_2092.length(), cursor));
    }

    // Moves the selection end and scrolls the shown part of the text so that it stays visible.
    public void method_1884(int index) {
        int length = this.field_2092.length();
        this.field_2101 = Math.max(0, Math.min(length, index));
        if (this.field_2103 > length) this.field_2103 = length;
        int shownEnd = this.field_2103 + this.field_2105.method_27523(this.field_2092.substring(this.field_2103), this.method_1859()).length();
        if (this.field_2101 > shownEnd) this.field_2103 += this.field_2101 - shownEnd;
        else if (this.field_2101 < this.field_2103) this.field_2103 = this.field_2101;
        this.field_2103 = Math.max(0, Math.min(length, this.field_2103));
    }

    public void method_1880(int maxLength) {
        this.field_2108 = maxLength;
        if (this.field_2092.length() > maxLength) {
            this.field_2092 = this.field_2092.substring(0, maxLength);
            this.method_1874(this.field_2092);
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.field_2095 = drawsBackground;
    }

    public void method_1868(int color) {
        this.field_2100 = color;
    }

    public void method_47404(class_2561 placeholder) {
        this.field_41100 = placeholder;
    }

    public int method_1859() {
        return this.field_2095 ? this.field_22758 - 8 : this.field_22758;
    }

    public boolean method_20315() {
        return this.field_22764 && this.method_25370() && this.field_2094;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.method_20315()) return false;
        this.field_17037 = class_437.method_25442();
        if (keyCode == 65 && class_437.method_25441() && !class_437.method_25442() && !class_437.method_25443()) {
            this.method_1872();
            this.method_1884(0);
            return true;
        }
        switch (keyCode) {
            case 259, 261 -> {
                this.field_17037 = false;
                this.method_1878(keyCode == 259 ? -1 : 1);
                this.field_17037 = class_437.method_25442();
                return true;
            }
            case 262 -> this.method_1883(this.field_2102 + 1);
            case 263 -> this.method_1883(this.field_2102 - 1);
            case 268 -> this.method_1870();
            case 269 -> this.method_1872();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.method_20315()) return false;
        if (!isValidChar(chr)) return false;
        this.method_1867(Character.toString(chr));
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseX) - this.method_46426() - (this.field_2095 ? 4 : 0);
        String shown = this.field_2105.method_27523(this.field_2092.substring(this.field_2103), this.method_1859());
        this.method_1883(this.field_2105.method_27523(shown, offset).length() + this.field_2103);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = this.method_46426();
        int y = this.method_46427();
        if (this.field_2095) {
            context.method_25294(x - 1, y - 1, x + this.field_22758 + 1, y + this.field_22759 + 1, this.method_25370() ? -1 : -6250336);
            context.method_25294(x, y, x + this.field_22758, y + this.field_22759, -16777216);
        }
        int color = this.field_2094 ? this.field_2100 : this.field_2098;
        int cursor = this.field_2102 - this.field_2103;
        int selection = this.field_2101 - this.field_2103;
        String shown = this.field_2105.method_27523(this.field_2092.substring(this.field_2103), this.method_1859());
        boolean cursorShown = cursor >= 0 && cursor <= shown.length();
        int left = this.field_2095 ? x + 4 : x;
        int textY = this.field_2095 ? y + (this.field_22759 - 8) / 2 : y;
        int end = left;
        if (selection > shown.length()) selection = shown.length();
        if (!shown.isEmpty()) end = context.method_25303(this.field_2105, cursorShown ? shown.substring(0, cursor) : shown, end, textY, color);
        boolean midText = this.field_2102 < this.field_2092.length() || this.field_2092.length() >= this.field_2108;
        int cursorX = end;
        if (!cursorShown) cursorX = cursor > 0 ? left + this.field_22758 : left;
        else if (midText) cursorX = --end;
        if (!shown.isEmpty() && cursorShown && cursor < shown.length()) context.method_25303(this.field_2105, shown.substring(cursor), end, textY, color);
        if (this.field_41100 != null && shown.isEmpty() && !this.method_25370()) context.method_27535(this.field_2105, this.field_41100, end, textY, color);
        // The cursor stays drawn while the field is focused, where the game makes it blink by its
        // focus tick count.
        if (this.method_25370() && cursorShown) {
            if (midText) context.method_25294(cursorX, textY - 1, cursorX + 1, textY + 1 + 9, -3092272);
            else context.method_25303(this.field_2105, "_", cursorX, textY, color);
        }
        if (selection != cursor && selection >= 0) {
            int selectionX = left + this.field_2105.method_1727(shown.substring(0, selection));
            // A translucent blue fill laid over the text, where the game uses a highlight render
            // layer that inverts the colours beneath instead.
            context.method_25294(Math.min(cursorX, selectionX - 1), textY - 1, Math.max(cursorX, selectionX - 1), textY + 1 + 9, 0x800000FF);
        }
    }
}
