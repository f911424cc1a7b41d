/*
 * Averages the opaque pixels of each block's sprite into a colour cache and supplies HSB
 * colour-scheme helpers. buildColorCache clears and refills the public BLOCK_COLOR_CACHE from
 * class_7923.field_41175, skipping blocks whose method_8389 is class_1802.field_8162 and those
 * with no usable average; BlockFilter reads its keys for mod ids. Pixel access goes through one
 * class_7764 field found by reflection in the static block; if none is found, every average is
 * null and the cache stays empty. The colour helpers keep no state and treat hue as a fraction in
 * [0, 1).
 */
package com.example.blockfinder;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_7764;
import net.minecraft.class_7923;

public class ColorAnalyzer {

    /**
     * The first class_1011-array field that getDeclaredFields lists on class_7764; it stays null
     * when none exists or setAccessible throws.
     */
    private static Field mipLevelField = null;

    // Minecraft'ın SpriteContents (Doku verisi) sınıfından mipmap görüntü dizisini
    // reflection kullanarak buluyoruz.
    static {
        try {
            for (Field f : class_7764.class.getDeclaredFields()) {
                if (f.getType().isArray() && f.getType().getComponentType() == class_1011.class) {
                    f.setAccessible(true);
                    mipLevelField = f;
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns element 0 of that array, or null when the field or array is absent or empty, or the
     * reflective read fails.
     */
    private static class_1011 getMipImage(class_7764 contents) {
        if (mipLevelField != null) {
            try {
                class_1011[] arr = (class_1011[]) mipLevelField.get(contents);
                if (arr != null && arr.length > 0) {
                    return arr[0];
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Plain HashMap filled only by buildColorCache; a block has an entry only when
     * calculateAverageColor returned a colour for it.
     */
    public static final Map<class_2248, Color> BLOCK_COLOR_CACHE = new HashMap<>();

    public static void buildColorCache() {
        BLOCK_COLOR_CACHE.clear();
        // Minecraft'taki (ve yüklü modlardaki) tüm bloklar için güncel doku dosyasındaki renkleri analiz ediyoruz.
        for (class_2248 block : class_7923.field_41175) {
            // Eşyası olmayan blokları atla.
            if (block.method_8389() == class_1802.field_8162) continue;

            Color avgColor = calculateAverageColor(block);
            if (avgColor != null) {
                BLOCK_COLOR_CACHE.put(block, avgColor);
            }
        }
        BlockFinder.LOGGER.info("BlockFinder: Color cache initialized. Block count: {}", BLOCK_COLOR_CACHE.size());
    }

    private static Color calculateAverageColor(class_2248 block) {
        try {
            // Bloğun dokusunu (Texture) çekiyoruz.
            class_1058 sprite = class_310.method_1551().method_1541().method_3349(block.method_9564()).method_4711();
            if (sprite == null || sprite.method_45851() == null || sprite.method_45851().method_45816().method_12832().equals("missingno")) {
                return null;
            }

            long sumR = 0, sumG = 0, sumB = 0;
            int width = sprite.method_45851().method_45807();
            int height = sprite.method_45851().method_45815();
            int pixels = 0;

            // Opak piksellerin ortalama rengini hesapla.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Re-read for every pixel; a null image aborts the whole block, while a
                    // zero-size sprite never enters the loop and ends at pixels == 0.
                    class_1011 img = getMipImage(sprite.method_45851());
                    if (img == null) return null;
                    int pixelColor = img.method_4315(x, y); // Pikseli al
                    // Red sits in the low byte: 0xFF3366CC gives alpha 255, red 204, green 102,
                    // blue 51.
                    int a = ((pixelColor >> 24) & 0xFF);
                    if (a > 50) { // Şeffaf veya yarı şeffaf pikselleri yoksay!
                        sumR += (pixelColor & 0xFF);
                        sumG += ((pixelColor >> 8) & 0xFF);
                        sumB += ((pixelColor >> 16) & 0xFF);
                        pixels++;
                    }
                }
            }
            if (pixels == 0) return null;
            // Integer division truncates, e.g. a red sum of 511 over 2 pixels gives 255; each mean
            // stays within 0..255.
            return new Color((int)(sumR / pixels), (int)(sumG / pixels), (int)(sumB / pixels));
        } catch (Exception e) {
            return null;
        }
    }

    // --- RENK TEORİSİ ALGORİTMALARI ---

    // HSB uzayında ağırlıklı renk mesafesi.
    public static float hsbDistance(Color c1, Color c2) {
        // Result lies between 0 and 4, since the wrapped hue difference is at most 0.5. Pure red
        // against pure blue: hue 0 vs 0.667 wraps to 0.333, times 3 gives 1.0, with no saturation
        // or brightness difference.
        float[] hsb1 = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
        float[] hsb2 = Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), null);

        float hDiff = Math.abs(hsb1[0] - hsb2[0]);
        if (hDiff > 0.5f) hDiff = 1.0f - hDiff; // Çemberin diğer ucundan kısa yol

        float sDiff = Math.abs(hsb1[1] - hsb2[1]);
        float bDiff = Math.abs(hsb1[2] - hsb2[2]);

        // Hue etkisi Saturation/Brightness değerlerinden daha yüksek tutulur.
        return hDiff * 3.0f + sDiff * 1.0f + bDiff * 1.5f;
    }

    // Zıt Renk (Complementary)
    public static Color getComplementaryColor(Color color) {
        // Hue 0.75 becomes 0.25; a grey with saturation 0 comes back unchanged because hue has no
        // effect on it.
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        hsb[0] = (hsb[0] + 0.5f) % 1.0f; // 180 derece kaydır
        return new Color(Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
    }

    // Benzer Renkler (Analogous) - Ana rengin bir altı ve bir üstü
    public static Color[] getAnalogousColors(Color color) {
        // Returns [+30°, −30°]; adding 11/12 rather than subtracting 1/12 keeps the operand of %
        // non-negative.
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        Color c1 = new Color(Color.HSBtoRGB((hsb[0] + 1.0f / 12f) % 1.0f, hsb[1], hsb[2])); // 30 derece sonra
        Color c2 = new Color(Color.HSBtoRGB((hsb[0] + 11.0f / 12f) % 1.0f, hsb[1], hsb[2])); // 30 derece önce
        return new Color[]{c1, c2};
    }

    // Üçlü Renkler (Triadic) - Eşit üçgenin köşelerindeki renkler
    public static Color[] getTriadicColors(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        Color c1 = new Color(Color.HSBtoRGB((hsb[0] + 1.0f / 3f) % 1.0f, hsb[1], hsb[2])); // 120 derece sonra
        Color c2 = new Color(Color.HSBtoRGB((hsb[0] + 2.0f / 3f) % 1.0f, hsb[1], hsb[2])); // 240 derece sonra
        return new Color[]{c1, c2};
    }

    // Bölünmüş Tamamlayıcı (Split-Complementary)
    public static Color[] getSplitComplementaryColors(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        // 5/12 and 7/12 of a turn are 150° and 210°, 30° either side of the complement.
        Color c1 = new Color(Color.HSBtoRGB((hsb[0] + 5.0f / 12f) % 1.0f, hsb[1], hsb[2]));
        Color c2 = new Color(Color.HSBtoRGB((hsb[0] + 7.0f / 12f) % 1.0f, hsb[1], hsb[2]));
        return new Color[]{c1, c2};
    }

    // Tekrenklilik (Monochromatic)
    public static Color[] getMonochromaticVariations(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        // Clamped to [0, 1]: saturation 0.9 and brightness 0.8 give lighter 0.7/1.0 and darker
        // 1.0/0.5.
        Color lighterColor = new Color(Color.HSBtoRGB(hsb[0], Math.max(0, hsb[1] - 0.2f), Math.min(1, hsb[2] + 0.3f)));
        Color darkerColor = new Color(Color.HSBtoRGB(hsb[0], Math.min(1, hsb[1] + 0.2f), Math.max(0, hsb[2] - 0.3f)));
        return new Color[]{lighterColor, darkerColor};
    }

    // Gradyan (Gradients)
    public static Color[] getGradientColors(Color start, Color end, int steps) {
        // Endpoints are excluded: ratio runs (i+1)/(steps+1), so steps = 3 gives 0.25, 0.5 and
        // 0.75.
        if (steps <= 0) return new Color[0];
        Color[] gradient = new Color[steps];

        float[] hsbStart = Color.RGBtoHSB(start.getRed(), start.getGreen(), start.getBlue(), null);
        float[] hsbEnd = Color.RGBtoHSB(end.getRed(), end.getGreen(), end.getBlue(), null);

        float hDiff = hsbEnd[0] - hsbStart[0];
        // Takes the shorter way round the hue circle: start 0.9 to end 0.1 gives −0.8, turned into
        // +0.2, so the midpoint hue is 1.0 % 1.0, about 0.
        if (hDiff > 0.5f) hDiff -= 1.0f;
        else if (hDiff < -0.5f) hDiff += 1.0f;

        for (int i = 0; i < steps; i++) {
            float ratio = (float) (i + 1) / (steps + 1);

            float h = (hsbStart[0] + hDiff * ratio) % 1.0f;
            // Java's % keeps the sign of a negative hue, so 1 is added back.
            if (h < 0.0f) h += 1.0f;

            float s = hsbStart[1] + (hsbEnd[1] - hsbStart[1]) * ratio;
            float br = hsbStart[2] + (hsbEnd[2] - hsbStart[2]) * ratio;

            gradient[i] = new Color(Color.HSBtoRGB(h, s, br));
        }
        return gradient;
    }
}
