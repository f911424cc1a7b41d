package com.example.blockfinder.simulator;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.architect.engine.ArchitectRenderer;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.awt.Color;

import net.minecraft.class_1058;
import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_776;

// Draws the wall preview of Palette Studio: the wall from WallSimulator.generateWall, indexed [row][col] with row 0 at the top.
public final class DioramaRenderer {

    // A one-block-thick wall drawn by the Architect viewport itself, standing on its floor at the centre
    public static void render3DWall(class_332 guiGraphics, class_2248[][] wall, int centerX, int centerY, float yaw, float pitch, float zoom, float panX, float panY) {
        int rows = wall.length;
        int cols = wall[0].length;
        VoxelVolume volume = new VoxelVolume(cols, rows, 1);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (wall[row][col] != null) volume.setBlock(col, rows - 1 - row, 0, wall[row][col].method_9564());
            }
        }
        ArchitectRenderer.renderViewport(guiGraphics, volume, null, null, null, centerX, centerY, yaw, pitch, zoom, panX, panY, false, 0, null, false);
    }

    // The flat wall: each block's sprite in a cellSize grid, no gaps. The pan scrolls a wrapping repeat of the
    // pattern so the user can check that it tiles; drawing is clipped to the cols*cellSize x rows*cellSize frame.
    public static void render2DSeamlessWall(class_332 guiGraphics, class_2248[][] wall, int startX, int startY, int cellSize, float panX, float panY) {
        int rows = wall.length;
        int cols = wall[0].length;
        int totalW = cols * cellSize;
        int totalH = rows * cellSize;
        int offX = Math.floorMod(Math.round(panX), totalW);
        int offY = Math.floorMod(Math.round(panY), totalH);

        class_776 blockRenderer = class_310.method_1551().method_1541();

        guiGraphics.method_44379(startX, startY, startX + totalW, startY + totalH);
        for (int tileY = -1; tileY <= 0; tileY++) {
            if (tileY == -1 && offY == 0) continue;
            for (int tileX = -1; tileX <= 0; tileX++) {
                if (tileX == -1 && offX == 0) continue;
                int baseX = startX + offX + tileX * totalW;
                int baseY = startY + offY + tileY * totalH;
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        class_2248 block = wall[row][col];
                        if (block == null) continue;
                        int cx = baseX + col * cellSize;
                        int cy = baseY + row * cellSize;
                        if (cx + cellSize <= startX || cx >= startX + totalW || cy + cellSize <= startY || cy >= startY + totalH) continue;
                        class_1058 sprite = getSprite(blockRenderer, block);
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

    // The block's particle sprite, found the way ColorAnalyzer finds it; null for the "missingno" sprite
    private static class_1058 getSprite(class_776 blockRenderer, class_2248 block) {
        class_1058 sprite = blockRenderer.method_3349(block.method_9564()).method_4711();
        return sprite.method_45851().method_45816().method_12832().equals("missingno") ? null : sprite;
    }

    private DioramaRenderer() {}
}
