package com.example.blockfinder.architect.selection;

import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * CAD-style selection in the Architect canvas.
 *
 * The volume keeps the selected blocks until {@link #commit}: the selection is a "floating" copy of them
 * (moved, rotated and mirrored on its own) drawn over the volume at its offset. {@code commit} removes the
 * originals and writes the floating copy in one undoable action; {@code deleteSelected} removes the originals;
 * {@code duplicate} writes the copy and keeps the originals; {@code clearSelection} and {@code cancel} only drop
 * the selection and leave the volume as it is.
 *
 * Starting a new selection (marquee, single click, select all) first writes a selection that was moved,
 * rotated or mirrored; an additive start keeps it selected at its new place.
 */
public class CadSelectionManager {

    public enum SelectMode {
        BOX_3D("\u25a6", "architect.cad.mode.box_3d"),
        VISIBLE_2D("\u25ad", "architect.cad.mode.visible_2d"),
        XRAY_2D("\u25c8", "architect.cad.mode.xray_2d");

        public final String icon;
        private final String key;

        SelectMode(String icon, String key) {
            this.icon = icon;
            this.key = key;
        }

        public String getLabel() {
            return class_1074.method_4662(key, new Object[0]);
        }
    }

    private SelectMode selectMode = SelectMode.BOX_3D;

    // Selected blocks as they stand in the volume (packed volume position -> state); commit and delete remove them
    private final Map<Long, class_2680> sourceBlocks = new LinkedHashMap<>();
    // The floating copy (packed local position -> state); drawn and written at local + offset
    private final Map<Long, class_2680> floating = new LinkedHashMap<>();
    private int offsetX, offsetY, offsetZ;
    private boolean reshaped = false; // rotated or mirrored since it was selected

    // 3D box marquee (grid cells)
    private boolean marquee3D = false;
    private int m3StartX, m3StartY, m3StartZ, m3EndX, m3EndY, m3EndZ;

    // 2D screen marquee
    private boolean marquee2D = false;
    private double m2StartX, m2StartY, m2EndX, m2EndY;

    // ------------------------------------------------------------------
    // Packed positions: 21 signed bits per axis
    // ------------------------------------------------------------------

    private static long pack(int x, int y, int z) {
        return ((long) (x & 0x1FFFFF) << 42) | ((long) (y & 0x1FFFFF) << 21) | (long) (z & 0x1FFFFF);
    }

    public static int unpackX(long packed) {
        return (int) ((packed << 1) >> 43);
    }

    public static int unpackY(long packed) {
        return (int) ((packed << 22) >> 43);
    }

    public static int unpackZ(long packed) {
        return (int) ((packed << 43) >> 43);
    }

    // ------------------------------------------------------------------
    // State read by the screen and the renderer
    // ------------------------------------------------------------------

    public boolean hasSelection() {
        return !floating.isEmpty();
    }

    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public int getOffsetZ() { return offsetZ; }

    public Map<Long, class_2680> getFloatingVoxels() {
        return floating;
    }

    /** Inclusive {minX,minY,minZ,maxX,maxY,maxZ} of the floating selection with its offset, or null. */
    public int[] getBoundingBox() {
        int[] b = getLocalBounds();
        if (b == null) return null;
        return new int[]{b[0] + offsetX, b[1] + offsetY, b[2] + offsetZ, b[3] + offsetX, b[4] + offsetY, b[5] + offsetZ};
    }

    public boolean isMarquee3DDragging() {
        return marquee3D;
    }

    public int[] getMarquee3DBounds() {
        if (!marquee3D) return null;
        return new int[]{
                Math.min(m3StartX, m3EndX), Math.min(m3StartY, m3EndY), Math.min(m3StartZ, m3EndZ),
                Math.max(m3StartX, m3EndX), Math.max(m3StartY, m3EndY), Math.max(m3StartZ, m3EndZ)};
    }

    public boolean isMarquee2DDragging() {
        return marquee2D;
    }

    /** {x1,y1,x2,y2} in screen coordinates, min to max, or null. */
    public double[] getMarquee2DRect() {
        if (!marquee2D) return null;
        return new double[]{
                Math.min(m2StartX, m2EndX), Math.min(m2StartY, m2EndY),
                Math.max(m2StartX, m2EndX), Math.max(m2StartY, m2EndY)};
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(SelectMode mode) {
        this.selectMode = mode;
    }

    /** e.g. "12 blocks · 3×2×4 · offset +1,0,0". */
    public String getSelectionTelemetry() {
        int[] b = getLocalBounds();
        return class_1074.method_4662("architect.cad.telemetry", new Object[]{
                floating.size(), b[3] - b[0] + 1, b[4] - b[1] + 1, b[5] - b[2] + 1,
                signed(offsetX), signed(offsetY), signed(offsetZ)});
    }

    private static String signed(int v) {
        return v > 0 ? "+" + v : String.valueOf(v);
    }

    // ------------------------------------------------------------------
    // Selecting
    // ------------------------------------------------------------------

    public void start3DMarquee(int x, int y, int z, boolean additive, VoxelVolume volume, HistoryManager history) {
        beginSelecting(additive, volume, history);
        marquee2D = false;
        marquee3D = true;
        m3StartX = m3EndX = x;
        m3StartY = m3EndY = y;
        m3StartZ = m3EndZ = z;
    }

    public void update3DMarquee(int x, int y, int z) {
        m3EndX = x;
        m3EndY = y;
        m3EndZ = z;
    }

    public void finish3DMarquee(VoxelVolume volume) {
        int[] b = getMarquee3DBounds();
        marquee3D = false;
        int maxX = Math.min(b[3], volume.getSizeX() - 1);
        int maxY = Math.min(b[4], volume.getSizeY() - 1);
        int maxZ = Math.min(b[5], volume.getSizeZ() - 1);
        for (int y = Math.max(0, b[1]); y <= maxY; y++) {
            for (int z = Math.max(0, b[2]); z <= maxZ; z++) {
                for (int x = Math.max(0, b[0]); x <= maxX; x++) {
                    if (volume.isSolid(x, y, z)) {
                        add(x, y, z, volume.getBlock(x, y, z));
                    }
                }
            }
        }
    }

    public void start2DMarquee(double mx, double my, boolean additive, VoxelVolume volume, HistoryManager history) {
        beginSelecting(additive, volume, history);
        marquee3D = false;
        marquee2D = true;
        m2StartX = m2EndX = mx;
        m2StartY = m2EndY = my;
    }

    public void update2DMarquee(double mx, double my) {
        m2EndX = mx;
        m2EndY = my;
    }

    /**
     * Selects the voxels whose centre projects inside the marquee, through the same model-view the renderer
     * uses. VISIBLE_2D keeps only those the camera can see (an open face in view); XRAY_2D keeps all of them.
     */
    public void finish2DMarquee(Matrix4f modelView, int centerX, int centerY, float yaw, float pitch, float baseScale,
                                float panX, float panY, int gridElevationY, VoxelVolume volume) {
        double[] rect = getMarquee2DRect();
        marquee2D = false;

        boolean visibleOnly = selectMode == SelectMode.VISIBLE_2D;
        // Larger GUI z is nearer the viewer: +z in screen space, taken back into canvas space
        Vector3f toViewer = new Matrix4f(modelView).invert().transformDirection(new Vector3f(0.0f, 0.0f, 1.0f));
        List<VoxelVolume.VoxelEntry> candidates = visibleOnly ? volume.getVisibleVoxels() : volume.getAllVoxels();
        Vector3f p = new Vector3f();
        for (VoxelVolume.VoxelEntry v : candidates) {
            modelView.transformPosition(v.x + 0.5f, v.y + 0.5f, v.z + 0.5f, p);
            if (p.x < rect[0] || p.x > rect[2] || p.y < rect[1] || p.y > rect[3]) continue;
            if (visibleOnly && !isVisible(volume, v.x, v.y, v.z, toViewer)) continue;
            add(v.x, v.y, v.z, v.state);
        }
    }

    public void cancelMarquee() {
        marquee2D = false;
        marquee3D = false;
    }

    /**
     * Click on one voxel. Without {@code additive} it replaces the selection; with {@code toggle} a voxel already
     * selected is taken out again.
     */
    public void selectSingle(int x, int y, int z, class_2680 state, boolean additive, boolean toggle, VoxelVolume volume, HistoryManager history) {
        beginSelecting(additive, volume, history);
        // Writing a moved selection may have changed or emptied the cell, so it is read again
        if (!volume.isSolid(x, y, z)) return;
        long key = pack(x, y, z);
        if (toggle && floating.containsKey(key)) {
            floating.remove(key);
            sourceBlocks.remove(key);
            if (floating.isEmpty()) {
                drop();
            }
            return;
        }
        add(x, y, z, volume.getBlock(x, y, z));
    }

    public void selectAll(VoxelVolume volume, HistoryManager history) {
        beginSelecting(false, volume, history);
        for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
            add(v.x, v.y, v.z, v.state);
        }
    }

    // ------------------------------------------------------------------
    // Transforming the floating copy (no history: the volume does not change)
    // ------------------------------------------------------------------

    public void translate(int dx, int dy, int dz, VoxelVolume volume) {
        int[] b = getBoundingBox();
        if (b == null) return;
        // Refuse a move that would carry blocks out of the canvas
        if (b[0] + dx < 0 || b[1] + dy < 0 || b[2] + dz < 0
                || b[3] + dx >= volume.getSizeX() || b[4] + dy >= volume.getSizeY() || b[5] + dz >= volume.getSizeZ()) {
            return;
        }
        offsetX += dx;
        offsetY += dy;
        offsetZ += dz;
    }

    /** Quarter turn about the vertical axis through the selection's centre; block states turn with it. */
    public void rotateY(boolean clockwise, VoxelVolume volume) {
        int[] b = getLocalBounds();
        if (b == null) return;
        int w = b[3] - b[0];
        int d = b[5] - b[2];
        // Keep the centre in place (the two shifts cancel out over a full turn)
        int newMinX = b[0] + (w - d) / 2;
        int newMinZ = b[2] + (d - w) / 2;
        class_2470 rotation = clockwise ? class_2470.field_11463 : class_2470.field_11465;

        Map<Long, class_2680> turned = new LinkedHashMap<>();
        for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
            int x = unpackX(e.getKey()), y = unpackY(e.getKey()), z = unpackZ(e.getKey());
            int nx, nz;
            if (clockwise) {
                // north (-Z) turns to east (+X)
                nx = newMinX + (b[5] - z);
                nz = newMinZ + (x - b[0]);
            } else {
                nx = newMinX + (z - b[2]);
                nz = newMinZ + (b[3] - x);
            }
            turned.put(pack(nx, y, nz), e.getValue().method_26186(rotation));
        }
        floating.clear();
        floating.putAll(turned);
        reshaped = true;
        keepInside(volume);
    }

    /** Mirror across the selection's centre along X or Z; block states are mirrored too. */
    public void flip(class_2350.class_2351 axis, VoxelVolume volume) {
        int[] b = getLocalBounds();
        if (b == null) return;
        boolean alongX = axis == class_2350.class_2351.field_11048;
        // FRONT_BACK swaps east and west (x mirrored), LEFT_RIGHT swaps north and south (z mirrored)
        class_2415 mirror = alongX ? class_2415.field_11301 : class_2415.field_11300;

        Map<Long, class_2680> mirrored = new LinkedHashMap<>();
        for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
            int x = unpackX(e.getKey()), y = unpackY(e.getKey()), z = unpackZ(e.getKey());
            if (alongX) {
                x = b[0] + b[3] - x;
            } else {
                z = b[2] + b[5] - z;
            }
            mirrored.put(pack(x, y, z), e.getValue().method_26185(mirror));
        }
        floating.clear();
        floating.putAll(mirrored);
        reshaped = true;
    }

    // ------------------------------------------------------------------
    // Writing to the volume (each one undoable action)
    // ------------------------------------------------------------------

    /** Removes the originals, writes the floating copy at its offset and drops the selection. */
    public void commit(VoxelVolume volume, HistoryManager history) {
        if (!hasSelection()) return;
        write("Commit Selection", true, volume, history);
        drop();
    }

    /**
     * Writes the floating copy at its offset and keeps the originals. The selection stays as a free copy
     * (without originals), so it can be moved and stamped again, or committed elsewhere.
     */
    public void duplicate(VoxelVolume volume, HistoryManager history) {
        if (!hasSelection()) return;
        write("Duplicate Selection", false, volume, history);
        sourceBlocks.clear();
    }

    /** Removes the selected blocks from the volume and drops the selection. */
    public void deleteSelected(VoxelVolume volume, HistoryManager history) {
        if (!hasSelection()) return;
        Map<Long, class_2680> changes = new LinkedHashMap<>();
        addSourceRemovals(changes, volume);
        apply("Delete Selection", changes, volume, history);
        drop();
    }

    /** Drops the selection; the volume stays as it is. */
    public void clearSelection(VoxelVolume volume, HistoryManager history) {
        drop();
    }

    /** Drops the selection and any move, turn or mirror of it; the volume stays as it is. */
    public void cancel(VoxelVolume volume) {
        drop();
        cancelMarquee();
    }

    // ------------------------------------------------------------------
    // Internals
    // ------------------------------------------------------------------

    private boolean isTransformed() {
        return offsetX != 0 || offsetY != 0 || offsetZ != 0 || reshaped;
    }

    /**
     * Before a new selection: a moved/turned/mirrored selection is written first. Non-additive starts then drop
     * it; additive starts keep it selected where it now stands.
     */
    private void beginSelecting(boolean additive, VoxelVolume volume, HistoryManager history) {
        if (!hasSelection()) {
            drop();
            return;
        }
        if (!additive) {
            if (isTransformed()) {
                write("Commit Selection", true, volume, history);
            }
            drop();
            return;
        }
        if (isTransformed()) {
            write("Commit Selection", true, volume, history);
            // The written copy becomes the selection, back in place
            Map<Long, class_2680> placed = new LinkedHashMap<>();
            for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
                int x = unpackX(e.getKey()) + offsetX, y = unpackY(e.getKey()) + offsetY, z = unpackZ(e.getKey()) + offsetZ;
                if (volume.isInside(x, y, z)) {
                    placed.put(pack(x, y, z), e.getValue());
                }
            }
            drop();
            for (Map.Entry<Long, class_2680> e : placed.entrySet()) {
                sourceBlocks.put(e.getKey(), e.getValue());
                floating.put(e.getKey(), e.getValue());
            }
        }
    }

    private void add(int x, int y, int z, class_2680 state) {
        if (state == null || state.method_26215()) return;
        long key = pack(x, y, z);
        sourceBlocks.put(key, state);
        floating.put(key, state);
    }

    private void drop() {
        sourceBlocks.clear();
        floating.clear();
        offsetX = offsetY = offsetZ = 0;
        reshaped = false;
    }

    /** Inclusive bounds of the floating keys, without the offset; null without a selection. */
    private int[] getLocalBounds() {
        if (floating.isEmpty()) return null;
        int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (long k : floating.keySet()) {
            int x = unpackX(k), y = unpackY(k), z = unpackZ(k);
            b[0] = Math.min(b[0], x);
            b[1] = Math.min(b[1], y);
            b[2] = Math.min(b[2], z);
            b[3] = Math.max(b[3], x);
            b[4] = Math.max(b[4], y);
            b[5] = Math.max(b[5], z);
        }
        return b;
    }

    /** After a turn, shift the offset so the selection lies inside the canvas where it fits. */
    private void keepInside(VoxelVolume volume) {
        int[] b = getBoundingBox();
        int[] size = {volume.getSizeX(), volume.getSizeY(), volume.getSizeZ()};
        int[] shift = new int[3];
        for (int i = 0; i < 3; i++) {
            if (b[i] < 0) {
                shift[i] = -b[i];
            } else if (b[i + 3] >= size[i]) {
                shift[i] = -Math.min(b[i], b[i + 3] - size[i] + 1);
            }
        }
        offsetX += shift[0];
        offsetY += shift[1];
        offsetZ += shift[2];
    }

    /** Removal of each original still standing in the volume as it was selected. */
    private void addSourceRemovals(Map<Long, class_2680> changes, VoxelVolume volume) {
        class_2680 air = class_2246.field_10124.method_9564();
        for (Map.Entry<Long, class_2680> e : sourceBlocks.entrySet()) {
            int x = unpackX(e.getKey()), y = unpackY(e.getKey()), z = unpackZ(e.getKey());
            if (volume.getBlock(x, y, z) == e.getValue()) {
                changes.put(e.getKey(), air);
            }
        }
    }

    private void write(String name, boolean removeSources, VoxelVolume volume, HistoryManager history) {
        Map<Long, class_2680> changes = new LinkedHashMap<>();
        if (removeSources) {
            addSourceRemovals(changes, volume);
        }
        for (Map.Entry<Long, class_2680> e : floating.entrySet()) {
            int x = unpackX(e.getKey()) + offsetX, y = unpackY(e.getKey()) + offsetY, z = unpackZ(e.getKey()) + offsetZ;
            if (volume.isInside(x, y, z)) {
                changes.put(pack(x, y, z), e.getValue());
            }
        }
        apply(name, changes, volume, history);
    }

    private static void apply(String name, Map<Long, class_2680> changes, VoxelVolume volume, HistoryManager history) {
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction(name);
        for (Map.Entry<Long, class_2680> e : changes.entrySet()) {
            int x = unpackX(e.getKey()), y = unpackY(e.getKey()), z = unpackZ(e.getKey());
            class_2680 oldState = volume.getBlock(x, y, z);
            if (volume.setBlock(x, y, z, e.getValue())) {
                action.addDelta(x, y, z, oldState, e.getValue());
            }
        }
        history.pushAction(action);
    }

    // Sample points on a face, in face-plane units: off the face centre so a ray never runs exactly along a grid edge
    private static final float[][] FACE_SAMPLES = {{0.25f, 0.25f}, {0.25f, 0.75f}, {0.75f, 0.25f}, {0.75f, 0.75f}};
    private static final int[][] NORMALS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    /**
     * A voxel is visible when one of its faces turned towards the viewer is open (no block in front of it) and a
     * ray from a point of that face towards the viewer leaves the canvas without meeting a solid voxel.
     */
    private static boolean isVisible(VoxelVolume volume, int x, int y, int z, Vector3f dir) {
        float[] d = {dir.x, dir.y, dir.z};
        for (int[] n : NORMALS) {
            if (n[0] * d[0] + n[1] * d[1] + n[2] * d[2] <= 0.0f) continue;
            int fx = x + n[0], fy = y + n[1], fz = z + n[2];
            if (!volume.isInside(fx, fy, fz)) return true;
            if (volume.isSolid(fx, fy, fz)) continue;
            int axis = n[0] != 0 ? 0 : (n[1] != 0 ? 1 : 2);
            int u = axis == 0 ? 1 : 0;
            int w = axis == 2 ? 1 : 2;
            for (float[] sample : FACE_SAMPLES) {
                float[] o = {x, y, z};
                o[axis] += n[axis] > 0 ? 1.0f : 0.0f; // on the face plane
                o[u] += sample[0];
                o[w] += sample[1];
                if (rayLeavesCanvas(volume, o, new int[]{fx, fy, fz}, d)) return true;
            }
        }
        return false;
    }

    /** Grid walk (3D DDA) from point {@code o} inside cell {@code c}: true when it leaves the canvas before a solid voxel. */
    private static boolean rayLeavesCanvas(VoxelVolume volume, float[] o, int[] c, float[] d) {
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            if (d[i] > 0) {
                step[i] = 1;
                tDelta[i] = 1.0 / d[i];
                tMax[i] = (c[i] + 1 - o[i]) / d[i];
            } else if (d[i] < 0) {
                step[i] = -1;
                tDelta[i] = -1.0 / d[i];
                tMax[i] = (c[i] - o[i]) / d[i];
            } else {
                tDelta[i] = Double.POSITIVE_INFINITY;
                tMax[i] = Double.POSITIVE_INFINITY;
            }
        }
        int[] cell = {c[0], c[1], c[2]};
        int guard = volume.getSizeX() + volume.getSizeY() + volume.getSizeZ() + 3;
        for (int i = 0; i < guard; i++) {
            int a = tMax[0] <= tMax[1] ? (tMax[0] <= tMax[2] ? 0 : 2) : (tMax[1] <= tMax[2] ? 1 : 2);
            cell[a] += step[a];
            tMax[a] += tDelta[a];
            if (!volume.isInside(cell[0], cell[1], cell[2])) return true;
            if (volume.isSolid(cell[0], cell[1], cell[2])) return false;
        }
        return true;
    }
}
