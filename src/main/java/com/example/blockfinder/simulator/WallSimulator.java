/*
 * Builds a block layout for previewing a wall from a palette. It uses static settings for pattern
 * mode, view type, size and seed, which the setter and cycle methods change between calls.
 * generateWall reads those settings at call time, drops null and repeated palette entries, weights
 * blocks through WorldEditExporter.getWeight, and fills a wallHeight by wallWidth array indexed
 * [y][x]. Each mode seeds its own Random from seed, so the same settings and palette give the same
 * wall until shuffle picks a new seed.
 */
package com.example.blockfinder.simulator;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.WorldEditExporter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2248;

public class WallSimulator {
    public enum WallPatternMode {
        NOISE("gui.blockfinder.wall.mode.noise"),
        GRADIENT("gui.blockfinder.wall.mode.gradient"),
        RANDOM("gui.blockfinder.wall.mode.random");

        public final String translationKey;
        WallPatternMode(String key) { this.translationKey = key; }
    }

    public enum ViewType {
        DIORAMA_3D("gui.blockfinder.wall.view.3d"),
        FLAT_2D("gui.blockfinder.wall.view.2d");

        public final String translationKey;
        ViewType(String key) { this.translationKey = key; }
    }

    public static WallPatternMode currentMode = WallPatternMode.NOISE;
    public static ViewType currentViewType = ViewType.DIORAMA_3D; // 3D is the default
    public static int wallWidth = 8;
    public static int wallHeight = 8;
    /**
     * Only setDimensions keeps this in step with the wall size.
     */
    public static int gridSize = 8; // largest of the wall dimensions
    public static long seed = 1234567L;

    /**
     * Clamps each side to 1..48 before taking the larger side for gridSize. For example,
     * setDimensions(60, 0) gives 48 by 1 with gridSize 48.
     */
    public static void setDimensions(int w, int h) {
        wallWidth = Math.max(1, Math.min(48, w));
        wallHeight = Math.max(1, Math.min(48, h));
        gridSize = Math.max(wallWidth, wallHeight);
    }

    public static void shuffle() {
        seed = new Random().nextLong();
    }

    public static void cycleMode() {
        WallPatternMode[] modes = WallPatternMode.values();
        // Wraps by ordinal, so the order is NOISE, GRADIENT, RANDOM, then NOISE again.
        currentMode = modes[(currentMode.ordinal() + 1) % modes.length];
    }

    public static void cycleViewType() {
        currentViewType = currentViewType == ViewType.DIORAMA_3D ? ViewType.FLAT_2D : ViewType.DIORAMA_3D;
    }

    /**
     * Steps 8x8 to 16x16 to 15x32 to 24x12 and back to 8x8. Any other size, such as 10x10, jumps
     * to 8x8.
     */
    public static void cyclePresetSize() {
        if (wallWidth == 8 && wallHeight == 8) setDimensions(16, 16);
        else if (wallWidth == 16 && wallHeight == 16) setDimensions(15, 32);
        else if (wallWidth == 15 && wallHeight == 32) setDimensions(24, 12);
        else setDimensions(8, 8);
    }

