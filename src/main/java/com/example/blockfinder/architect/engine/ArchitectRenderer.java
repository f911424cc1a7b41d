/*
 * Draws a voxel volume into a GUI viewport as a small 3D scene. renderViewport builds one
 * transform (viewport centre plus pan, a uniform fit scale with Y flipped, pitch and yaw
 * rotations, then a shift that centres the volume on X and Z), and every later pass draws in that
 * space. The passes run in a fixed order: the optional floor grid and bounding cage, the visible
 * voxels, optional per-voxel wireframes, the lifted selection with its marker overlay and bounding
 * box, the 3D marquee box, and last the active tool's hover preview with its outlines. Voxel
 * geometry goes into a shared buffer source, while grids and outlines are written as coloured line
 * segments through the tesselator, so the buffer source is flushed before each line pass. Block
 * models used for item-style rendering are kept in a static per-block cache that clearModelCache
 * empties.
 */
package com.example.blockfinder.architect.engine;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;
import com.example.blockfinder.architect.tools.ToolManager;
import com.example.blockfinder.architect.tools.VoxelTool;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_757;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * All methods are static, and the only mutable shared state is MODEL_CACHE.
 */
public class ArchitectRenderer {

    // Studio lighting directions in view-space coordinates (direction to the light source).
    private static final Vector3f STUDIO_KEY_LIGHT = new Vector3f(-0.2f, -0.4f, 0.85f).normalize();
    private static final Vector3f STUDIO_FILL_LIGHT = new Vector3f(0.3f, -0.2f, 0.9f).normalize();

    /**
     * renderViewport fills this lazily through computeIfAbsent, so each block's item model is
     * looked up once and reused across frames until clearModelCache runs. Keys are blocks, not
     * block states, so every state of one block shares a single model.
     */
    private static final Map<class_2248, class_1087> MODEL_CACHE = new HashMap<>();

    /**
     * Empties the per-block model cache. The next renderViewport call rebuilds entries on demand.
     */
    public static void clearModelCache() {
        MODEL_CACHE.clear();
    }

    /**
     * Emits two vertices with the same colour, both transformed by mat. Under the line mode that
     * callers set up, each consecutive pair forms one segment, so every call adds exactly one
     * line.
     */
    private static void drawGridLine(class_287 buffer, Matrix4f mat, float x1, float y1, float z1, float x2, float y2, float z2, float r, float g, float b, float a) {
        buffer.method_22918(mat, x1, y1, z1).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(mat, x2, y2, z2).method_22915(r, g, b, a).method_1344();
    }

    /**
     * Draws the floor grid at height gridElevationY and a 12-edge cage from Y=0 to Y=sizeY, all
     * queued in one line batch that is submitted at the end. The elevation moves only the grid,
     * and the cage stays at 0..sizeY. With sizeX=4 and sizeZ=3 it draws 4 lines along X (z = 0..3)
     * and 5 along Z (x = 0..4). Only the z=0 line is tinted red and only the x=0 line blue, which
     * marks the two axes.
     */
    public static void renderBlenderGrid(class_4587 pose, int sizeX, int sizeY, int sizeZ, int gridElevationY) {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.depthMask(true);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Every segment from the loops and cage calls below accumulates in this buffer until the
        // single submission at the end of the method.
        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        // Line mode with per-vertex colors so axis lines can be colored separately
        buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);

        Matrix4f mat = pose.method_23760().method_23761();

        float y0 = gridElevationY;

        // Grid line color (subtle transparent slate gray)
        float rGrid = 0.32f, gGrid = 0.38f, bGrid = 0.46f, aGrid = 0.45f;

        // Axis X (+X Red axis along Z=0)
        float rAxisX = 0.9f, gAxisX = 0.25f, bAxisX = 0.25f, aAxis = 0.9f;
        // Axis Z (+Z Blue axis along X=0)
        float rAxisZ = 0.2f, gAxisZ = 0.75f, bAxisZ = 0.95f;

