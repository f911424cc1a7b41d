/*
 * Draws in-world previews of voxel projects each frame, plus x-ray outlines of wrongly placed
 * blocks. renderHolograms gathers projects from HologramManager, moves the pose to each project's
 * anchor relative to the camera, and sends every unfinished voxel to the block renderer, either
 * directly or through AlphaBufferSource and AlphaVertexConsumer, which send all geometry to one
 * layer and scale its alpha. It then adds line boxes for the targeted ghost block and the project
 * bounds and flushes those two layers. Only after that does renderXrayWrongBlocks draw its own
 * line batch, with depth testing switched off and switched back on at the end. Each pose push is
 * paired with a pop, so the caller gets the pose back as it passed it in.
 */
package com.example.blockfinder.architect.hologram;

import com.example.blockfinder.architect.model.VoxelVolume;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_776;

import org.joml.Matrix4f;

/**
 * Renders 3D Holograms in the world using Minecraft's BlockRenderDispatcher.
 */
public class HologramRenderer {

    /**
     * Vertex consumer that scales the alpha of every color it passes on.
     */
    public static class AlphaVertexConsumer implements class_4588 {
        /**
         * Every call is forwarded to this consumer; only the alpha arguments are changed on the
         * way through.
         */
        private final class_4588 delegate;
        /**
         * Factor applied to each incoming alpha; the renderer passes 0.45 for translucent
         * projects.
         */
        private final float alphaMultiplier;

        public AlphaVertexConsumer(class_4588 delegate, float alphaMultiplier) {
            this.delegate = delegate;
            this.alphaMultiplier = alphaMultiplier;
        }