    public static class_2248[][] generateWall(List<class_2248> palette) {
        // Drop null and duplicate blocks
        List<class_2248> validPalette = new ArrayList<>();
        if (palette != null) {
            for (class_2248 block : palette) {
                if (block != null && !validPalette.contains(block)) {
                    validPalette.add(block);
                }
            }
        }
        
        // With no usable block the array is still full size, but every cell is null.
        if (validPalette.isEmpty()) return new class_2248[wallHeight][wallWidth];
        
        class_2248[][] wall = new class_2248[wallHeight][wallWidth];
        int paletteSize = validPalette.size();
        
        if (paletteSize == 1) {
            for (int y = 0; y < wallHeight; y++) {
                for (int x = 0; x < wallWidth; x++) {
                    wall[y][x] = validPalette.get(0);
                }
            }
            return wall;
        }

        int totalWeight = 0;
        for (class_2248 b : validPalette) {
            totalWeight += WorldEditExporter.getWeight(b);
        }
        // A zero or negative sum falls back to the palette size so nextInt gets a positive bound.
        // The loops still subtract the real weights, and if none drops the counter below zero, the
        // first palette block is kept.
        if (totalWeight <= 0) totalWeight = paletteSize;
        
        switch (currentMode) {
            case GRADIENT:
                // Sort palette by luminance (Value)
                List<class_2248> sorted = new ArrayList<>(validPalette);
                sorted.sort((b1, b2) -> {
                    Color c1 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b1);
                    Color c2 = ColorAnalyzer.BLOCK_COLOR_CACHE.get(b2);
                    // A missing cached color makes the pair compare as equal instead of failing,
                    // so such blocks are not ordered by brightness.
                    if (c1 == null || c2 == null) return 0;
                    float[] hsv1 = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
                    float[] hsv2 = Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), null);
                    return Float.compare(hsv1[2], hsv2[2]); // 2 is Value/Brightness
                });
                
                // Calculate cumulative distribution
                float[] thresholds = new float[sorted.size()];
                float cum = 0;
                for (int i = 0; i < sorted.size(); i++) {
                    cum += (float)WorldEditExporter.getWeight(sorted.get(i)) / totalWeight;
                    thresholds[i] = cum;
                }
                // Forcing the last threshold to 1.0 absorbs float rounding and the fallback total,
                // so every select value matches some block. With weights 1 and 3, the thresholds
                // are 0.25 and 1.0.
                thresholds[sorted.size()-1] = 1.0f;

                Random rGrad = new Random(seed);
                for (int y = 0; y < wallHeight; y++) {
                    // Top (y=0) gets brighter, Bottom (y=height-1) gets darker
                    float yPct = 1.0f - ((float) y / Math.max(1, wallHeight - 1));
                    for (int x = 0; x < wallWidth; x++) {
                        // Subtle jitter so it's not a stark, unnatural snap
                        float noise = (rGrad.nextFloat() - 0.5f) * 0.25f;
                        // Jitter lies in [-0.125, 0.125) and the sum is clamped to 0..0.999. The
                        // top row, where yPct is 1.0, picks from the bright end. A one-row wall
                        // also gets yPct 1.0 because of the Math.max guard.
                        float select = Math.max(0, Math.min(0.999f, yPct + noise));
                        
                        class_2248 chosen = sorted.get(sorted.size()-1);
                        for (int i = 0; i < sorted.size(); i++) {
                            // Takes the first block whose cumulative share reaches select. With
                            // thresholds 0.25 and 1.0, select 0.2 gives the darker block and 0.6
                            // the brighter one.
                            if (select <= thresholds[i]) {
                                chosen = sorted.get(i);
                                break;
                            }
                        }
                        wall[y][x] = chosen;
                    }
                }
                break;

            case RANDOM:
                Random rRandom = new Random(seed);
                for (int y = 0; y < wallHeight; y++) {
                    for (int x = 0; x < wallWidth; x++) {
                        // r falls in 0..totalWeight-1, and weights are subtracted in palette
                        // order. With weights 2 and 1, r of 0 or 1 picks the first block and r of
                        // 2 picks the second.
                        int r = rRandom.nextInt(totalWeight);
                        class_2248 chosen = validPalette.get(0);
                        for (class_2248 b : validPalette) {
                            r -= WorldEditExporter.getWeight(b);
                            if (r < 0) { chosen = b; break; }
                        }
                        wall[y][x] = chosen;
                    }
                }
                break;

            case NOISE:
            default:
                Random rVoronoi = new Random(seed);
                // Voronoi seeds: three per palette block, at least 16
                int numSeeds = Math.max(paletteSize * 3, 16);
                float[] seedX = new float[numSeeds];
                float[] seedY = new float[numSeeds];
                class_2248[] seedBlocks = new class_2248[numSeeds];

                // Each seed draws x, then y, then its block from the same Random, so changing this
                // order changes every wall made for a given seed.
                for (int i = 0; i < numSeeds; i++) {
                    seedX[i] = rVoronoi.nextFloat() * wallWidth;
                    seedY[i] = rVoronoi.nextFloat() * wallHeight;
                    
                    int pick = rVoronoi.nextInt(totalWeight);
                    class_2248 chosen = validPalette.get(0);
                    for (class_2248 b : validPalette) {
                        pick -= WorldEditExporter.getWeight(b);
                        if (pick < 0) { chosen = b; break; }
                    }
                    seedBlocks[i] = chosen;
                }

                for (int y = 0; y < wallHeight; y++) {
                    for (int x = 0; x < wallWidth; x++) {
                        float closestDist = Float.MAX_VALUE;
                        class_2248 closestBlock = validPalette.get(0);
                        for (int i = 0; i < numSeeds; i++) {
                            // pure Euclidean squared distance without non-uniform weighting
                            // so the chunks form circular/organic blob shapes
                            float dx = (x + 0.5f) - seedX[i];
                            float dy = (y + 0.5f) - seedY[i];
                            float dist = dx * dx + dy * dy;
                            
                            // Distances are measured from cell centres, and the strict comparison
                            // keeps the earlier seed when two seeds are equally close.
                            if (dist < closestDist) {
                                closestDist = dist;
                                closestBlock = seedBlocks[i];
                            }
                        }
                        wall[y][x] = closestBlock;
                    }
                }
                break;
        }
        
        return wall;
    }
}
