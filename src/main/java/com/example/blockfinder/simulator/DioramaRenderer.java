package com.example.blockfinder.simulator;

import com.example.blockfinder.ColorAnalyzer;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Vector3f;

// Draws the wall preview of Palette Studio: the wall from WallSimulator.generateWall, indexed [row][col] with row 0 at the top.
public final class DioramaRenderer {

    // Same studio lighting as the Architect viewport (directions to the light, view space)
    private static final Vector3f KEY_LIGHT = new Vector3f(-0.2f, -0.4f, 0.85f).normalize();
    private static final Vector3f FILL_LIGHT = new Vector3f(0.3f, -0.2f, 0.9f).normalize();

    private static final Map<class_2248, class_1087> ITEM_MODEL_CACHE = new HashMap<>();

    // A one-block-thick wall in GUI space, transformed like ArchitectRenderer.renderViewport
    public static void render3DWall(class_332 guiGraphics, class_2248[][] wall, int centerX, int centerY, float yaw, float pitch, float zoom, float panX, float panY) {
        if (wall == null || wall.length == 0 || wall[0].length == 0) return;
        int rows = wall.length;
        int cols = wall[0].length;
        int maxDim = Math.max(rows, cols);

        class_310 mc = class_310.method_1551();
        class_776 blockRenderer = mc.method_1541();
        class_918 itemRenderer = mc.method_1480();
        class_4597.class_4598 bufferSource = mc.method_22940().method_23000();

        class_4587 pose = guiGraphics.method_51448();
        pose.method_22903();
        pose.method_46416(centerX + panX, centerY + panY, 300.0f);
        float scale = 100.0f / maxDim * zoom;
        pose.method_22905(scale, -scale, scale);
        pose.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));

        RenderSystem.enableDepthTest();
        RenderSystem.setShaderLights(KEY_LIGHT, FILL_LIGHT);

        // Centre the wall on all three axes
        pose.method_46416(-cols / 2.0f, -rows / 2.0f, -0.5f);

        for (int row = 0; row < rows; row++) {
            int y = rows - 1 - row;
            for (int col = 0; col < cols && col < wall[row].length; col++) {
                class_2248 block = wall[row][col];
                if (block == null) continue;
                class_2680 state = block.method_9564();
                if (state.method_26217() == class_2464.field_11458) {
                    pose.method_22903();
                    pose.method_46416(col, y, 0);
                    try {
                        blockRenderer.method_3353(state, pose, bufferSource, 15728880, class_4608.field_21444);
                    } catch (Throwable ignored) {
                    }
                    pose.method_22909();
                } else {
                    pose.method_22903();
                    pose.method_46416(col + 0.5f, y + 0.5f, 0.5f);
                    class_1799 stack = new class_1799(block);
                    class_1087 model = ITEM_MODEL_CACHE.computeIfAbsent(block, b -> itemRenderer.method_4019(stack, null, null, 0));
                    try {
                        itemRenderer.method_23179(stack, class_811.field_4315, false, pose, bufferSource, 15728880, class_4608.field_21444, model);
                    } catch (Throwable ignored) {
                    }
                    pose.method_22909();
                }
            }
        }

        try {
            bufferSource.method_22993();
        } catch (Throwable ignored) {}
        class_308.method_24210();
        RenderSystem.disableDepthTest();
        pose.method_22909();
    }

    // The flat wall: each block's sprite in a cellSize grid, no gaps. The pan scrolls a wrapping repeat of the
    // pattern so the user can check that it tiles; drawing is clipped to the cols*cellSize x rows*cellSize frame.
    public static void render2DSeamlessWall(class_332 guiGraphics, class_2248[][] wall, int startX, int startY, int cellSize, float panX, float panY) {
        if (wall == null || wall.length == 0 || wall[0].length == 0 || cellSize <= 0) return;
        int rows = wall.length;
        int cols = wall[0].length;
        int totalW = cols * cellSize;
        int totalH = rows * cellSize;
        int offX = Math.floorMod(Math.round(panX), totalW);
        int offY = Math.floorMod(Math.round(panY), totalH);

        class_776 blockRenderer = class_310.method_1551().method_1541();
        Map<class_2248, class_1058> sprites = new HashMap<>();

        guiGraphics.method_44379(startX, startY, startX + totalW, startY + totalH);
        for (int tileY = -1; tileY <= 0; tileY++) {
            if (tileY == -1 && offY == 0) continue;
            for (int tileX = -1; tileX <= 0; tileX++) {
                if (tileX == -1 && offX == 0) continue;
                int baseX = startX + offX + tileX * totalW;
                int baseY = startY + offY + tileY * totalH;
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols && col < wall[row].length; col++) {
                        class_2248 block = wall[row][col];
                        if (block == null) continue;
                        int cx = baseX + col * cellSize;
                        int cy = baseY + row * cellSize;
                        if (cx + cellSize <= startX || cx >= startX + totalW || cy + cellSize <= startY || cy >= startY + totalH) continue;
                        class_1058 sprite = sprites.computeIfAbsent(block, b -> getSprite(blockRenderer, b));
                        if (sprite != null) {
                            guiGraphics.method_25298(cx, cy, 0, cellSize, cellSize, sprite);
                        } else {
                            Color color = ColorAnalyzer.BLOCK_COLOR_CACHE.get(block);
                            if (color != null) guiGraphics.method_25294(cx, cy, cx + cellSize, cy + cellSize, color.getRGB() | 0xFF000000);
                        }
                    }
                }
            }
        }
        guiGraphics.method_51452();
        guiGraphics.method_44380();
    }

    // The block's particle sprite, found the way ColorAnalyzer finds it; null when there is none
    private static class_1058 getSprite(class_776 blockRenderer, class_2248 block) {
        try {
            class_1058 sprite = blockRenderer.method_3349(block.method_9564()).method_4711();
            if (sprite == null || sprite.method_45851() == null || sprite.method_45851().method_45816().method_12832().equals("missingno")) return null;
            return sprite;
        } catch (Exception e) {
            return null;
        }
    }

    private DioramaRenderer() {}
}
