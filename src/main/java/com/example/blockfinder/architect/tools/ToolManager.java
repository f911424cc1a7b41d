/*
 * Keeps the chosen drawing tool, brush scope, colour mode and pending two-point state, and turns a
 * viewport hit into cell edits. handlePrimaryClick and getPreviewVoxels build their cells with the
 * same generators, so the preview shows the cells a click would touch. paintCells then picks a
 * block for each cell by colour mode. apply writes the map of changes into the VoxelVolume and
 * pushes one HistoryManager action holding the cells whose setBlock returned true. BOX_FILL and
 * LINE take two clicks: the first stores firstPoint, and the second builds the shape and clears
 * it. A right click or a change of tool also drops the stored point.
 */
package com.example.blockfinder.architect.tools;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1074;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * Holds the active Architect drawing tool and its settings, and applies a click of that tool to the canvas.
 * Every click that changes the canvas is recorded as one undoable action in the {@link HistoryManager}.
 */
public class ToolManager {

    /** Which cells the brush touches. */
    public enum BrushScope {
        /**
         * cycleBrushScope steps through these constants in declaration order, so a constant added
         * here joins the cycle at that position.
         */
        SURFACE("architect.brush.scope.surface"),
        VOLUME("architect.brush.scope.volume");

        private final String key;

        BrushScope(String key) {
            this.key = key;
        }

        public String getLabel() {
            return class_1074.method_4662(key, new Object[0]);
        }

        /**
         * The description key is the label key with ".desc" appended, so each constant relies on
         * two keys.
         */
        public String getDesc() {
            return class_1074.method_4662(key + ".desc", new Object[0]);
        }
    }

    /** How multi-cell tools choose a block from the active dock palette. */
    public enum BrushColorMode {
        /**
         * cycleBrushColorMode walks these in declaration order, so the cycle runs SINGLE, RANDOM,
         * GRADIENT, NATURAL and back to SINGLE.
         */
        SINGLE("architect.brush.colormode.single"),
        RANDOM("architect.brush.colormode.random"),
        GRADIENT("architect.brush.colormode.gradient"),
        NATURAL("architect.brush.colormode.natural");

        private final String key;

        BrushColorMode(String key) {
            this.key = key;
        }

        public String getLabel() {
            return class_1074.method_4662(key, new Object[0]);
        }

        public String getDesc() {
            return class_1074.method_4662(key + ".desc", new Object[0]);
        }
    }

    // No UI exposes these, so they are fixed
    private static final int BRUSH_RADIUS = 2;
    /**
     * sprayCells uses the same rounded-ball test as the brush: r * r + r = 12 for radius 3.
     */
    private static final int SPRAY_RADIUS = 3;
    /**
     * Each candidate cell is kept when nextFloat() is below this, so roughly a third of the
     * candidates get sprayed.
     */
    private static final float SPRAY_DENSITY = 0.35f;
    /**
     * Side length of the lattice cells in naturalPick: one cluster seed per 4×4×4 cells.
     */
    private static final int NATURAL_CELL = 4;
    private static final int MAX_HEIGHT_OFFSET = 64;

    private VoxelTool activeTool = VoxelTool.PENCIL;
    private BrushScope brushScope = BrushScope.SURFACE;
    private BrushColorMode brushColorMode = BrushColorMode.SINGLE;

    // Pending first point of BOX_FILL / LINE
    private int[] firstPoint = null;
    /**
     * Added to the Y of the second corner of BOX_FILL and LINE. adjustHeight clamps it, and
     * cancelMultiPoint resets it to 0.
     */
    private int boxHeightOffset = 0;

    /**
     * Source for new spray seeds and for the per-click seed of RANDOM colour mode.
     */
    private final Random random = new Random();
    // SPRAY picks its cells from this seed so the preview shows exactly what the next click sprays
    private long spraySeed = random.nextLong();
    // NATURAL clusters stay the same for the whole session, so strokes join up
    private final long naturalSeed = random.nextLong();

    public VoxelTool getActiveTool() {
        return activeTool;
    }

    /**
     * Dropping the pending point here stops a half-made box or line from carrying over into a
     * different tool.
     */
    public void setActiveTool(VoxelTool tool) {
        this.activeTool = tool;
        cancelMultiPoint();
    }

