// Stand-in of Minecraft 1.20.1's DrawContext (intermediary class_332) for building and running the mod without the game:
// it paints with java.awt into the image it is given, one pixel per GUI unit, through the top matrix of its MatrixStack
// (translate, scale, rotation; z is ignored), clipped by the scissor stack and blending ARGB colours over what is there.
// Text uses a plain built-in font (see class_327), an item is a 16x16 square of its block's colour, a sprite is its image.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

/**
 * Paints each call straight into the image through prepare, which resets the clip and rebuilds the
 * transform every time. Text loses all styling: § codes in a String are drawn as plain characters,
 * and a text's style colours and formatting are dropped, where the game applies both.
 */
public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);

    private final BufferedImage target;
    private final Graphics2D graphics;
    private final class_4587 field_44657 = new class_4587();
    private final Deque<Rectangle> field_44659 = new ArrayDeque<>();

    public class_332(class_310 client, BufferedImage target) {
        this.target = target;
        this.graphics = target.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setFont(FONT);
    }

    public int method_51421() {
        return target.getWidth();
    }

    public int method_51443() {
        return target.getHeight();
    }

    public class_4587 method_51448() {
        return field_44657;
    }

    public void method_51452() {
        // draw(): nothing is batched here, every call has painted already
    }

    // --- scissor (GUI coordinates, not transformed by the matrices, as in 1.20.1) ---

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle rect = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        Rectangle top = field_44659.peekLast();
        if (top != null) {
            rect = rect.intersection(top);
            if (rect.isEmpty()) rect = new Rectangle(0, 0, 0, 0);
        }
        field_44659.addLast(rect);
    }

    public void method_44380() {
        if (field_44659.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        field_44659.removeLast();
    }

    private Graphics2D prepare() {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(field_44659.peekLast());
        Matrix4f m = field_44657.method_23760().method_23761();
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return graphics;
    }

    // --- rectangles and lines ---

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = prepare();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        Graphics2D g = prepare();
        g.setPaint(new GradientPaint(0, y1, new Color(colorStart, true), 0, y2, new Color(colorEnd, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        this.method_25294(x, y, x + width, y + 1, color);
        this.method_25294(x, y + height - 1, x + width, y + height, color);
        this.method_25294(x, y + 1, x + 1, y + height - 1, color);
        this.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    // --- text ---

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // as 1.20.1: a colour without alpha is opaque
        if (shadow) drawPlain(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | (color & 0xFF000000));
        drawPlain(text, x, y, color);
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    private void drawPlain(String text, int x, int y, int color) {
        Graphics2D g = prepare();
        g.setColor(new Color(color, true));
        boolean scaled = g.getTransform().getScaleX() != 1.0 || g.getTransform().getScaleY() != 1.0;
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                scaled ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        int i = 0;
        for (int cp : text.codePoints().toArray()) {
            if (cp != ' ') g.drawString(new String(Character.toChars(cp)), x + i * class_327.ADVANCE, y + 7);
            i++;
        }
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return this.method_51433(font, text.standInString(), x, y, color, shadow);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return this.method_51433(font, text, x, y, color, true);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        // Only getString is drawn, in the colour argument. The game draws the text with its own
        // style, so a styled colour or bold looks different here.
        return this.method_51433(font, text.getString(), x, y, color, true);
    }

    public int method_35720(class_327 font, class_5481 text, int x, int y, int color) {
        return this.method_51433(font, text.standInString(), x, y, color, true);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        this.method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        this.method_25300(font, text.getString(), centerX, y, color);
    }

    // --- items and sprites ---

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        this.method_25294(x, y, x + 16, y + 16, stack.method_7909().standInColor());
    }

    public void method_51445(class_1799 stack, int x, int y) {
        this.method_51427(stack, x, y);
    }

    /**
     * z is ignored here, where the game draws the sprite at that depth.
     */
    public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {
        class_7764 contents = sprite.method_45851();
        class_1011 image = firstMipLevel(contents);
        if (image == null) return;
        int w = contents.method_45807();
        int h = contents.method_45815();
        BufferedImage tile = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                int abgr = image.method_4315(px, py);
                tile.setRGB(px, py, (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
            }
        }
        prepare().drawImage(tile, x, y, width, height, null);
    }

    private static class_1011 firstMipLevel(class_7764 contents) {
        for (Field field : class_7764.class.getDeclaredFields()) {
            if (field.getType() != class_1011[].class) continue;
            try {
                field.setAccessible(true);
                class_1011[] levels = (class_1011[]) field.get(contents);
                return levels == null || levels.length == 0 ? null : levels[0];
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    // --- tooltips (the look of 1.20.1's, placed beside the mouse and kept inside the screen) ---

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (class_2561 line : lines) strings.add(line.getString());
        drawTooltip(font, strings, x, y);
    }

    public void method_51447(class_327 font, List<? extends class_5481> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (class_5481 line : lines) strings.add(line.standInString());
        drawTooltip(font, strings, x, y);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        // Shows only the stack's name, where the game draws the item's full tooltip list.
        drawTooltip(font, List.of(stack.method_7964().getString()), x, y);
    }

    private void drawTooltip(class_327 font, List<String> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (String line : lines) w = Math.max(w, font.method_1727(line));
        int h = lines.size() == 1 ? 8 : lines.size() * 10;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + w > this.method_51421()) x = Math.max(mouseX - 24 - w, 4);
        if (y + h + 3 > this.method_51443()) y = this.method_51443() - h - 3;
        int background = 0xF0100010;
        this.method_25294(x - 3, y - 4, x + w + 3, y - 3, background);
        this.method_25294(x - 3, y + h + 3, x + w + 3, y + h + 4, background);
        this.method_25294(x - 3, y - 3, x + w + 3, y + h + 3, background);
        this.method_25294(x - 4, y - 3, x - 3, y + h + 3, background);
        this.method_25294(x + w + 3, y - 3, x + w + 4, y + h + 3, background);
        this.method_25296(x - 3, y - 2, x - 2, y + h + 2, 0x505000FF, 0x5028007F);
        this.method_25296(x + w + 2, y - 2, x + w + 3, y + h + 2, 0x505000FF, 0x5028007F);
        this.method_25294(x - 3, y - 3, x + w + 3, y - 2, 0x505000FF);
        this.method_25294(x - 3, y + h + 2, x + w + 3, y + h + 3, 0x5028007F);
        int lineY = y;
        for (int i = 0; i < lines.size(); i++) {
            this.method_51433(font, lines.get(i), x, lineY, 0xFFFFFFFF, true);
            lineY += i == 0 ? 12 : 10;
        }
    }
}
