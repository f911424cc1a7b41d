/*
 * Shows a centred modal for picking a block palette for one numbered slot, merging saved palettes
 * from PaletteManager with built-in presets from PresetPalettes. The constructor loads both
 * sources once into allEntries, turning id strings into distinct blocks and dropping palettes that
 * resolve to none. Typing in the search box refilters them into filteredEntries, which render,
 * mouseClicked and mouseScrolled share along with scrollOffset. init must run before drawing and
 * input are useful, since it positions the dialog and creates the search box. Picking a row passes
 * slot, name and blocks to the OnPaletteSelected callback and then runs onClose; the close button,
 * clicks outside the dialog and keyCode 256 run onClose alone.
 */
package com.example.blockfinder.architect.ui;

import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.PresetPalettes;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_7923;

public class PalettePickerModal implements ArchitectModal {

    /**
     * Zero-based slot this picker fills; it is passed back unchanged to the callback and shown
     * 1-based in the title.
     */
    private final int targetSlotIndex;
    private final OnPaletteSelected onSelected;
    private final Runnable onClose;

    private class_342 searchBox;

    /**
     * Receives the chosen slot, display name and resolved block list; mouseClicked runs onClose
     * right after it, so the callback need not close the modal itself.
     */
    public interface OnPaletteSelected {
        void onSelect(int slotIndex, String paletteName, List<class_2248> blocks);
    }

    /**
     * One row of the list; blocks is the deduplicated list from resolveBlocks, and isPreset picks
     * the badge text and colour.
     */
    public static class PaletteEntry {
        public final String name;
        public final List<class_2248> blocks;
        public final boolean isPreset;

        public PaletteEntry(String name, List<class_2248> blocks, boolean isPreset) {
            this.name = name;
            this.blocks = blocks;
            this.isPreset = isPreset;
        }
    }

    /**
     * allEntries holds every loaded palette, saved ones first and then presets, each in its map's
     * iteration order; filteredEntries is the subset matching the current search, and row and
     * click indices refer to it.
     */
    private final List<PaletteEntry> allEntries = new ArrayList<>();
    private final List<PaletteEntry> filteredEntries = new ArrayList<>();

    private int dialogWidth = 280;
    private int dialogHeight = 220;
    /**
     * Top-left corner, set by init to centre the fixed 280 by 220 dialog; on a 480 by 270 screen
     * it is (100, 25). Both stay 0 until init runs.
     */
    private int dialogX = 0;
    private int dialogY = 0;

    /**
     * Pixels the list is scrolled down, kept between 0 and the overflow by mouseScrolled and reset
     * to 0 by every refilter.
     */
    private int scrollOffset = 0;
    /**
     * Row height; rows are spaced 35 pixels apart, so a 3 pixel gap lies between rows, and clicks
     * there select nothing.
     */
    private static final int ITEM_HEIGHT = 32;

    public PalettePickerModal(int targetSlotIndex, OnPaletteSelected onSelected, Runnable onClose) {
        this.targetSlotIndex = targetSlotIndex;
        this.onSelected = onSelected;
        this.onClose = onClose;
        loadAllPalettes();
    }

    /**
     * Rebuilds allEntries from scratch and ends by applying an empty filter, so every entry is
     * visible and scrolling starts at the top.
     */
    private void loadAllPalettes() {
        allEntries.clear();

        if (PaletteManager.savedPalettes != null) {
            for (Map.Entry<String, List<String>> entry : PaletteManager.savedPalettes.entrySet()) {
                String name = entry.getKey();
                List<class_2248> blocks = resolveBlocks(entry.getValue());
                if (!blocks.isEmpty()) {
                    allEntries.add(new PaletteEntry(name, blocks, false));
                }
            }
        }

        if (PresetPalettes.PRESETS != null) {
            for (PresetPalettes.Preset preset : PresetPalettes.PRESETS.values()) {
                // When the translation is missing, the text still starts with "preset.", so a name
                // is built from the key instead: "preset.forest" becomes "Forest".
                String translatedName = class_2561.method_43471(preset.nameKey).getString();
                if (translatedName.startsWith("preset.")) {
                    String raw = preset.nameKey.replace("preset.", "");
                    translatedName = Character.toUpperCase(raw.charAt(0)) + raw.substring(1);
                }
                List<class_2248> blocks = resolveBlocks(preset.blockIds);
                if (!blocks.isEmpty()) {
                    allEntries.add(new PaletteEntry(translatedName, blocks, true));
                }
            }
        }

        applyFilter("");
    }