        // Draw grid lines parallel to X-axis (varying Z)
        for (int z = 0; z <= sizeZ; z++) {
            // The loop bound is inclusive, so sizeZ+1 lines are drawn and both the near and far
            // edges of the floor are covered.
            boolean isAxis = (z == 0);
            float r = isAxis ? rAxisX : rGrid;
            float g = isAxis ? gAxisX : gGrid;
            float b = isAxis ? bAxisX : bGrid;
            float a = isAxis ? aAxis : aGrid;
            // draw line along X from 0 to sizeX at Z = z
            drawGridLine(buffer, mat, 0, y0, z, sizeX, y0, z, r, g, b, a);
        }

        // Draw grid lines parallel to Z-axis (varying X)
        for (int x = 0; x <= sizeX; x++) {
            // This loop is inclusive like the one above, giving sizeX+1 lines. The axis colour is
            // picked only at x == 0.
            boolean isAxis = (x == 0);
            float r = isAxis ? rAxisZ : rGrid;
            float g = isAxis ? gAxisZ : gGrid;
            float b = isAxis ? bAxisZ : bGrid;
            float a = isAxis ? aAxis : aGrid;
            // draw line along Z from 0 to sizeZ at X = x
            drawGridLine(buffer, mat, x, y0, 0, x, y0, sizeZ, r, g, b, a);
        }

        // Wireframe bounding cage representing the volume's 3D size
        float rCage = 0.22f, gCage = 0.26f, bCage = 0.35f, aCage = 0.25f;
        // Bottom square of the wireframe cage at Y=0
        drawGridLine(buffer, mat, 0, 0, 0, sizeX, 0, 0, rCage, gCage, bCage, aCage);
        // The bottom square is walked corner to corner and closes back at the origin. The top
        // square below repeats this at Y=sizeY.
        drawGridLine(buffer, mat, sizeX, 0, 0, sizeX, 0, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, sizeZ, 0, 0, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, 0, sizeZ, 0, 0, 0, rCage, gCage, bCage, aCage);

        // Top square of the wireframe cage at Y=sizeY
        drawGridLine(buffer, mat, 0, sizeY, 0, sizeX, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, sizeY, 0, sizeX, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, sizeY, sizeZ, 0, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, sizeY, sizeZ, 0, sizeY, 0, rCage, gCage, bCage, aCage);

        // Vertical corners connecting bottom and top faces
        drawGridLine(buffer, mat, 0, 0, 0, 0, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, 0, sizeX, sizeY, 0, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, sizeX, 0, sizeZ, sizeX, sizeY, sizeZ, rCage, gCage, bCage, aCage);
        drawGridLine(buffer, mat, 0, 0, sizeZ, 0, sizeY, sizeZ, rCage, gCage, bCage, aCage);