        @Override
        public class_4588 method_22912(double x, double y, double z) {
            delegate.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            // The cast truncates, so full alpha 255 at factor 0.45 gives 114.75 and becomes 114.
            delegate.method_1336(r, g, b, (int) (a * alphaMultiplier));
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_22917(int u, int v) {
            delegate.method_22917(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            delegate.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float nx, float ny, float nz) {
            delegate.method_22914(nx, ny, nz);
            return this;
        }

        @Override
        public void method_1344() {
            delegate.method_1344();
        }

        @Override
        public void method_22901(int r, int g, int b, int a) {
            // Same scaling as the chained colour call, so both colour paths give the same
            // transparency.
            delegate.method_22901(r, g, b, (int) (a * alphaMultiplier));
        }

        @Override
        public void method_35666() {
            delegate.method_35666();
        }
    }

    /**
     * Buffer source that routes every request to the translucent layer with scaled alpha.
     */
    public static class AlphaBufferSource implements class_4597 {
        private final class_4597 delegate;
        private final float alphaMultiplier;

        public AlphaBufferSource(class_4597 delegate, float alphaMultiplier) {
            this.delegate = delegate;
            this.alphaMultiplier = alphaMultiplier;
        }

        @Override
        public class_4588 getBuffer(class_1921 renderType) {
            // The requested render type is ignored, so every block model, whatever layer it asks
            // for, lands in the class_1921.method_23583 layer with its alpha scaled.
            class_4588 buffer = delegate.getBuffer(class_1921.method_23583());
            return new AlphaVertexConsumer(buffer, alphaMultiplier);
        }
    }

    /**
     * Writes one segment as two vertices of the same colour, each closed with method_1344, so the
     * line-mode batch pairs them in order.
     */
    private static void drawXrayLine(class_287 buffer, Matrix4f mat, 
                                    float x1, float y1, float z1, float x2, float y2, float z2, 
                                    float r, float g, float b, float a) {
        buffer.method_22918(mat, x1, y1, z1).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(mat, x2, y2, z2).method_22915(r, g, b, a).method_1344();
    }

    /**
     * Renders all active holograms in the world.
     */
    public static void renderHolograms(class_4587 pose, class_243 camPos, class_4597.class_4598 bufferSource, float partialTick) {
        // Nothing is drawn, and nothing is flushed, while the manager reports no active holograms
        // or while no world or player is loaded.
        if (!HologramManager.isActive()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_776 blockRenderer = mc.method_1541();
        
        // Collect all projects
        List<HologramManager.HologramProject> projects = new ArrayList<>();
        // While a build is pending, only the focused project is drawn, and its visibility and
        // volume are not checked; otherwise every visible project with a volume is drawn.
        if (HologramManager.isBuildPending()) {
            HologramManager.HologramProject p = HologramManager.getFocusedProject();
            if (p != null) projects.add(p);
        } else {
            for (HologramManager.HologramProject p : HologramManager.getActiveProjects()) {
                if (p.isVisible() && p.getVolume() != null) {
                    projects.add(p);
                }
            }
        }
        if (projects.isEmpty()) return;

        // Read once here and compared by identity inside the loop to choose highlight and box
        // colours.
        HologramManager.HologramProject focused = HologramManager.getFocusedProject();
        HologramManager.TargetedGhostBlock target = HologramManager.getTargetedGhostBlock();

        for (HologramManager.HologramProject proj : projects) {
            VoxelVolume volume = proj.getVolume();
            class_2338 anchor = proj.getAnchorPos();

            // Distance culling
            double distSq = anchor.method_19770(camPos);
            // The squared distance is compared, so the cutoff is 160 blocks from the camera to the
            // anchor; an anchor 170 blocks away gives 28900 and is skipped.
            if (distSq > 25600.0) continue;

            pose.method_22903();
            // Moves the pose to the anchor relative to the camera, so every later offset is a
            // small local number instead of a large world coordinate.
            pose.method_22904(anchor.method_10263() - camPos.field_1352, anchor.method_10264() - camPos.field_1351, anchor.method_10260() - camPos.field_1350);

            int rot = proj.getRotationDeg();
            int sizeX = volume.getSizeX();
            int sizeZ = volume.getSizeZ();

            List<VoxelVolume.VoxelEntry> voxels = volume.getAllVoxels();
            boolean isTranslucent = proj.getDisplayMode() == HologramManager.DisplayMode.TRANSLUCENT;
            // Translucent projects are wrapped per frame, so their blocks use alpha times 0.45;
            // other modes draw straight into the caller's buffers.
            class_4597 renderBuffer = isTranslucent ? new AlphaBufferSource(bufferSource, 0.45f) : bufferSource;

            for (VoxelVolume.VoxelEntry v : voxels) {
                class_2248 block = v.state.method_26204();
                // Voxels holding the class_2246.field_10124 block, and voxels the project marks as
                // completed, are skipped, so only blocks still to be placed are shown.
                if (block == class_2246.field_10124 || proj.isVoxelCompleted(v.x, v.y, v.z)) continue;

                // The offset depends on the footprint and the rotation, so a rotated project stays
                // inside the swapped bounds worked out below.
                class_2338 offset = HologramManager.getRotatedOffset(v.x, v.y, v.z, sizeX, sizeZ, rot);

                pose.method_22903();
                pose.method_46416(offset.method_10263(), offset.method_10264(), offset.method_10260());
                try {
                    // The pop after the catch still runs when a block throws, which keeps the pose
                    // pushes and pops balanced.
                    blockRenderer.method_3353(v.state, pose, renderBuffer, 15728880, class_4608.field_21444);
                } catch (Throwable t) {
                    // Skip blocks that fail to render.
                }
                pose.method_22909();
            }

            // The targeted ghost block is only outlined inside the project it belongs to.
            if (target != null && target.project == proj) {
                // Highlight the targeted ghost block; its offset is relative to the anchor.
                class_2338 tOffset = target.worldPos.method_10059(anchor);
                
                pose.method_22903();
                // The pose is already at the anchor, so the offset is the world position minus the
                // anchor; a target at (105,64,200) with anchor (100,60,200) moves by (5,4,0).
                pose.method_46416(tOffset.method_10263(), tOffset.method_10264(), tOffset.method_10260());

                // Outer highlight box, slightly larger than the block
                class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()), -0.005, -0.005, -0.005, 
                        1.005, 1.005, 1.005,
                        0.0f, 1.0f, 0.9f, 1.0f);

                // Inner highlight box
                class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()), 0.02, 0.02, 0.02,
                        0.98, 0.98, 0.98,
                        1.0f, 0.85f, 0.0f, 0.85f);
                
                pose.method_22909();
            }

            boolean isFocused = proj == focused;
            boolean isTransform = isFocused && HologramManager.isTransformMode();
            boolean isBuildPending = HologramManager.isBuildPending();

            // Draw bounding box if showing or in active edit/transform mode
            if (proj.isShowBoundingBox() || isTransform) {
                // A quarter turn swaps the footprint; sizeX 5 and sizeZ 3 at 90 or 270 degrees
                // give boundX 3 and boundZ 5, while height is never swapped.
                int boundX = (rot == 90 || rot == 270) ? sizeZ : sizeX;
                int boundY = volume.getSizeY();
                int boundZ = (rot == 90 || rot == 270) ? sizeX : sizeZ;

                // Bounding box color depends on build, transform and focus state
                float boxR = isBuildPending ? 0.0f : (isTransform ? 1.0f : (isFocused ? 0.0f : 0.2f));
                // Checks run in this order: build pending, then transform, then focused, then the
                // default. A focused project in transform mode gets (1.0, 0.65, 0.0).
                float boxG = isBuildPending ? 0.95f : (isTransform ? 0.65f : (isFocused ? 0.9f : 0.4f));
                float boxB = isBuildPending ? 0.45f : (isTransform ? 0.0f : (isFocused ? 1.0f : 0.6f));
                // Alpha ignores the build-pending state, so a pending build takes the transform,
                // focused or default alpha.
                float boxA = isTransform ? 0.95f : (isFocused ? 0.75f : 0.4f);

                // Render box outline using Minecraft's utility
                class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()),
                        0, 0, 0, boundX, boundY, boundZ,
                        boxR, boxG, boxB, boxA);