    public boolean hasFirstPoint() {
        return firstPoint != null;
    }

    public int getBoxHeightOffset() {
        return boxHeightOffset;
    }

    public void adjustHeight(int delta) {
        // The result is clamped to ±MAX_HEIGHT_OFFSET. For example, an offset of 62 adjusted by +5
        // becomes 64, not 67.
        boxHeightOffset = Math.max(-MAX_HEIGHT_OFFSET, Math.min(MAX_HEIGHT_OFFSET, boxHeightOffset + delta));
    }

    public void cancelMultiPoint() {
        // Resetting the height here means every new two-point shape starts level with the hovered
        // cell.
        firstPoint = null;
        boxHeightOffset = 0;
    }

    public BrushScope getBrushScope() {
        return brushScope;
    }

    public void cycleBrushScope() {
        BrushScope[] all = BrushScope.values();
        // With two scopes, (ordinal + 1) % 2 flips SURFACE to VOLUME and VOLUME back to SURFACE.
        brushScope = all[(brushScope.ordinal() + 1) % all.length];
    }

    public BrushColorMode getBrushColorMode() {
        return brushColorMode;
    }

    public void setBrushColorMode(BrushColorMode mode) {
        this.brushColorMode = mode;
    }

    public void cycleBrushColorMode() {
        BrushColorMode[] all = BrushColorMode.values();
        brushColorMode = all[(brushColorMode.ordinal() + 1) % all.length];
    }

