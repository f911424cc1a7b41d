/*
 * Draws the focused hologram project's status panel from HologramManager's static state in two
 * passes. The first pass collects coloured rows, including a placeholder slot for the progress bar
 * and an optional targeted-block row, and measures the panel's height and width from them. The
 * second pass draws by walking the same list. Control hints are appended only when the panel would
 * still end above the strip reserved at the bottom.
 */
package com.example.blockfinder.architect.hologram;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Compact hologram panel in the top-left corner (the palette HUD sits at the bottom centre):
 * focused project, mode, rotation, build progress, wrong blocks, the targeted ghost block and,
 * in transform mode, the controls.
 */
public final class HologramHudOverlay {

    private static final int BG = 0xD0101926;
    private static final int ACCENT = 0xFF00E5FF;
    private static final int TEXT = 0xFFE2E8F0;
    private static final int MUTED = 0xFF94A3B8;
    private static final int GREEN = 0xFF52DE97;
    private static final int RED = 0xFFFF5555;
    private static final int ORANGE = 0xFFFFA500;
    private static final int MARGIN = 6;
    private static final int PAD = 5;
    private static final int LINE = 10;
    /** Space kept free above the bottom edge for the palette HUD (top at screenH - 48, title 7 px above it). */
    private static final int PALETTE_HUD_RESERVE = 58;

    private HologramHudOverlay() {}

    /**
     * One panel row. The progress-bar slot is a Line with empty text and color 0, and the drawing
     * loop recognises it by its index, not by its content.
     */
    private static final class Line {
        final String text;
        final int color;
        Line(String text, int color) { this.text = text; this.color = color; }
    }

    /**
     * Returns without drawing when the hologram is off, when no project is focused, or when
     * mc.field_1755 is set.
     */
    public static void render(class_332 g, int screenW, int screenH) {
        if (!HologramManager.isActive()) return;
        HologramManager.HologramProject project = HologramManager.getFocusedProject();
        if (project == null) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null) return;
        class_327 font = mc.field_1772;

        int total = project.getTotalCount();
        int done = project.getCompletedCount();
        // Integer percent, rounded down: 37 of 120 blocks gives 3700 / 120 = 30.
        int percent = done * 100 / total;
        int wrong = project.getWrongCount();

        List<Line> lines = new ArrayList<>();
        lines.add(new Line(class_1074.method_4662("architect.hud.title",
                HologramManager.getFocusedIndex() + 1, HologramManager.getActiveProjects().size()), ACCENT));
        lines.add(new Line(project.getName(), TEXT));
        lines.add(new Line(class_1074.method_4662("architect.hud.mode", project.getDisplayMode().getLabel())
                + "  " + class_1074.method_4662("architect.hud.rotation", project.getRotationDeg()), TEXT));
        lines.add(new Line(class_1074.method_4662("architect.hud.progress", done, total, percent), percent >= 100 ? GREEN : TEXT));
        // The index is taken before the placeholder is added, so it points at that placeholder.
        int barLine = lines.size();
        lines.add(new Line("", 0)); // progress bar
        lines.add(new Line(class_1074.method_4662("architect.hud.wrong", wrong), wrong > 0 ? RED : MUTED));

        if (HologramManager.isBuildPending()) {
            lines.add(new Line(class_1074.method_4662("architect.hud.build_pending"), GREEN));
        } else if (HologramManager.isTransformMode()) {
            lines.add(new Line(class_1074.method_4662("architect.hud.transform"), ORANGE));
        }

        HologramManager.TargetedGhostBlock target = HologramManager.getTargetedGhostBlock();
        String targetText = null;
        if (target != null) {
            targetText = class_1074.method_4662("architect.hud.target",
                    target.expectedState.method_26204().method_9518().getString(),
                    target.localX, target.localY, target.localZ);
        }

        List<Line> hints = new ArrayList<>();
        if (HologramManager.isTransformMode() || HologramManager.isBuildPending()) {
            hints.add(new Line(class_1074.method_4662("architect.hud.hint_move"), MUTED));
            hints.add(new Line(class_1074.method_4662("architect.hud.hint_rotate"), MUTED));
            hints.add(new Line(class_1074.method_4662("architect.hud.hint_confirm"), MUTED));
            hints.add(new Line(class_1074.method_4662("architect.hud.hint_switch"), MUTED));
        }

        int statusEnd = lines.size(); // the targeted block goes after the status lines, before the hints
        // The target row is 18 px tall rather than LINE, so it is added separately from the row
        // count.
        int height = PAD * 2 + lines.size() * LINE + (targetText != null ? 18 : 0);
        // Drop the hints when the panel would reach the palette HUD's area
        if (!hints.isEmpty() && MARGIN + height + hints.size() * LINE <= screenH - PALETTE_HUD_RESERVE) {
            // Example: 7 status rows plus a target give a height of 10 + 70 + 18 = 98. On a 180 px
            // screen, 6 + 98 + 40 = 144 exceeds the limit of 180 - 58 = 122, so the four hints are
            // dropped; on a 240 px screen (limit 182) they fit.
            lines.addAll(hints);
            height += hints.size() * LINE;
        }

        // Width starts at 120 and grows to the widest text plus padding. The target text also
        // keeps 20 px free to its left for the block icon.
        int width = 120;
        for (Line l : lines) width = Math.max(width, font.method_1727(l.text) + PAD * 2);
        if (targetText != null) width = Math.max(width, font.method_1727(targetText) + 20 + PAD * 2);

        int x = MARGIN;
        int y = MARGIN;
        g.method_25294(x, y, x + width, y + height, BG);
        g.method_49601(x, y, width, height, ACCENT);

        int ty = y + PAD;
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            if (i == barLine) {
                int barW = width - PAD * 2;
                // The long cast keeps barW * done from overflowing int. Example: with width 120,
                // barW is 110, and 37 of 120 done gives a fill of 4070 / 120 = 33 px.
                int fill = (int) ((long) barW * done / total);
                g.method_25294(x + PAD, ty + 2, x + PAD + barW, ty + 6, 0xFF2F3440);
                g.method_25294(x + PAD, ty + 2, x + PAD + fill, ty + 6, GREEN);
            } else {
                g.method_51433(font, l.text, x + PAD, ty, l.color, false);
            }
            ty += LINE;
            // The target row goes right after the last status row and before any hints. It
            // advances ty by the same 18 px counted in height.
            if (i == statusEnd - 1 && targetText != null) {
                g.method_51427(new class_1799(target.expectedState.method_26204()), x + PAD, ty);
                g.method_51433(font, targetText, x + PAD + 20, ty + 4, ACCENT, false);
                ty += 18;
            }
        }
    }
}
