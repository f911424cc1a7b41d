package com.example.blockfinder.architect.ui;

import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.architect.tools.BlockOrientationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * The palette dock at the bottom of the Architect Studio: five palette slots drawn as tab cards, each with its
 * name and block icons. One slot is active and one block of it is the brush block; the states it hands out are
 * oriented through {@link BlockOrientationManager}.
 *
 * Slot 0 starts with the Palette Studio's active palette. A card's "+" button (or a click on an empty card)
 * opens the palette picker for that slot. A click on an icon selects that block; the wheel moves the selection
 * in the card under the mouse; keys 1–5 (handled by the screen) select a slot.
 */
public class MultiPaletteDock {

    private static final int SLOT_COUNT = 5;

    private static final int CARD_H = 29;
    private static final int GAP = 3;
    private static final int RIGHT_MARGIN = 4;
    private static final int HEADER_H = 10;
    private static final int ICON_STEP = 17;
    private static final int PICKER_SIZE = 9;
    private static final float TEXT_SCALE = 0.7f;

    private static final int ACCENT = 0xFF06B6D4;

    private static final class Slot {
        String name;
        final List<class_2248> blocks = new ArrayList<>();
        int selected = 0;
        int scroll = 0;
    }

    private final Slot[] slots = new Slot[SLOT_COUNT];
    private int activeSlot = 0;
    private IntConsumer onOpenPicker;

