package com.example.blockfinder.architect.hologram;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.network.BuildPlacementPacket;
import com.example.blockfinder.network.ModNetwork;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1074;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * In-world holograms of Architect projects: the projects exported from Architect Studio, the focused one,
 * its placement transform, the build progress read from the world and the placement through the build packet.
 * Holograms live in memory for the run.
 */
public final class HologramManager {

    /** How ghost blocks are drawn. */
    public enum DisplayMode {
        TRANSLUCENT("architect.hud.mode.translucent"),
        SOLID("architect.hud.mode.solid");

        private final String labelKey;

        DisplayMode(String labelKey) {
            this.labelKey = labelKey;
        }

        public String getLabel() {
            return class_1074.method_4662(labelKey);
        }

        private DisplayMode next() {
            DisplayMode[] all = values();
            return all[(ordinal() + 1) % all.length];
        }
    }

    /** One hologram: a private copy of a volume placed at an anchor with a rotation. */
    public static class HologramProject {
        private final String name;
        private final VoxelVolume volume;
        private final List<VoxelVolume.VoxelEntry> voxels;
        private class_2338 anchorPos;
        private int rotationDeg = 0;
        private DisplayMode displayMode;
        private boolean visible = true;
        private boolean showBoundingBox = true;

        // Published result of the last finished world scan
        private BitSet completed = new BitSet();
        private int completedCount = 0;
        private Set<class_2338> wrongPositions = Collections.emptySet();

        // Scan in progress (spread across ticks)
        private int scanCursor = -1;
        private boolean rescanRequested = true;
        private BitSet scanCompleted;
        private Set<class_2338> scanWrong;

        private HologramProject(String name, VoxelVolume volume, class_2338 anchorPos, DisplayMode displayMode) {
            this.name = name;
            this.volume = volume;
            this.voxels = volume.getAllVoxels();
            this.anchorPos = anchorPos;
            this.displayMode = displayMode;
        }

        public String getName() { return name; }
        public VoxelVolume getVolume() { return volume; }
        public class_2338 getAnchorPos() { return anchorPos; }
        public int getRotationDeg() { return rotationDeg; }
        public DisplayMode getDisplayMode() { return displayMode; }
        public boolean isVisible() { return visible; }
        public boolean isShowBoundingBox() { return showBoundingBox; }

        /** Number of blocks in the hologram. */
        public int getTotalCount() { return voxels.size(); }
        /** Number of blocks the world already holds as expected (last scan). */
        public int getCompletedCount() { return completedCount; }
        /** Number of world positions holding a different block than expected (last scan). */
        public int getWrongCount() { return wrongPositions.size(); }

        /** Local (unrotated) coordinates. */
        public boolean isVoxelCompleted(int x, int y, int z) {
            return completed.get(index(x, y, z));
        }

        private int index(int x, int y, int z) {
            return x + volume.getSizeX() * (y + volume.getSizeY() * z);
        }

        /** Forgets the scan results (the anchor or rotation changed) and asks for a new scan right away. */
        private void resetCompletion() {
            completed = new BitSet();
            completedCount = 0;
            wrongPositions = Collections.emptySet();
            scanCursor = -1;
            rescanRequested = true;
        }

        private void moveAnchor(class_2338 newAnchor) {
            anchorPos = newAnchor;
            resetCompletion();
        }