    /**
     * Turns id strings into blocks in input order, skipping null results, air and repeats; a null
     * list gives an empty list, which makes the caller drop that palette.
     */
    private List<class_2248> resolveBlocks(List<String> ids) {
        List<class_2248> list = new ArrayList<>();
        if (ids == null) return list;
        for (String id : ids) {
            class_2248 block = class_7923.field_41175.method_10223(class_2960.method_12829(id));
            if (block != null && block != class_2246.field_10124 && !list.contains(block)) {
                list.add(block);
            }
        }
        return list;
    }

    @Override
    public void init(int screenWidth, int screenHeight, class_327 font) {
        // Recomputed on each call, so calling init again after a resize recentres the dialog.
        dialogX = (screenWidth - dialogWidth) / 2;
        dialogY = (screenHeight - dialogHeight) / 2;

        int searchX = dialogX + 10;
        int searchY = dialogY + 22;
        int searchW = dialogWidth - 20;
        // Text from an earlier search box carries over to the new one; it is set before the change
        // listener is attached, so the existing filtered list stays as it was.
        String prevText = searchBox != null ? searchBox.method_1882() : "";
        searchBox = new class_342(font, searchX, searchY, searchW, 16, class_2561.method_43470("Search"));
        searchBox.method_47404(class_2561.method_43471("architect.palette.search_hint"));
        searchBox.method_1852(prevText);
        // Each edit refilters using the box's full text.
        searchBox.method_1863(this::applyFilter);
        searchBox.method_25365(true);
    }