    public MultiPaletteDock() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i] = new Slot();
        }
        for (class_2248 block : PaletteManager.activePalette) {
            if (block != class_2246.field_10124 && !slots[0].blocks.contains(block)) {
                slots[0].blocks.add(block);
            }
        }
        if (!slots[0].blocks.isEmpty()) {
            slots[0].name = class_1074.method_4662("architect.dock.active_palette");
        }
    }

    /** Called with the slot index when the user asks to choose a palette for that slot. */
    public void setOnOpenPicker(IntConsumer onOpenPicker) {
        this.onOpenPicker = onOpenPicker;
    }

    /** Replaces a slot's palette (from the picker) and makes that slot active. */
    public void setSlotPalette(int slot, String name, List<class_2248> blocks) {
        Slot s = slots[slot];
        s.name = name;
        s.blocks.clear();
        s.blocks.addAll(blocks);
        s.selected = 0;
        s.scroll = 0;
        activeSlot = slot;
    }

    /** Eyedropper: makes the block the brush block of the active slot, adding it to the slot if absent. */
    public void setActiveSlotBlock(class_2248 block) {
        Slot s = slots[activeSlot];
        int index = s.blocks.indexOf(block);
        if (index < 0) {
            s.blocks.add(block);
            index = s.blocks.size() - 1;
            if (s.name == null) {
                s.name = class_1074.method_4662("architect.dock.custom");
            }
        }
        s.selected = index;
    }

    public void selectSlot(int index) {
        activeSlot = index;
    }

    /** The brush block of the active slot, oriented; null when the active slot is empty. */
    public class_2680 getActiveBlockState() {
        Slot s = slots[activeSlot];
        if (s.blocks.isEmpty()) return null;
        return BlockOrientationManager.getInstance().apply(s.blocks.get(s.selected).method_9564());
    }

    /** Every block of the active slot, oriented (for the brush colour modes). */
    public List<class_2680> getActiveSlotBlockStates() {
        List<class_2680> states = new ArrayList<>();
        BlockOrientationManager orientation = BlockOrientationManager.getInstance();
        for (class_2248 block : slots[activeSlot].blocks) {
            states.add(orientation.apply(block.method_9564()));
        }
        return states;
    }

    // --- Geometry shared by render, mouseClicked and mouseScrolled ---

    private static int cardWidth(int width) {
        return Math.max(40, (width - RIGHT_MARGIN - GAP * (SLOT_COUNT - 1)) / SLOT_COUNT);
    }

    private static int cardX(int x, int width, int slot) {
        return x + slot * (cardWidth(width) + GAP);
    }

    private static int iconCapacity(int cardW) {
        return Math.max(1, (cardW - 6) / ICON_STEP);
    }

    private int cardAt(double mouseX, double mouseY, int x, int y, int width) {
        if (mouseY < y || mouseY >= y + CARD_H) return -1;
        int cw = cardWidth(width);
        for (int i = 0; i < SLOT_COUNT; i++) {
            int cx = cardX(x, width, i);
            if (mouseX >= cx && mouseX < cx + cw) return i;
        }
        return -1;
    }

    /** Keeps the selected block inside the visible window of icons. */
    private static void scrollToSelection(Slot s, int capacity) {
        int maxScroll = Math.max(0, s.blocks.size() - capacity);
        if (s.selected < s.scroll) s.scroll = s.selected;
        if (s.selected >= s.scroll + capacity) s.scroll = s.selected - capacity + 1;
        s.scroll = Math.max(0, Math.min(s.scroll, maxScroll));
    }

    public void render(class_332 guiGraphics, int x, int y, int width, int mouseX, int mouseY) {
        class_327 font = class_310.method_1551().field_1772;
        int cw = cardWidth(width);
        int capacity = iconCapacity(cw);
        class_2248 hoveredBlock = null;

        for (int i = 0; i < SLOT_COUNT; i++) {
            Slot s = slots[i];
            int cx = cardX(x, width, i);
            boolean active = i == activeSlot;
            boolean cardHovered = mouseX >= cx && mouseX < cx + cw && mouseY >= y && mouseY < y + CARD_H;

            guiGraphics.method_25294(cx, y, cx + cw, y + CARD_H, active ? 0xFF242A38 : (cardHovered ? 0xFF20252F : 0xFF191C23));
            guiGraphics.method_49601(cx, y, cw, CARD_H, active ? ACCENT : (cardHovered ? 0xFF4B5568 : 0xFF2F3440));

            // Header: slot number and palette name, picker button on the right
            String name = s.name != null ? s.name : class_1074.method_4662("architect.dock.empty_slot");
            String header = (i + 1) + " " + name;
            int headerRoom = (int) ((cw - 6 - PICKER_SIZE - 2) / TEXT_SCALE);
            if (font.method_1727(header) > headerRoom) {
                header = font.method_27523(header, Math.max(0, headerRoom - font.method_1727("\u2026"))) + "\u2026";
            }
            drawText(guiGraphics, font, header, cx + 3, y + 2, active ? 0xFFE2E8F0 : 0xFF848E9F);

            int px = cx + cw - PICKER_SIZE - 1;
            int py = y + 1;
            boolean pickerHovered = mouseX >= px && mouseX < px + PICKER_SIZE && mouseY >= py && mouseY < py + PICKER_SIZE;
            guiGraphics.method_25294(px, py, px + PICKER_SIZE, py + PICKER_SIZE, pickerHovered ? 0xFF3D475B : 0xFF2B303C);
            drawText(guiGraphics, font, s.blocks.isEmpty() ? "+" : "\u270e", px + 2, py + 1, pickerHovered ? 0xFFFFFFFF : 0xFFB0B8C4);

            if (s.blocks.isEmpty()) {
                String hint = class_1074.method_4662("architect.dock.empty_hint");
                int hintRoom = (int) ((cw - 6) / TEXT_SCALE);
                if (font.method_1727(hint) > hintRoom) {
                    hint = font.method_27523(hint, hintRoom);
                }
                drawText(guiGraphics, font, hint, cx + 3, y + HEADER_H + 7, 0xFF5C6577);
                continue;
            }

            scrollToSelection(s, capacity);
            int end = Math.min(s.blocks.size(), s.scroll + capacity);
            for (int b = s.scroll; b < end; b++) {
                int bx = cx + 3 + (b - s.scroll) * ICON_STEP;
                int by = y + HEADER_H + 2;
                if (b == s.selected) {
                    guiGraphics.method_25294(bx - 1, by - 1, bx + 17, by + 17, active ? 0x6006B6D4 : 0x304B5568);
                    guiGraphics.method_49601(bx - 1, by - 1, 18, 18, active ? ACCENT : 0xFF4B5568);
                }
                guiGraphics.method_51427(new class_1799(s.blocks.get(b)), bx, by);
                if (mouseX >= bx && mouseX < bx + 16 && mouseY >= by && mouseY < by + 16) {
                    hoveredBlock = s.blocks.get(b);
                }
            }
            // Marks for blocks hidden left or right of the visible window
            if (s.scroll > 0) {
                guiGraphics.method_25294(cx + 1, y + HEADER_H + 2, cx + 2, y + CARD_H - 2, ACCENT);
            }
            if (end < s.blocks.size()) {
                guiGraphics.method_25294(cx + cw - 2, y + HEADER_H + 2, cx + cw - 1, y + CARD_H - 2, ACCENT);
            }
        }

        if (hoveredBlock != null) {
            class_310.method_1551().field_1755.method_47414(List.of(hoveredBlock.method_9518().method_30937()));
        }
    }

    private static void drawText(class_332 guiGraphics, class_327 font, String text, int x, int y, int color) {
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x, y, 0.0f);
        guiGraphics.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, 1.0f);
        guiGraphics.method_51433(font, text, 0, 0, color, false);
        guiGraphics.method_51448().method_22909();
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button, int x, int y, int width) {
        if (button != 0) return false;
        int slot = cardAt(mouseX, mouseY, x, y, width);
        if (slot < 0) return false;
        Slot s = slots[slot];
        int cw = cardWidth(width);
        int cx = cardX(x, width, slot);

        int px = cx + cw - PICKER_SIZE - 1;
        int py = y + 1;
        boolean onPicker = mouseX >= px && mouseX < px + PICKER_SIZE && mouseY >= py && mouseY < py + PICKER_SIZE;
        if (onPicker || s.blocks.isEmpty()) {
            onOpenPicker.accept(slot);
            return true;
        }

        activeSlot = slot;
        int capacity = iconCapacity(cw);
        scrollToSelection(s, capacity);
        int by = y + HEADER_H + 2;
        if (mouseY >= by - 1 && mouseY < by + 17 && mouseX >= cx + 3) {
            int k = (int) ((mouseX - (cx + 3)) / ICON_STEP);
            int index = s.scroll + k;
            if (k < capacity && index < s.blocks.size()) {
                s.selected = index;
            }
        }
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta, int x, int y, int width) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + CARD_H) return false;
        int slot = cardAt(mouseX, mouseY, x, y, width);
        if (slot >= 0 && !slots[slot].blocks.isEmpty()) {
            activeSlot = slot;
        }
        Slot s = slots[activeSlot];
        int n = s.blocks.size();
        if (n > 0 && delta != 0) {
            int dir = delta > 0 ? -1 : 1;
            s.selected = ((s.selected + dir) % n + n) % n;
        }
        return true;
    }
}