    /**
     * Left click of the active tool on a hit in the viewport. activeState is null when the active dock slot is empty.
     */
    public void handlePrimaryClick(VoxelHitResult hit, class_2680 activeState, List<class_2680> activePalette, VoxelVolume volume, HistoryManager history) {
        switch (activeTool) {
            case PENCIL: {
                // Pencil draws into the place cell, the empty cell on the hit face. With no active
                // block it returns before any history action is made.
                if (activeState == null) return;
                Map<Long, class_2680> changes = new LinkedHashMap<>();
                putCell(changes, volume, hit.placeX, hit.placeY, hit.placeZ, activeState);
                apply("Pencil", changes, volume, history);
                break;
            }
            case ERASER: {
                // The eraser acts only on voxel hits. A ground hit has no block to remove, so
                // nothing is pushed to history.
                if (hit.type != VoxelHitResult.HitType.VOXEL) return;
                Map<Long, class_2680> changes = new LinkedHashMap<>();
                putCell(changes, volume, hit.hitX, hit.hitY, hit.hitZ, air());
                apply("Eraser", changes, volume, history);
                break;
            }
            case BOX_FILL:
            case LINE: {
                // The first click only records the corner; it changes no cell and adds no history
                // entry.
                if (firstPoint == null) {
                    firstPoint = new int[]{hit.placeX, hit.placeY, hit.placeZ};
                    return;
                }
                List<int[]> cells = activeTool == VoxelTool.BOX_FILL ? boxCells(hit, volume) : lineCells(hit, volume);
                paintCells(activeTool == VoxelTool.BOX_FILL ? "Box Fill" : "Line", cells, activeState, activePalette, volume, history);
                // Cleared after painting so the next click starts a new shape with a zero height
                // offset.
                cancelMultiPoint();
                break;
            }
            case BRUSH:
                paintCells("Brush", brushCells(hit, volume), activeState, activePalette, volume, history);
                break;
            case SPRAY:
                paintCells("Spray", sprayCells(hit, volume), activeState, activePalette, volume, history);
                // The spray that was just painted used the old seed, matching its preview. A new
                // seed gives the next preview and click a fresh pattern.
                spraySeed = random.nextLong();
                break;
            case EXTRUDE: {
                // A ground hit has no face normal, so extrude does nothing there.
                int[] n = faceNormal(hit);
                if (n == null) return;
                Map<Long, class_2680> changes = new LinkedHashMap<>();
                for (int[] c : extrudeCells(hit, volume)) {
                    // Each new cell copies the block it grows out of
                    putCell(changes, volume, c[0], c[1], c[2], volume.getBlock(c[0] - n[0], c[1] - n[1], c[2] - n[2]));
                }
                apply("Extrude", changes, volume, history);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Right click (without dragging) in the viewport: drops a pending first point, else erases the voxel under the cursor.
     */
    public void handleSecondaryClick(VoxelHitResult hit, VoxelVolume volume, HistoryManager history) {
        // A pending first point takes priority: the right click only cancels the shape and erases
        // nothing.
        if (firstPoint != null) {
            cancelMultiPoint();
            return;
        }
        // Quick erase acts only on a voxel hit and removes the hit block, as ERASER does.
        if (hit.type != VoxelHitResult.HitType.VOXEL) return;
        Map<Long, class_2680> changes = new LinkedHashMap<>();
        putCell(changes, volume, hit.hitX, hit.hitY, hit.hitZ, air());
        apply("Quick Erase", changes, volume, history);
    }

    /**
     * The cells a primary click of the active tool would touch at this hit (never null).
     */
    public List<int[]> getPreviewVoxels(VoxelHitResult hit, VoxelVolume volume) {
        switch (activeTool) {
            case PENCIL:
                return single(hit.placeX, hit.placeY, hit.placeZ, volume);
            case ERASER:
                if (hit.type != VoxelHitResult.HitType.VOXEL) return Collections.emptyList();
                return single(hit.hitX, hit.hitY, hit.hitZ, volume);
            case BOX_FILL:
                // Before the first corner is set, only the hovered place cell is previewed.
                return firstPoint == null ? single(hit.placeX, hit.placeY, hit.placeZ, volume) : boxCells(hit, volume);
            case LINE:
                return firstPoint == null ? single(hit.placeX, hit.placeY, hit.placeZ, volume) : lineCells(hit, volume);
            case BRUSH:
                return brushCells(hit, volume);
            case SPRAY:
                return sprayCells(hit, volume);
            case EXTRUDE:
                return extrudeCells(hit, volume);
            default:
                return Collections.emptyList();
        }
    }

    // ------------------------------------------------------------------
    // Cells touched by each tool
    // ------------------------------------------------------------------

    private static List<int[]> single(int x, int y, int z, VoxelVolume volume) {
        List<int[]> list = new ArrayList<>(1);
        // An out-of-volume cell gives an empty list, never null, which matches the contract of
        // getPreviewVoxels.
        if (volume.isInside(x, y, z)) {
            list.add(new int[]{x, y, z});
        }
        return list;
    }

    /** Second corner of a two-point shape: the hovered place cell raised by the height offset. */
    private int[] secondPoint(VoxelHitResult hit) {
        // For example, place Y 3 with an offset of 5 gives a second corner at Y 8.
        return new int[]{hit.placeX, hit.placeY + boxHeightOffset, hit.placeZ};
    }

    private List<int[]> boxCells(VoxelHitResult hit, VoxelVolume volume) {
        int[] b = secondPoint(hit);
        // The corners are clamped to the volume. With first X = -2, second X = 5 and size X 16,
        // the box runs from X 0 to X 5. If both corners lie past the same edge, min exceeds max
        // and the list stays empty.
        int minX = Math.max(0, Math.min(firstPoint[0], b[0]));
        int minY = Math.max(0, Math.min(firstPoint[1], b[1]));
        int minZ = Math.max(0, Math.min(firstPoint[2], b[2]));
        int maxX = Math.min(volume.getSizeX() - 1, Math.max(firstPoint[0], b[0]));
        int maxY = Math.min(volume.getSizeY() - 1, Math.max(firstPoint[1], b[1]));
        int maxZ = Math.min(volume.getSizeZ() - 1, Math.max(firstPoint[2], b[2]));
        List<int[]> list = new ArrayList<>();
        // Cells are listed Y, then Z, then X. The LinkedHashMap in paintCells keeps this order
        // when the changes are applied.
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int x = minX; x <= maxX; x++) {
                    list.add(new int[]{x, y, z});
                }
            }
        }
        return list;
    }