                // Small marker at the anchor block
                class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()),
                        0, 0, 0, 1.0, 0.2, 1.0,
                        isFocused ? 1.0f : 0.5f, isFocused ? 0.8f : 0.5f, 0.0f, 0.95f);

                // isTransform is only true for the focused project, so these extra guides appear
                // on at most one project.
                if (isTransform) {
                    // Thin floor outline across the whole bounds in transform mode
                    class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()), 0, 0.01, 0, boundX, 0.02, boundZ, 1.0f, 0.85f, 0.0f, 0.9f);
                    // Column reaching down below the anchor to show elevation
                    class_761.method_22980(pose, bufferSource.getBuffer(class_1921.method_23594()), 0, -16, 0, 1.0, 0, 1.0, 1.0f, 0.5f, 0.0f, 0.65f);
                }
            }

            pose.method_22909();
        }

        try {
            // Draws the batched ghost blocks and outlines before the x-ray pass changes depth and
            // blend state; any failure here is swallowed, and the x-ray pass still runs.
            bufferSource.method_22994(class_1921.method_23583());
            bufferSource.method_22994(class_1921.method_23594());
        } catch (Throwable t) {
            // Ignore failures while flushing the buffers.
        }

        // Runs after the loop and after the early return for an empty project list, so it is
        // skipped when no project is drawn.
        Set<class_2338> wrongPositions = HologramManager.getAllWrongVoxelPositions();
        if (!wrongPositions.isEmpty()) {
            renderXrayWrongBlocks(pose, camPos, wrongPositions);
        }
    }

    /**
     * Draws outlines for wrongly placed blocks with depth testing disabled, so they show through walls.
     */
    private static void renderXrayWrongBlocks(class_4587 pose, class_243 camPos, Set<class_2338> wrongPositions) {
        // Sets up its own shader, depth and blend state instead of going through the buffer
        // source, so depth testing can be off for this batch only.
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        // Opens a line batch in which drawXrayLine's vertex pairs become separate segments.
        buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);

        // Taken after every push has been popped, so this is the caller's matrix, and the
        // positions below are made camera-relative by hand.
        Matrix4f mat = pose.method_23760().method_23761();

        for (class_2338 pos : wrongPositions) {
            // The block's minimum corner minus the camera position gives the near corner, and
            // adding 1.0 on each axis gives the far corner.
            float x1 = (float) (pos.method_10263() - camPos.field_1352);
            float y1 = (float) (pos.method_10264() - camPos.field_1351);
            float z1 = (float) (pos.method_10260() - camPos.field_1350);
            float x2 = x1 + 1.0f;
            float y2 = y1 + 1.0f;
            float z2 = z1 + 1.0f;

            float r = 1.0f;
            float g = 0.15f;
            float b = 0.15f;
            float a = 0.95f;

            // Bottom quad
            drawXrayLine(buffer, mat, x1, y1, z1, x2, y1, z1, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y1, z1, x2, y1, z2, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y1, z2, x1, y1, z2, r, g, b, a);
            drawXrayLine(buffer, mat, x1, y1, z2, x1, y1, z1, r, g, b, a);

            // Top quad
            drawXrayLine(buffer, mat, x1, y2, z1, x2, y2, z1, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y2, z1, x2, y2, z2, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y2, z2, x1, y2, z2, r, g, b, a);
            drawXrayLine(buffer, mat, x1, y2, z2, x1, y2, z1, r, g, b, a);

            // Vertical columns
            drawXrayLine(buffer, mat, x1, y1, z1, x1, y2, z1, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y1, z1, x2, y2, z1, r, g, b, a);
            drawXrayLine(buffer, mat, x2, y1, z2, x2, y2, z2, r, g, b, a);
            drawXrayLine(buffer, mat, x1, y1, z2, x1, y2, z2, r, g, b, a);

            // Diagonal cross on the top face
            drawXrayLine(buffer, mat, x1, y2, z1, x2, y2, z2, 1.0f, 0.5f, 0.0f, 0.9f);
            drawXrayLine(buffer, mat, x2, y2, z1, x1, y2, z2, 1.0f, 0.5f, 0.0f, 0.9f);

            // Vertical beam rising above the block
            drawXrayLine(buffer, mat, x1 + 0.5f, y2, z1 + 0.5f, x1 + 0.5f, y2 + 24.0f, z1 + 0.5f, 1.0f, 0.2f, 0.2f, 0.85f);
        }

        // Draws the whole batch in one call, after every position has been added.
        tesselator.method_1350();

        // Only depth testing is switched back on here; blending is left enabled.
        RenderSystem.enableDepthTest();
    }
}
