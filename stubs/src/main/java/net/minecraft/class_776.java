// Stand-in of Minecraft 1.20.1's BlockRenderManager (intermediary class_776) for building and running the mod without
// the game: one model per block whose particle sprite is a 16x16 image in the block's colour (lightly shaded, with
// the colour as its exact average); air's is the magenta and black "missingno" sprite. Drawing only accepts the call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_776 {
    private static final class_2960 BLOCK_ATLAS = new class_2960("minecraft", "textures/atlas/blocks.png");

    private final Map<class_2248, class_1087> models = new HashMap<>();

    /** getModel */
    public class_1087 method_3349(class_2680 state) {
        return models.computeIfAbsent(state.method_26204(), class_776::bake);
    }

    /** renderBlockAsEntity: 3D drawing is not done by the stand-in */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    }

    private static class_1087 bake(class_2248 block) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        class_1058 sprite = block instanceof class_2189
                ? new class_1058(BLOCK_ATLAS, new class_7764(new class_2960("minecraft", "missingno"), missingImage()))
                : new class_1058(BLOCK_ATLAS, new class_7764(new class_2960(id.method_12836(), "block/" + id.method_12832()),
                        shadedImage(block.standInColor(), id.hashCode())));
        return () -> sprite;
    }

    /** 16x16 of the colour; each pixel and its point mirror are shifted by opposite amounts, so the average stays exact. */
    private static class_1011 shadedImage(int argb, int seed) {
        class_1011 image = new class_1011(16, 16, false);
        int[] rgb = {(argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF};
        for (int i = 0; i < 128; i++) {
            int x = i % 16;
            int y = i / 16;
            int shift = Math.floorMod(x * 73856093 ^ y * 19349663 ^ seed, 13) - 6;
            image.method_4305(x, y, abgr(rgb, shift));
            image.method_4305(15 - x, 15 - y, abgr(rgb, -shift));
        }
        return image;
    }

    private static int abgr(int[] rgb, int shift) {
        int[] c = new int[3];
        for (int k = 0; k < 3; k++) {
            int limit = Math.min(Math.abs(shift), Math.min(rgb[k], 255 - rgb[k]));
            c[k] = rgb[k] + Integer.signum(shift) * limit;
        }
        return 0xFF000000 | c[2] << 16 | c[1] << 8 | c[0];
    }

    private static class_1011 missingImage() {
        class_1011 image = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_4305(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return image;
    }
}