    /**
     * Case-insensitive substring match of the trimmed query against the display name; an empty
     * query keeps all entries. Scroll returns to the top because the old offset may exceed the new
     * list.
     */
    private void applyFilter(String query) {
        filteredEntries.clear();
        String q = query.trim().toLowerCase();
        for (PaletteEntry entry : allEntries) {
            if (q.isEmpty() || entry.name.toLowerCase().contains(q)) {
                filteredEntries.add(entry);
            }
        }
        scrollOffset = 0;
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
        guiGraphics.method_51452();
        RenderSystem.clear(256, class_310.field_1703);

        guiGraphics.method_51448().method_22903();
        // Everything inside this push is lifted 500 units in depth so the modal draws over the
        // screen; the matching pop is the last line of render.
        guiGraphics.method_51448().method_46416(0, 0, 500.0f);

        guiGraphics.method_25294(0, 0, screenWidth, screenHeight, 0xD0000000);
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xF01E2129);
        guiGraphics.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0xFF4B5568);

        int headerHeight = 18;
        guiGraphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + headerHeight, 0xF5181A20);
        guiGraphics.method_25294(dialogX, dialogY + headerHeight, dialogX + dialogWidth, dialogY + headerHeight + 1, 0xFF2F3440);

        // The slot index is shown 1-based, so index 0 reads as slot 1.
        String title = class_1074.method_4662("architect.palette.picker_title", targetSlotIndex + 1);
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(dialogX + 8, dialogY + 5, 0.0f);
        guiGraphics.method_51448().method_22905(0.8f, 0.8f, 1.0f);
        guiGraphics.method_51433(font, title, 0, 0, 0xFF06B6D4, false);
        guiGraphics.method_51448().method_22909();

        int closeX = dialogX + dialogWidth - 16;
        int closeY = dialogY + 3;
        // The 13 pixel close square uses the same bounds as in mouseClicked, so the two must
        // change together.
        boolean closeHovered = mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13;
        guiGraphics.method_25294(closeX, closeY, closeX + 13, closeY + 13, closeHovered ? 0xFF9E2A2B : 0xFF2B303C);
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(closeX + 3, closeY + 2, 0.0f);
        guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        guiGraphics.method_51433(font, "✕", 0, 0, closeHovered ? 0xFFFFFFFF : 0xFFB0B8C4, false);
        guiGraphics.method_51448().method_22909();

        if (searchBox != null) {
            searchBox.method_25394(guiGraphics, mouseX, mouseY, 0.0f);
        }

        // The list area sits under the header and search box; mouseClicked and mouseScrolled
        // repeat these numbers, so they must stay in step. With the 220 height, listH is 170.
        int listX = dialogX + 10;
        int listY = dialogY + 44;
        int listW = dialogWidth - 20;
        int listH = dialogHeight - 50;

        // Clips rows to the list area so partly scrolled rows are cut off; clipping is turned off
        // again before the scrollbar is drawn.
        guiGraphics.method_44379(listX, listY, listX + listW, listY + listH);

        if (filteredEntries.isEmpty()) {
            guiGraphics.method_51448().method_22903();
            String emptyText = allEntries.isEmpty()
                    ? class_1074.method_4662("architect.palette.empty_all")
                    : class_1074.method_4662("architect.palette.empty_search");
            // The width is scaled by 0.75 to match the scaled drawing, so the message is centred
            // in the dialog.
            int textW = (int) (font.method_1727(emptyText) * 0.75f);
            guiGraphics.method_51448().method_46416(dialogX + (dialogWidth - textW) / 2, listY + 30, 0.0f);
            guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
            guiGraphics.method_51433(font, emptyText, 0, 0, 0xFF848E9F, false);
            guiGraphics.method_51448().method_22909();
        } else {
            int curY = listY - scrollOffset;
            for (int i = 0; i < filteredEntries.size(); i++) {
                PaletteEntry entry = filteredEntries.get(i);
                int itemY = curY + i * 35;

                // Rows wholly outside the list area are skipped; row i sits at listY + i*35 -
                // scrollOffset.
                if (itemY + ITEM_HEIGHT < listY || itemY > listY + listH) continue;

                boolean hovered = mouseX >= listX && mouseX < listX + listW && mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT;
                int itemBg = hovered ? 0xFF2A3140 : 0xFF191C23;
                int itemBorder = hovered ? 0xFF06B6D4 : 0xFF2F3646;

                guiGraphics.method_25294(listX, itemY, listX + listW, itemY + ITEM_HEIGHT, itemBg);
                guiGraphics.method_49601(listX, itemY, listW, ITEM_HEIGHT, itemBorder);

                String badge = entry.isPreset
                        ? class_1074.method_4662("architect.palette.badge_preset")
                        : class_1074.method_4662("architect.palette.badge_saved");
                int badgeColor = entry.isPreset ? 0xFF06B6D4 : 0xFF3B82F6;

                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(listX + 5, itemY + 3, 0.0f);
                guiGraphics.method_51448().method_22905(0.75f, 0.75f, 1.0f);
                guiGraphics.method_51433(font, badge, 0, 0, badgeColor, false);
                int badgeW = font.method_1727(badge);
                // badgeW is measured unscaled and used inside the 0.75 scaled matrix, so the name
                // starts right after the badge.
                guiGraphics.method_51433(font, " " + entry.name, badgeW, 0, hovered ? 0xFFFFFFFF : 0xFFD0D7E2, false);
                guiGraphics.method_51448().method_22909();

                String countText = class_1074.method_4662("architect.palette.block_count", entry.blocks.size());
                guiGraphics.method_51448().method_22903();
                // Right-aligns the count: its width times 0.7, plus a 6 pixel margin, is taken
                // from the list's right edge.
                guiGraphics.method_51448().method_46416(listX + listW - font.method_1727(countText) * 0.7f - 6, itemY + 3, 0.0f);
                guiGraphics.method_51448().method_22905(0.7f, 0.7f, 1.0f);
                guiGraphics.method_51433(font, countText, 0, 0, 0xFF848E9F, false);
                guiGraphics.method_51448().method_22909();

                int iconSize = 14;
                // Shows at most the first 7 blocks, 16 pixels apart.
                int maxIcons = Math.min(7, entry.blocks.size());
                for (int b = 0; b < maxIcons; b++) {
                    int bx = listX + 5 + b * (iconSize + 2);
                    int by = itemY + 14;
                    guiGraphics.method_51445(new class_1799(entry.blocks.get(b)), bx, by);
                }
            }
        }

        guiGraphics.method_44380();

        // The scrollbar appears only when rows overflow. Example: 10 entries give 350 pixels
        // against 170, so maxScroll is 180 and the thumb is max(16, 170*170/350) = 82 pixels; at
        // scrollOffset 90 it sits 44 pixels down, half of 170 minus 82.
        int totalContentH = filteredEntries.size() * 35;
        if (totalContentH > listH) {
            int scrollbarX = listX + listW - 4;
            int scrollbarH = Math.max(16, (int) ((listH / (float) totalContentH) * listH));
            int maxScroll = totalContentH - listH;
            int scrollbarY = listY + (int) ((scrollOffset / (float) maxScroll) * (listH - scrollbarH));
            guiGraphics.method_25294(scrollbarX, listY, scrollbarX + 3, listY + listH, 0xFF14161C);
            guiGraphics.method_25294(scrollbarX, scrollbarY, scrollbarX + 3, scrollbarY + scrollbarH, 0xFF454E62);
        }

        guiGraphics.method_51448().method_22909();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int closeX = dialogX + dialogWidth - 16;
        int closeY = dialogY + 3;
        if (mouseX >= closeX && mouseX < closeX + 13 && mouseY >= closeY && mouseY < closeY + 13) {
            onClose.run();
            return true;
        }

        if (searchBox != null && searchBox.method_25402(mouseX, mouseY, button)) {
            return true;
        }

        int listX = dialogX + 10;
        int listY = dialogY + 44;
        int listW = dialogWidth - 20;
        int listH = dialogHeight - 50;

        // With scrollOffset 20 and mouseY at listY + 50, row 1 covers listY+15 to listY+46 and row
        // 2 starts at listY+50, so row 2 is chosen. Clicks in a gap or below the last row are
        // swallowed.
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
            int curY = listY - scrollOffset;
            for (int i = 0; i < filteredEntries.size(); i++) {
                int itemY = curY + i * 35;
                if (mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT) {
                    PaletteEntry selected = filteredEntries.get(i);
                    onSelected.onSelect(targetSlotIndex, selected.name, selected.blocks);
                    onClose.run();
                    return true;
                }
            }
            return true;
        }

        if (mouseX >= dialogX && mouseX < dialogX + dialogWidth && mouseY >= dialogY && mouseY < dialogY + dialogHeight) {
            return true;
        }

        onClose.run();
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        int listH = dialogHeight - 50;
        int totalContentH = filteredEntries.size() * 35;
        int maxScroll = Math.max(0, totalContentH - listH);
        if (delta > 0) {
            scrollOffset = Math.max(0, scrollOffset - 20);
        } else if (delta < 0) {
            scrollOffset = Math.min(maxScroll, scrollOffset + 20);
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            onClose.run();
            return true;
        }
        if (searchBox != null && searchBox.method_25370()) {
            return searchBox.method_25404(keyCode, scanCode, modifiers);
        }
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (searchBox != null && searchBox.method_25370()) {
            return searchBox.method_25400(codePoint, modifiers);
        }
        return false;
    }
}