        /** Checks up to {@code budget} voxels against the world; publishes the results when the pass ends. */
        private void scanStep(class_638 world, int budget) {
            if (scanCursor < 0) {
                scanCursor = 0;
                scanCompleted = new BitSet();
                scanWrong = new HashSet<>();
                rescanRequested = false;
            }
            int end = Math.min(voxels.size(), scanCursor + budget);
            int sizeX = volume.getSizeX();
            int sizeZ = volume.getSizeZ();
            for (int i = scanCursor; i < end; i++) {
                VoxelVolume.VoxelEntry v = voxels.get(i);
                class_2338 offset = getRotatedOffset(v.x, v.y, v.z, sizeX, sizeZ, rotationDeg);
                class_2338 pos = anchorPos.method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260());
                if (!world.method_22340(pos)) continue;
                class_2680 worldState = world.method_8320(pos);
                if (worldState.method_26204() == v.state.method_26204()) {
                    scanCompleted.set(index(v.x, v.y, v.z));
                } else if (!worldState.method_26215() && !worldState.method_45474()) {
                    scanWrong.add(pos);
                }
            }
            scanCursor = end;
            if (scanCursor >= voxels.size()) {
                completed = scanCompleted;
                completedCount = scanCompleted.cardinality();
                wrongPositions = scanWrong;
                scanCursor = -1;
                scanCompleted = null;
                scanWrong = null;
            }
        }
    }

    /** The ghost voxel on the camera ray. */
    public static class TargetedGhostBlock {
        public final HologramProject project;
        public final class_2338 worldPos;
        public final int localX, localY, localZ;
        public final class_2680 expectedState;

        private TargetedGhostBlock(HologramProject project, class_2338 worldPos, int localX, int localY, int localZ, class_2680 expectedState) {
            this.project = project;
            this.worldPos = worldPos;
            this.localX = localX;
            this.localY = localY;
            this.localZ = localZ;
            this.expectedState = expectedState;
        }
    }

    /** 1.20.1 limit of a client-to-server custom payload. */
    private static final int MAX_PAYLOAD_BYTES = 32767;
    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int SCAN_BUDGET_PER_TICK = 8192;
    private static final double TARGET_RANGE = 20.0;

    private static final List<HologramProject> projects = new ArrayList<>();
    private static int focusedIndex = -1;
    private static boolean active = false;
    private static boolean transformMode = false;
    private static boolean buildPending = false;
    private static DisplayMode lastDisplayMode = DisplayMode.TRANSLUCENT;
    private static TargetedGhostBlock targetedGhostBlock = null;
    private static long lastScanTime = -SCAN_INTERVAL_TICKS;

    private HologramManager() {}

    // --- Projects ---

    /** Adds a hologram of {@code volume} (the caller hands over its own copy) at {@code anchor} and focuses it. */
    public static void addProject(String name, VoxelVolume volume, class_2338 anchor) {
        projects.add(new HologramProject(name, volume, anchor, lastDisplayMode));
        focusedIndex = projects.size() - 1;
    }

    private static void removeProject(HologramProject project) {
        projects.remove(project);
        if (focusedIndex >= projects.size()) focusedIndex = projects.size() - 1;
        if (targetedGhostBlock != null && targetedGhostBlock.project == project) targetedGhostBlock = null;
    }

    public static List<HologramProject> getActiveProjects() {
        return projects;
    }

    public static HologramProject getFocusedProject() {
        return focusedIndex >= 0 ? projects.get(focusedIndex) : null;
    }

    /** 0-based index of the focused project, -1 without projects. */
    public static int getFocusedIndex() {
        return focusedIndex;
    }

    public static void cycleFocusedProject(int delta) {
        if (projects.isEmpty()) return;
        focusedIndex = Math.floorMod(focusedIndex + delta, projects.size());
    }

    /** The projects drawn and targeted: only the focused one while a build is pending. */
    private static List<HologramProject> shownProjects() {
        List<HologramProject> shown = new ArrayList<>();
        if (buildPending) {
            HologramProject focused = getFocusedProject();
            if (focused != null) shown.add(focused);
        } else {
            for (HologramProject p : projects) {
                if (p.isVisible()) shown.add(p);
            }
        }
        return shown;
    }

    // --- Flags ---

    public static boolean isActive() { return active; }

    public static void setActive(boolean value) { active = value; }

    public static void toggleActive() { active = !active; }

    public static boolean isTransformMode() { return transformMode; }

    public static void setTransformMode(boolean value) { transformMode = value; }

    public static boolean isBuildPending() { return buildPending; }

    /** True also turns transform mode on. */
    public static void setBuildPending(boolean value) {
        buildPending = value;
        if (value) transformMode = true;
    }

    // --- Focused project's values ---

    public static DisplayMode getDisplayMode() {
        HologramProject focused = getFocusedProject();
        return focused != null ? focused.displayMode : lastDisplayMode;
    }

    public static void toggleDisplayMode() {
        lastDisplayMode = getDisplayMode().next();
        HologramProject focused = getFocusedProject();
        if (focused != null) focused.displayMode = lastDisplayMode;
    }

    public static int getRotationDeg() {
        HologramProject focused = getFocusedProject();
        return focused != null ? focused.rotationDeg : 0;
    }

    public static class_2338 getAnchorPos() {
        HologramProject focused = getFocusedProject();
        return focused != null ? focused.anchorPos : class_2338.field_10980;
    }

    // --- Transform ---

    /** Moves the focused project {@code forward} blocks along {@code facing} and {@code strafe} blocks to its right. */
    public static void nudgeRelative(class_2350 facing, int forward, int strafe) {
        HologramProject focused = getFocusedProject();
        if (focused == null) return;
        class_2350 right = facing.method_10170();
        int dx = facing.method_10148() * forward + right.method_10148() * strafe;
        int dz = facing.method_10165() * forward + right.method_10165() * strafe;
        focused.moveAnchor(focused.anchorPos.method_10069(dx, 0, dz));
    }

    public static void nudgeY(int dy) {
        HologramProject focused = getFocusedProject();
        if (focused == null) return;
        focused.moveAnchor(focused.anchorPos.method_10069(0, dy, 0));
    }

    /** Rotates the focused project by 90° clockwise (seen from above). */
    public static void rotateHologram() {
        HologramProject focused = getFocusedProject();
        if (focused == null) return;
        focused.rotationDeg = (focused.rotationDeg + 90) % 360;
        focused.resetCompletion();
    }

    /** Moves the focused project's anchor to the block under the crosshair. */
    public static void snapToLook(class_310 mc) {
        HologramProject focused = getFocusedProject();
        if (focused == null) return;
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            focused.moveAnchor(((class_3965) mc.field_1765).method_17777());
        }
    }

    /**
     * Offset from the anchor of local voxel (x, y, z) in a volume of sizeX × sizeZ rotated by rotDeg clockwise.
     * For 90° and 270° the footprint is sizeZ × sizeX.
     */
    public static class_2338 getRotatedOffset(int x, int y, int z, int sizeX, int sizeZ, int rotDeg) {
        switch (rotDeg) {
            case 90: return class_2338.field_10980.method_10069(sizeZ - 1 - z, y, x);
            case 180: return class_2338.field_10980.method_10069(sizeX - 1 - x, y, sizeZ - 1 - z);
            case 270: return class_2338.field_10980.method_10069(z, y, sizeX - 1 - x);
            default: return class_2338.field_10980.method_10069(x, y, z);
        }
    }

    // --- World state ---

    /**
     * Compares the visible projects with the world: every {@value #SCAN_INTERVAL_TICKS} ticks (or right after a
     * project moved) a scan pass starts; each tick checks at most {@value #SCAN_BUDGET_PER_TICK} voxels per project.
     */
    public static void updateWorldCompletion(class_638 world, long gameTime) {
        if (!active || projects.isEmpty()) return;
        boolean newPass = gameTime - lastScanTime >= SCAN_INTERVAL_TICKS || gameTime < lastScanTime;
        if (newPass) lastScanTime = gameTime;
        for (HologramProject p : projects) {
            if (!p.isVisible()) continue;
            if (p.scanCursor < 0 && !newPass && !p.rescanRequested) continue;
            p.scanStep(world, SCAN_BUDGET_PER_TICK);
        }
    }

    /** World positions of the shown projects that hold a different block than the hologram expects. */
    public static Set<class_2338> getAllWrongVoxelPositions() {
        List<HologramProject> shown = shownProjects();
        if (shown.size() == 1) return shown.get(0).wrongPositions;
        Set<class_2338> all = new HashSet<>();
        for (HologramProject p : shown) all.addAll(p.wrongPositions);
        return all;
    }

    public static TargetedGhostBlock getTargetedGhostBlock() {
        return targetedGhostBlock;
    }

    /** Finds the first not-yet-built ghost voxel on the camera ray. */
    public static void updateTargetedVoxel(class_310 mc) {
        targetedGhostBlock = null;
        class_746 player = mc.field_1724;
        if (!active || player == null) return;
        List<HologramProject> shown = shownProjects();
        if (shown.isEmpty()) return;

        class_243 eye = player.method_33571();
        class_243 dir = player.method_5720();
        double ox = eye.field_1352, oy = eye.field_1351, oz = eye.field_1350;
        double dx = dir.field_1352, dy = dir.field_1351, dz = dir.field_1350;

        // Voxel walk along the ray (Amanatides & Woo)
        int bx = (int) Math.floor(ox), by = (int) Math.floor(oy), bz = (int) Math.floor(oz);
        int stepX = dx > 0 ? 1 : -1, stepY = dy > 0 ? 1 : -1, stepZ = dz > 0 ? 1 : -1;
        double tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);
        double tMaxX = dx == 0 ? Double.POSITIVE_INFINITY : (dx > 0 ? bx + 1 - ox : ox - bx) * tDeltaX;
        double tMaxY = dy == 0 ? Double.POSITIVE_INFINITY : (dy > 0 ? by + 1 - oy : oy - by) * tDeltaY;
        double tMaxZ = dz == 0 ? Double.POSITIVE_INFINITY : (dz > 0 ? bz + 1 - oz : oz - bz) * tDeltaZ;

        double t = 0;
        while (t <= TARGET_RANGE) {
            TargetedGhostBlock hit = ghostAt(shown, bx, by, bz);
            if (hit != null) {
                targetedGhostBlock = hit;
                return;
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                bx += stepX; t = tMaxX; tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                by += stepY; t = tMaxY; tMaxY += tDeltaY;
            } else {
                bz += stepZ; t = tMaxZ; tMaxZ += tDeltaZ;
            }
        }
    }

    private static TargetedGhostBlock ghostAt(List<HologramProject> shown, int wx, int wy, int wz) {
        for (HologramProject p : shown) {
            VoxelVolume volume = p.volume;
            int sizeX = volume.getSizeX();
            int sizeZ = volume.getSizeZ();
            int ox = wx - p.anchorPos.method_10263();
            int oy = wy - p.anchorPos.method_10264();
            int oz = wz - p.anchorPos.method_10260();
            // Inverse of getRotatedOffset
            int lx, lz;
            switch (p.rotationDeg) {
                case 90: lx = oz; lz = sizeZ - 1 - ox; break;
                case 180: lx = sizeX - 1 - ox; lz = sizeZ - 1 - oz; break;
                case 270: lx = sizeX - 1 - oz; lz = ox; break;
                default: lx = ox; lz = oz; break;
            }
            if (!volume.isInside(lx, oy, lz)) continue;
            class_2680 expected = volume.getBlock(lx, oy, lz);
            if (expected.method_26215() || p.isVoxelCompleted(lx, oy, lz)) continue;
            return new TargetedGhostBlock(p, p.anchorPos.method_10069(ox, oy, oz), lx, oy, lz, expected);
        }
        return null;
    }

    // --- Placement ---

    /** Places the focused project's blocks through the build packet, or explains that the server can't take them. */
    public static void confirmPlacement(class_310 mc) {
        HologramProject focused = getFocusedProject();
        if (focused == null) {
            chat(mc, class_2561.method_43471("architect.key.placement_no_project"));
            return;
        }
        if (ModNetwork.isServerModded()) {
            for (BuildPlacementPacket part : createPlacementPackets(focused)) {
                ModNetwork.sendToServer(part);
            }
            focused.resetCompletion();
            chat(mc, class_2561.method_43469("architect.key.placement_sent", focused.getTotalCount(), focused.name));
        } else {
            chat(mc, class_2561.method_43471("architect.key.placement_unsupported"));
        }
        buildPending = false;
        transformMode = false;
    }

    /** Drops the pending project, or only leaves transform mode when no build is pending. */
    public static void cancelPlacement(class_310 mc) {
        if (buildPending) {
            HologramProject focused = getFocusedProject();
            if (focused != null) removeProject(focused);
            buildPending = false;
            transformMode = false;
            chat(mc, class_2561.method_43471("architect.key.placement_cancelled"));
        } else {
            transformMode = false;
            chat(mc, class_2561.method_43471("architect.key.transform_off"));
        }
    }

    /**
     * The project's voxels (rotated offsets from its anchor, block ids) as build packets whose encoding
     * stays within {@link #MAX_PAYLOAD_BYTES} each.
     */
    private static List<BuildPlacementPacket> createPlacementPackets(HologramProject project) {
        class_2338 anchor = project.anchorPos;
        int sizeX = project.volume.getSizeX();
        int sizeZ = project.volume.getSizeZ();
        int headerBytes = encodedSize(new BuildPlacementPacket(anchor, List.of()));

        List<BuildPlacementPacket> parts = new ArrayList<>();
        List<BuildPlacementPacket.VoxelData> current = new ArrayList<>();
        int currentBytes = headerBytes;
        for (VoxelVolume.VoxelEntry v : project.voxels) {
            class_2338 offset = getRotatedOffset(v.x, v.y, v.z, sizeX, sizeZ, project.rotationDeg);
            String id = class_7923.field_41175.method_10221(v.state.method_26204()).toString();
            BuildPlacementPacket.VoxelData data = new BuildPlacementPacket.VoxelData(
                    (short) offset.method_10263(), (short) offset.method_10264(), (short) offset.method_10260(), id);
            // Bytes one voxel adds, measured with the packet's own encoding
            int voxelBytes = encodedSize(new BuildPlacementPacket(anchor, List.of(data))) - headerBytes;
            if (!current.isEmpty() && currentBytes + voxelBytes > MAX_PAYLOAD_BYTES) {
                parts.add(new BuildPlacementPacket(anchor, current));
                current = new ArrayList<>();
                currentBytes = headerBytes;
            }
            current.add(data);
            currentBytes += voxelBytes;
        }
        if (!current.isEmpty()) parts.add(new BuildPlacementPacket(anchor, current));
        return parts;
    }

    private static int encodedSize(BuildPlacementPacket packet) {
        class_2540 buf = PacketByteBufs.create();
        BuildPlacementPacket.encode(packet, buf);
        return buf.readableBytes();
    }

    private static void chat(class_310 mc, class_2561 message) {
        mc.field_1724.method_43496(message);
    }
}