    /** 3D Bresenham line from the first point to the second, both included. */
    private List<int[]> lineCells(VoxelHitResult hit, VoxelVolume volume) {
        int[] b = secondPoint(hit);
        int x = firstPoint[0], y = firstPoint[1], z = firstPoint[2];
        int dx = Math.abs(b[0] - x), dy = Math.abs(b[1] - y), dz = Math.abs(b[2] - z);
        int sx = Integer.signum(b[0] - x), sy = Integer.signum(b[1] - y), sz = Integer.signum(b[2] - z);
        List<int[]> list = new ArrayList<>();
        // The start cell is added before stepping. Each of the dominant-axis steps then adds one
        // cell, giving that length plus one cells. Cells outside the volume are skipped, but
        // stepping goes on.
        addIfInside(list, x, y, z, volume);

        // Ties choose X first, then Y. When both points coincide every delta is 0, no loop runs,
        // and only the start cell is listed.
        if (dx >= dy && dx >= dz) {
            // e1 and e2 track the error of the two minor axes. Tracing (0,0,0) to (4,2,0) gives
            // (0,0,0), (1,0,0), (2,1,0), (3,1,0) and (4,2,0): e1 starts at 0 and alternates 4, 0,
            // 4, 0, so Y rises on every second step.
            int e1 = 2 * dy - dx, e2 = 2 * dz - dx;
            for (int i = 0; i < dx; i++) {
                if (e1 > 0) { y += sy; e1 -= 2 * dx; }
                if (e2 > 0) { z += sz; e2 -= 2 * dx; }
                e1 += 2 * dy;
                e2 += 2 * dz;
                x += sx;
                addIfInside(list, x, y, z, volume);
            }
        } else if (dy >= dx && dy >= dz) {
            int e1 = 2 * dx - dy, e2 = 2 * dz - dy;
            for (int i = 0; i < dy; i++) {
                if (e1 > 0) { x += sx; e1 -= 2 * dy; }
                if (e2 > 0) { z += sz; e2 -= 2 * dy; }
                e1 += 2 * dx;
                e2 += 2 * dz;
                y += sy;
                addIfInside(list, x, y, z, volume);
            }
        } else {
            // In the Z-dominant branch, e1 tracks Y and e2 tracks X, the reverse order of the
            // other two branches.
            int e1 = 2 * dy - dz, e2 = 2 * dx - dz;
            for (int i = 0; i < dz; i++) {
                if (e1 > 0) { y += sy; e1 -= 2 * dz; }
                if (e2 > 0) { x += sx; e2 -= 2 * dz; }
                e1 += 2 * dy;
                e2 += 2 * dx;
                z += sz;
                addIfInside(list, x, y, z, volume);
            }
        }
        return list;
    }

    private static void addIfInside(List<int[]> list, int x, int y, int z, VoxelVolume volume) {
        if (volume.isInside(x, y, z)) {
            list.add(new int[]{x, y, z});
        }
    }

    /**
     * SURFACE: the exposed existing blocks in a sphere around the hit. VOLUME: every cell of that sphere.
     */
    private List<int[]> brushCells(VoxelHitResult hit, VoxelVolume volume) {
        int cx, cy, cz;
        // On a voxel hit the ball is centred on the hit block itself; on a ground hit it is
        // centred on the place cell.
        if (hit.type == VoxelHitResult.HitType.VOXEL) {
            cx = hit.hitX; cy = hit.hitY; cz = hit.hitZ;
        } else {
            cx = hit.placeX; cy = hit.placeY; cz = hit.placeZ;
        }
        int r = BRUSH_RADIUS;
        int limit = r * r + r; // (r + 0.5)^2 rounded down: a rounder ball than r^2
        List<int[]> list = new ArrayList<>();
        for (int y = cy - r; y <= cy + r; y++) {
            for (int z = cz - r; z <= cz + r; z++) {
                for (int x = cx - r; x <= cx + r; x++) {
                    // With r = 2 the limit is 6. An offset of (1,1,2) has d = 6 and is kept, while
                    // (2,2,0) has d = 8 and is skipped.
                    int d = (x - cx) * (x - cx) + (y - cy) * (y - cy) + (z - cz) * (z - cz);
                    if (d > limit || !volume.isInside(x, y, z)) continue;
                    // SURFACE only repaints solid blocks that have a non-solid neighbour, so it
                    // never adds blocks. VOLUME lists every in-ball cell, empty ones included.
                    if (brushScope == BrushScope.SURFACE) {
                        if (volume.isSolid(x, y, z) && isExposed(volume, x, y, z)) {
                            list.add(new int[]{x, y, z});
                        }
                    } else {
                        list.add(new int[]{x, y, z});
                    }
                }
            }
        }
        return list;
    }