        // Submits every segment queued above in one batch; nothing from this method is drawn
        // before this call.
        tesselator.method_1350();
    }

    /**
     * Draws the 12 edges of an axis-aligned box between (x1,y1,z1) and (x2,y2,z2) as its own line
     * batch. Callers pass max+1 as the far corner so that whole voxels are enclosed. Unlike the
     * grid, it leaves the depth mask setting as it finds it.
     */
    public static void renderBoxWireframe(class_4587 pose, float x1, float y1, float z1, float x2, float y2, float z2, float r, float g, float b, float a) {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);

        Matrix4f mat = pose.method_23760().method_23761();

        // Bottom quad
        drawGridLine(buffer, mat, x1, y1, z1, x2, y1, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z1, x2, y1, z2, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z2, x1, y1, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y1, z2, x1, y1, z1, r, g, b, a);

        // Top quad
        drawGridLine(buffer, mat, x1, y2, z1, x2, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y2, z1, x2, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x2, y2, z2, x1, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y2, z2, x1, y2, z1, r, g, b, a);

        // Verticals
        drawGridLine(buffer, mat, x1, y1, z1, x1, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z1, x2, y2, z1, r, g, b, a);
        drawGridLine(buffer, mat, x2, y1, z2, x2, y2, z2, r, g, b, a);
        drawGridLine(buffer, mat, x1, y1, z2, x1, y2, z2, r, g, b, a);

        tesselator.method_1350();
    }

    /**
     * Draws the same 12-edge box as renderBoxWireframe, but as a unit cube at each voxel's integer
     * corner, all in a single batch instead of one submission per voxel. It returns before
     * changing any render state when the list is null or empty. For example, a voxel at (2,0,5)
     * gives a cube from (2,0,5) to (3,1,6), and 100 voxels give 2400 vertices.
     */
    public static void renderBatchBlockWireframes(class_4587 pose, List<VoxelVolume.VoxelEntry> voxels, float r, float g, float b, float a) {
        if (voxels == null || voxels.isEmpty()) return;
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);

        Matrix4f mat = pose.method_23760().method_23761();

        for (VoxelVolume.VoxelEntry entry : voxels) {
            float x1 = entry.x;
            float y1 = entry.y;
            float z1 = entry.z;
            float x2 = x1 + 1.0f;
            float y2 = y1 + 1.0f;
            float z2 = z1 + 1.0f;

            // Bottom quad
            drawGridLine(buffer, mat, x1, y1, z1, x2, y1, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z1, x2, y1, z2, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z2, x1, y1, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y1, z2, x1, y1, z1, r, g, b, a);

            // Top quad
            drawGridLine(buffer, mat, x1, y2, z1, x2, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y2, z1, x2, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x2, y2, z2, x1, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y2, z2, x1, y2, z1, r, g, b, a);

            // Verticals
            drawGridLine(buffer, mat, x1, y1, z1, x1, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z1, x2, y2, z1, r, g, b, a);
            drawGridLine(buffer, mat, x2, y1, z2, x2, y2, z2, r, g, b, a);
            drawGridLine(buffer, mat, x1, y1, z2, x1, y2, z2, r, g, b, a);
        }

        tesselator.method_1350();
    }

    /**
     * Each pass below adds to the same transformed pose. The selection, marquee and preview passes
     * are each skipped when their inputs are absent, so only volume is required.
     */
    public static void renderViewport(
            class_332 guiGraphics,
            VoxelVolume volume,
            ToolManager toolManager,
            CadSelectionManager selectionManager,
            VoxelHitResult hitResult,
            int centerX,
            int centerY,
            float yaw,
            float pitch,
            float zoom,
            float panX,
            float panY,
            boolean showGrid,
            int gridElevationY,
            class_2680 activeBrushState,
            boolean blockWireframe) {

        // Returning here comes before any pose or render-state change, so the closing pose call at
        // the end of the method is always matched.
        if (volume == null) return;

        int sizeX = volume.getSizeX();
        int sizeY = volume.getSizeY();
        int sizeZ = volume.getSizeZ();
        // The largest side sets the fit scale below, so the volume fits whichever axis is longest.
        int maxDim = Math.max(sizeX, Math.max(sizeY, sizeZ));

        class_310 mc = class_310.method_1551();
        class_918 itemRenderer = mc.method_1480();
        class_4597.class_4598 bufferSource = mc.method_22940().method_23000();

        class_4587 pose = guiGraphics.method_51448();
        // Every pose change from here on is undone by the matching call at the end of the method.
        pose.method_22903();

        // Translate to center of UI viewport plus custom panning offsets
        pose.method_46416(centerX + panX, centerY + panY, 300.0f);

        // Scale the model to fit the viewport; Y is flipped for screen space
        float baseScale = 100.0f / maxDim * zoom;
        // For a 16x8x32 volume at zoom 1, baseScale is 100/32 = 3.125 units per voxel, so the
        // 32-voxel side spans 100 GUI units, and zoom 2 doubles that. The negative Y factor makes
        // world-up point up on screen, since GUI Y grows downward.
        pose.method_22905(baseScale, -baseScale, baseScale);

        // Rotate camera
        pose.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        // Order matters: the rotation applied last here (yaw) acts on the vertices first, and
        // pitch is then applied on top of it.
        pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));

        // Enable depth testing and set studio light direction vectors
        RenderSystem.enableDepthTest();
        // The lights are set in view space after the camera rotation, so shading stays fixed
        // relative to the screen while the model turns.
        RenderSystem.setShaderLights(STUDIO_KEY_LIGHT, STUDIO_FILL_LIGHT);
        
        // Center the volume on X and Z; Y stays at the floor
        float cx = sizeX / 2.0f;
        float cy = 0.0f;
        float cz = sizeZ / 2.0f;
        // For sizeX=16 and sizeZ=32 this shifts by (-8, 0, -16), so rotation pivots around the
        // middle of the floor footprint. cy is 0, so the floor sits at the pivot height.
        pose.method_46416(-cx, -cy, -cz);

        // Render cage grids and coordinates axes
        if (showGrid) {
            renderBlenderGrid(pose, sizeX, sizeY, sizeZ, gridElevationY);
        }

        // Render visible voxels
        List<VoxelVolume.VoxelEntry> visibleList = volume.getVisibleVoxels();
        // visibleList is reused for the wireframe pass below, so both passes walk the same
        // entries.
        class_776 blockRenderer = mc.method_1541();
        for (VoxelVolume.VoxelEntry entry : visibleList) {
            class_2248 block = entry.state.method_26204();
            if (block == class_2246.field_10124) continue; // Skip air

            // Blocks with this render type are drawn as real block geometry anchored at the
            // voxel's min corner. Every other block falls through to item-model rendering placed
            // at the voxel centre (+0.5).
            if (entry.state.method_26217() == class_2464.field_11458) {
                // Render model-shaped blocks with their real block geometry instead of item icons
                pose.method_22903();
                pose.method_46416(entry.x, entry.y, entry.z);
                // A failure while rendering one voxel is swallowed, so the rest of the frame still
                // draws. The same pattern is repeated for every render call below.
                try {
                    blockRenderer.method_3353(
                            entry.state,
                            pose,
                            bufferSource,
                            15728880, // full brightness
                            class_4608.field_21444
                    );
                } catch (Throwable ignored) {
                }
                pose.method_22909();
                continue;
            }

            pose.method_22903();
            pose.method_46416(entry.x + 0.5f, entry.y + 0.5f, entry.z + 0.5f);

            // The stack is built for every voxel, but the cache lambda uses it only when the block
            // has no entry yet.
            class_1799 stack = new class_1799(block);
            class_1087 model = MODEL_CACHE.computeIfAbsent(block, b -> itemRenderer.method_4019(stack, null, null, 0));

            try {
                itemRenderer.method_23179(
                        stack,
                        class_811.field_4315,
                        false,
                        pose,
                        bufferSource,
                        15728880, // full brightness
                        class_4608.field_21444,
                        model
                );
            } catch (Throwable ignored) {
            }

            pose.method_22909();
        }

        // Flush pending geometry, then draw per-block wireframes
        if (blockWireframe) {
            try {
                // Submits the buffered voxel geometry before the line pass, which goes straight
                // through the tesselator rather than through this buffer source.
                bufferSource.method_22993();
            } catch (Throwable ignored) {}
            // Draws an amber outline (0.95, 0.72, 0.22) at 0.75 alpha around every entry in
            // visibleList.
            renderBatchBlockWireframes(pose, visibleList, 0.95f, 0.72f, 0.22f, 0.75f);
        }

        // Render floating/lifted selection voxels
        if (selectionManager != null && selectionManager.hasSelection()) {
            // The selection marker and the brush preview below use the same block, so they share
            // one cache entry.
            class_1799 selStack = new class_1799(class_2246.field_10049); // texture representation for selection
            class_1087 selModel = MODEL_CACHE.computeIfAbsent(class_2246.field_10049, b -> itemRenderer.method_4019(selStack, null, null, 0));

            // The offset is added at draw time to every unpacked key, so a lifted selection is
            // drawn at its moved position as a whole.
            int offX = selectionManager.getOffsetX();
            int offY = selectionManager.getOffsetY();
            int offZ = selectionManager.getOffsetZ();

            Map<Long, class_2680> floating = selectionManager.getFloatingVoxels();
            for (Map.Entry<Long, class_2680> entry : floating.entrySet()) {
                // For example, a key holding (3,1,4) with offset (2,0,-1) is drawn at (5,1,3).
                int sx = CadSelectionManager.unpackX(entry.getKey()) + offX;
                int sy = CadSelectionManager.unpackY(entry.getKey()) + offY;
                int sz = CadSelectionManager.unpackZ(entry.getKey()) + offZ;

                class_2248 blk = entry.getValue().method_26204();
                // Air entries draw no block, but they still get the marker overlay below.
                if (blk != class_2246.field_10124) {
                    if (entry.getValue().method_26217() == class_2464.field_11458) {
                        // Render the floating block with its real block geometry
                        pose.method_22903();
                        pose.method_46416(sx, sy, sz);
                        try {
                            blockRenderer.method_3353(
                                    entry.getValue(),
                                    pose,
                                    bufferSource,
                                    15728880,
                                    class_4608.field_21444
                            );
                        } catch (Throwable ignored) {}
                        pose.method_22909();
                    } else {
                        pose.method_22903();
                        pose.method_46416(sx + 0.5f, sy + 0.5f, sz + 0.5f);

                        class_1799 bStack = new class_1799(blk);
                        class_1087 bModel = MODEL_CACHE.computeIfAbsent(blk, b -> itemRenderer.method_4019(bStack, null, null, 0));
                        try {
                            itemRenderer.method_23179(
                                    bStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, bModel
                            );
                        } catch (Throwable ignored) {}

                        pose.method_22909();
                    }
                }

                // Overlay the selection marker block on each selected voxel
                pose.method_22903();
                // The marker uses the same centred placement as item-rendered blocks, so it sits
                // on top of the selected voxel.
                pose.method_46416(sx + 0.5f, sy + 0.5f, sz + 0.5f);
                try {
                    itemRenderer.method_23179(
                            selStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, selModel
                    );
                } catch (Throwable ignored) {}
                pose.method_22909();
            }

            // Render selection Bounding Box wireframe
            int[] selectionBounds = selectionManager.getBoundingBox();
            // The bounds are read as min x,y,z followed by max x,y,z, and adding 1 to each max
            // encloses the last voxel. For example, {2,0,2,4,1,4} gives a box from (2,0,2) to
            // (5,2,5).
            if (selectionBounds != null) {
                renderBoxWireframe(pose, selectionBounds[0], selectionBounds[1], selectionBounds[2], selectionBounds[3] + 1.0f, selectionBounds[4] + 1.0f, selectionBounds[5] + 1.0f, 1.0f, 0.85f, 0.2f, 0.95f);
            }
        }

        // Render the 3D marquee drag bounding box
        if (selectionManager != null && selectionManager.isMarquee3DDragging()) {
            int[] marqueeBounds = selectionManager.getMarquee3DBounds();
            if (marqueeBounds != null) {
                // The marquee uses the same yellow as the selection box and the same inclusive
                // max+1 rule.
                renderBoxWireframe(pose, marqueeBounds[0], marqueeBounds[1], marqueeBounds[2], marqueeBounds[3] + 1.0f, marqueeBounds[4] + 1.0f, marqueeBounds[5] + 1.0f, 1.0f, 0.85f, 0.2f, 0.95f);
            }
        }

        // Render tool hover preview
        if (hitResult != null && hitResult.isHit() && toolManager.getActiveTool() != VoxelTool.SELECT) {
            // No preview is shown for SELECT. For every other tool, the tool manager turns the
            // current hit into the list of candidate voxels.
            List<int[]> previewVoxels = toolManager.getPreviewVoxels(hitResult, volume);
            if (!previewVoxels.isEmpty()) {
                // Picks the block drawn for the preview according to the tool: fixed blocks for
                // eraser and brush, the active brush block for pencil (with a fallback block when
                // no brush is set), and one shared block for every remaining tool.
                class_2248 previewBlock;
                if (toolManager.getActiveTool() == VoxelTool.ERASER) {
                    previewBlock = class_2246.field_10272; // texture representation for eraser
                } else if (toolManager.getActiveTool() == VoxelTool.PENCIL) {
                    previewBlock = (activeBrushState != null) ? activeBrushState.method_26204() : class_2246.field_10087;
                } else if (toolManager.getActiveTool() == VoxelTool.BRUSH) {
                    previewBlock = class_2246.field_10049; // texture representation for brush
                } else {
                    previewBlock = class_2246.field_10248; // texture representation for other tools
                }

                // Preview model-shaped brush blocks with their real block geometry
                if (toolManager.getActiveTool() == VoxelTool.PENCIL && activeBrushState != null && activeBrushState.method_26217() == class_2464.field_11458) {
                    // Only a pencil whose brush state has the model-shaped render type takes this
                    // path, which draws the exact state instead of a per-block item model.
                    for (int[] pos : previewVoxels) {
                        // Positions outside the volume are dropped here, in the item path below,
                        // and again in the outline loop, so preview drawing stays inside the
                        // volume.
                        if (volume.isInside(pos[0], pos[1], pos[2])) {
                            pose.method_22903();
                            pose.method_46416(pos[0], pos[1], pos[2]);
                            try {
                                blockRenderer.method_3353(
                                        activeBrushState,
                                        pose,
                                        bufferSource,
                                        15728880,
                                        class_4608.field_21444
                                );
                            } catch (Throwable ignored) {}
                            pose.method_22909();
                        }
                    }
                } else {
                    class_1799 previewStack = new class_1799(previewBlock);
                    class_1087 previewModel = MODEL_CACHE.computeIfAbsent(previewBlock, b -> itemRenderer.method_4019(previewStack, null, null, 0));

                    for (int[] pos : previewVoxels) {
                        if (volume.isInside(pos[0], pos[1], pos[2])) {
                            pose.method_22903();
                            pose.method_46416(pos[0] + 0.5f, pos[1] + 0.5f, pos[2] + 0.5f);
                            try {
                                itemRenderer.method_23179(
                                        previewStack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, previewModel
                                );
                            } catch (Throwable ignored) {}
                            pose.method_22909();
                        }
                    }
                }

                // Render wireframes on previewed volumes
                try {
                    // The preview geometry is flushed for the same reason as the block wireframes:
                    // the outlines bypass the buffer source.
                    bufferSource.method_22993();
                } catch (Throwable ignored) {}
                // Eraser outlines are red (1, 0.2, 0.2) and every other tool's are cyan (0, 0.95,
                // 1), both at 0.95 alpha.
                boolean isEraser = toolManager.getActiveTool() == VoxelTool.ERASER;
                float wr = isEraser ? 1.0f : 0.0f;
                float wg = isEraser ? 0.2f : 0.95f;
                float wb = isEraser ? 0.2f : 1.0f;
                for (int[] pos : previewVoxels) {
                    if (volume.isInside(pos[0], pos[1], pos[2])) {
                        // Each preview voxel goes through renderBoxWireframe, so it costs its own
                        // line batch, unlike the single batch used for block wireframes.
                        renderBoxWireframe(pose, pos[0], pos[1], pos[2], pos[0] + 1.0f, pos[1] + 1.0f, pos[2] + 1.0f, wr, wg, wb, 0.95f);
                    }
                }
            }
        }

        try {
            // This final flush submits whatever the selection and preview passes left in the
            // buffer source, before depth testing is switched off.
            bufferSource.method_22993();
        } catch (Throwable ignored) {}
        class_308.method_24210();
        RenderSystem.disableDepthTest();

        // Restores the pose saved at the start, which undoes the translation, scale and rotations
        // for the caller.
        pose.method_22909();
    }
}