    private static boolean isExposed(VoxelVolume v, int x, int y, int z) {
        return !v.isSolid(x + 1, y, z) || !v.isSolid(x - 1, y, z)
                || !v.isSolid(x, y + 1, z) || !v.isSolid(x, y - 1, z)
                || !v.isSolid(x, y, z + 1) || !v.isSolid(x, y, z - 1);
    }

    /**
     * Empty cells near the hit that rest against a block (or lie on the hit ground layer), each taken with
     * SPRAY_DENSITY chance from the current spray seed.
     */
    private List<int[]> sprayCells(VoxelHitResult hit, VoxelVolume volume) {
        // Spray is centred on the place cell, the empty side of the hit, since it fills empty
        // cells only.
        int cx = hit.placeX, cy = hit.placeY, cz = hit.placeZ;
        boolean groundHit = hit.type != VoxelHitResult.HitType.VOXEL;
        int r = SPRAY_RADIUS;
        int limit = r * r + r;
        // A new Random from the same seed replays the same sequence. nextFloat is drawn only for
        // cells that pass every filter, so editing the volume between preview and click can shift
        // the picks.
        Random rnd = new Random(spraySeed);
        List<int[]> list = new ArrayList<>();
        for (int y = cy - r; y <= cy + r; y++) {
            for (int z = cz - r; z <= cz + r; z++) {
                for (int x = cx - r; x <= cx + r; x++) {
                    int d = (x - cx) * (x - cx) + (y - cy) * (y - cy) + (z - cz) * (z - cz);
                    if (d > limit || !volume.isInside(x, y, z) || volume.isSolid(x, y, z)) continue;
                    // On a ground hit, cells in the hit layer count as on the surface even with no
                    // solid neighbour, so spray can cover bare ground.
                    boolean onSurface = (groundHit && y == cy)
                            || volume.isSolid(x + 1, y, z) || volume.isSolid(x - 1, y, z)
                            || volume.isSolid(x, y + 1, z) || volume.isSolid(x, y - 1, z)
                            || volume.isSolid(x, y, z + 1) || volume.isSolid(x, y, z - 1);
                    if (!onSurface) continue;
                    // Same seed and same candidates give the same picks for the preview and the click
                    if (rnd.nextFloat() < SPRAY_DENSITY) {
                        list.add(new int[]{x, y, z});
                    }
                }
            }
        }
        return list;
    }

    /** Unit normal of the hit face (place cell minus hit cell), or null for ground hits. */
    private static int[] faceNormal(VoxelHitResult hit) {
        if (hit.type != VoxelHitResult.HitType.VOXEL) return null;
        // For a hit block (5,2,5) with place cell (5,3,5), the normal is (0,1,0), the top face.
        return new int[]{hit.placeX - hit.hitX, hit.placeY - hit.hitY, hit.placeZ - hit.hitZ};
    }

    /**
     * The layer in front of the connected, coplanar region of blocks that show the hit face.
     */
    private List<int[]> extrudeCells(VoxelHitResult hit, VoxelVolume volume) {
        int[] n = faceNormal(hit);
        List<int[]> out = new ArrayList<>();
        // If the hit block itself cannot grow (its front cell is solid or outside the volume), the
        // result is an empty list.
        if (n == null || !canExtrude(volume, hit.hitX, hit.hitY, hit.hitZ, n)) return out;

        // The two in-plane axes
        int[][] steps;
        // The flood spreads only across the plane of the face. For a normal along X, it steps in Y
        // and Z.
        if (n[0] != 0) {
            steps = new int[][]{{0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        } else if (n[1] != 0) {
            steps = new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}};
        } else {
            steps = new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};
        }

        // Breadth-first flood fill. seen uses packed keys so each block enters the queue once, and
        // canExtrude admits only solid blocks whose front cell is in the volume and empty.
        Set<Long> seen = new HashSet<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{hit.hitX, hit.hitY, hit.hitZ});
        seen.add(key(hit.hitX, hit.hitY, hit.hitZ));
        while (!queue.isEmpty()) {
            int[] c = queue.poll();
            // For each region block, the output is the cell one step along the normal, which is
            // the new layer.
            out.add(new int[]{c[0] + n[0], c[1] + n[1], c[2] + n[2]});
            for (int[] s : steps) {
                int x = c[0] + s[0], y = c[1] + s[1], z = c[2] + s[2];
                if (canExtrude(volume, x, y, z, n) && seen.add(key(x, y, z))) {
                    queue.add(new int[]{x, y, z});
                }
            }
        }
        return out;
    }

    private static boolean canExtrude(VoxelVolume v, int x, int y, int z, int[] n) {
        // The block must be solid, and its neighbour along the normal must be inside the volume
        // and not solid.
        return v.isSolid(x, y, z) && v.isInside(x + n[0], y + n[1], z + n[2]) && !v.isSolid(x + n[0], y + n[1], z + n[2]);
    }

    // ------------------------------------------------------------------
    // Block choice (colour modes)
    // ------------------------------------------------------------------

    /** SINGLE places activeState; the other modes pick from the palette (the dock slot that holds activeState). */
    private void paintCells(String name, List<int[]> cells, class_2680 activeState, List<class_2680> palette, VoxelVolume volume, HistoryManager history) {
        // With an empty active slot no colour mode paints, and no history action is pushed.
        if (activeState == null) return; // nothing to place

        Map<Long, class_2680> changes = new LinkedHashMap<>();
        switch (brushColorMode) {
            case RANDOM: {
                // A new Random per click, seeded from the shared one, gives each cell an
                // independent uniform pick from the palette.
                Random rnd = new Random(random.nextLong());
                for (int[] c : cells) {
                    putCell(changes, volume, c[0], c[1], c[2], palette.get(rnd.nextInt(palette.size())));
                }
                break;
            }
            case GRADIENT: {
                List<class_2680> sorted = new ArrayList<>(palette);
                // The palette is copied before sorting, so the caller's list order is left as it
                // is. The sort runs from darkest to lightest.
                sorted.sort((a, b) -> Float.compare(brightness(a), brightness(b)));
                // Map along Y when the stroke spans several layers, else along its longest horizontal extent
                int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
                int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
                for (int[] c : cells) {
                    for (int i = 0; i < 3; i++) {
                        min[i] = Math.min(min[i], c[i]);
                        max[i] = Math.max(max[i], c[i]);
                    }
                }
                int axis = 1;
                // The stroke maps along Y when it covers more than one layer. On a flat stroke it
                // maps along the longer horizontal extent, with ties going to X.
                if (max[1] == min[1]) {
                    axis = (max[0] - min[0]) >= (max[2] - min[2]) ? 0 : 2;
                }
                int span = max[axis] - min[axis];
                for (int[] c : cells) {
                    // For cells from Y 0 to 9 with four blocks, Y 5 gives t = 0.556, so index 2. Y
                    // 9 gives t = 1, and the min caps the index at 3. A zero span gives every cell
                    // the darkest block.
                    float t = span == 0 ? 0.0f : (c[axis] - min[axis]) / (float) span;
                    int idx = Math.min(sorted.size() - 1, (int) (t * sorted.size()));
                    putCell(changes, volume, c[0], c[1], c[2], sorted.get(idx));
                }
                break;
            }
            case NATURAL: {
                for (int[] c : cells) {
                    putCell(changes, volume, c[0], c[1], c[2], naturalPick(c[0], c[1], c[2], palette));
                }
                break;
            }
            case SINGLE:
            default:
                for (int[] c : cells) {
                    putCell(changes, volume, c[0], c[1], c[2], activeState);
                }
                break;
        }
        apply(name, changes, volume, history);
    }

    private static float brightness(class_2680 state) {
        // Brightness is the HSB value of the cached block colour. Blocks without a cached colour
        // sort as 0.5, in the middle.
        Color c = ColorAnalyzer.BLOCK_COLOR_CACHE.get(state.method_26204());
        if (c == null) return 0.5f;
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[2];
    }

    /**
     * Voronoi-like clusters: one jittered seed per NATURAL_CELL³ lattice cell, each holding a block picked by
     * WorldEdit weight; a cell takes the block of its nearest seed.
     */
    private class_2680 naturalPick(int x, int y, int z, List<class_2680> palette) {
        float px = x + 0.5f, py = y + 0.5f, pz = z + 0.5f;
        // floorDiv keeps the lattice correct below zero: x = -1 falls in lattice cell -1, not 0.
        int lx = Math.floorDiv(x, NATURAL_CELL), ly = Math.floorDiv(y, NATURAL_CELL), lz = Math.floorDiv(z, NATURAL_CELL);
        float best = Float.MAX_VALUE;
        Random bestRnd = null;
        // The 27 lattice cells around the point are searched, and each has one seed placed within
        // its own 4-block span.
        for (int i = lx - 1; i <= lx + 1; i++) {
            for (int j = ly - 1; j <= ly + 1; j++) {
                for (int k = lz - 1; k <= lz + 1; k++) {
                    // The seed depends only on the session seed and the lattice coordinates, so a
                    // lattice cell always gets the same seed position and the same block across
                    // strokes.
                    Random rnd = new Random(naturalSeed ^ (i * 73856093L) ^ (j * 19349663L) ^ (k * 83492791L));
                    float sx = (i + rnd.nextFloat()) * NATURAL_CELL;
                    float sy = (j + rnd.nextFloat()) * NATURAL_CELL;
                    float sz = (k + rnd.nextFloat()) * NATURAL_CELL;
                    float d = (px - sx) * (px - sx) + (py - sy) * (py - sy) + (pz - sz) * (pz - sz);
                    if (d < best) {
                        best = d;
                        bestRnd = rnd;
                    }
                }
            }
        }
        int total = 0;
        for (class_2680 s : palette) total += WorldEditExporter.getWeight(s.method_26204());
        // The nearest seed's Random, already advanced by three nextFloat calls, makes the weighted
        // pick. With weights 3 and 1, a pick of 0 to 2 chooses the first block and 3 chooses the
        // second.
        int pick = bestRnd.nextInt(total);
        for (class_2680 s : palette) {
            pick -= WorldEditExporter.getWeight(s.method_26204());
            if (pick < 0) return s;
        }
        return palette.get(palette.size() - 1);
    }

    // ------------------------------------------------------------------
    // Applying an edit as one history action
    // ------------------------------------------------------------------

    private static class_2680 air() {
        // The default state of class_2246.field_10124 is what ERASER and Quick Erase write into a
        // cell.
        return class_2246.field_10124.method_9564();
    }

    private static long key(int x, int y, int z) {
        // Packs x into bits 42 and up, y into bits 21 to 41 and z into bits 0 to 20. apply unpacks
        // these with 21-bit masks. For example, (1,2,3) becomes 2^42 + 2·2^21 + 3.
        return ((long) x << 42) | ((long) y << 21) | (long) z;
    }

    private static void putCell(Map<Long, class_2680> changes, VoxelVolume volume, int x, int y, int z, class_2680 state) {
        // Cells outside the volume are dropped here. A repeated cell keeps its first map position
        // but takes the last state put.
        if (volume.isInside(x, y, z)) {
            changes.put(key(x, y, z), state);
        }
    }

    private static void apply(String name, Map<Long, class_2680> changes, VoxelVolume volume, HistoryManager history) {
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction(name);
        for (Map.Entry<Long, class_2680> e : changes.entrySet()) {
            long k = e.getKey();
            int x = (int) (k >>> 42);
            int y = (int) ((k >>> 21) & 0x1FFFFF);
            int z = (int) (k & 0x1FFFFF);
            // The old state is read before writing so the action can undo the change. A delta is
            // recorded only when setBlock returns true, and the action is pushed either way.
            class_2680 oldState = volume.getBlock(x, y, z);
            if (volume.setBlock(x, y, z, e.getValue())) {
                action.addDelta(x, y, z, oldState, e.getValue());
            }
        }
        history.pushAction(action);
    }
}
