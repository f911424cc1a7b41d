/*
 * Builds WorldEdit-style command text from a list of blocks and either copies it or runs it, while
 * keeping per-block weights in a JSON file. Blocks are deduplicated by getValidBlocks. Their
 * weights (clamped to 1–20, default 1) become integer percentages in calculatePercentages.
 * buildPattern joins them into a comma-separated pattern, and buildFullCommand adds the command
 * prefix plus any radius or height. The public static settings are shared global state that
 * copyCommandToClipboard and executeCommandInWorld read on every call. Each weight-changing method
 * rewrites the whole weights file.
 */
package com.example.blockfinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class WorldEditExporter {

    /**
     * When true, buildPattern emits entries as "N%block" instead of bare block ids.
     */
    public static boolean includePercentages = false;
    public static boolean includeNamespace = false; // Alterna saída "stone" vs "minecraft:stone"
    /**
     * Appended as the radius for sphere, cylinder and brush commands; LINE uses it only when it is
     * above 1.
     */
    public static int brushRadius = 5;
    public static int brushHeight = 1; // Padrão: 1. Maior que 1 acrescenta a altura aos comandos de cilindro.
    /**
     * Overwritten by every copyCommandToClipboard and executeCommandInWorld call, before the
     * command is built.
     */
    public static CommandType activeCommand = CommandType.SET;

    /**
     * The prefix is used only by the default branch of buildFullCommand; the shape commands build
     * their own strings there.
     */
    public enum CommandType {
        SET("gui.blockfinder.we.set", "//set "),
        REPLACE("gui.blockfinder.we.replace", "//replace "),
        WALLS("gui.blockfinder.we.walls", "//walls "),
        OUTLINE("gui.blockfinder.we.outline", "//outline "),
        OVERLAY("gui.blockfinder.we.overlay", "//overlay "),
        LINE("gui.blockfinder.we.line", "//line "),
        BRUSH_SPHERE("gui.blockfinder.we.brush_sphere", "//brush sphere "),
        BRUSH_CYL("gui.blockfinder.we.brush_cyl", "//brush cyl "),
        CYL("gui.blockfinder.we.cyl", "//cyl "),
        HCYL("gui.blockfinder.we.hcyl", "//hcyl "),
        SPHERE("gui.blockfinder.we.sphere", "//sphere "),
        HSPHERE("gui.blockfinder.we.hsphere", "//hsphere "),
        FACES("gui.blockfinder.we.faces", "//faces "),
        RAW_PATTERN("gui.blockfinder.we.raw", ""); // Envia o padrão puro

        public final String translationKey;
        public final String prefix;

        CommandType(String translationKey, String prefix) {
            this.translationKey = translationKey;
            this.prefix = prefix;
        }
    }

    /**
     * Returns false for null or blank text; otherwise it passes the trimmed text to method_1455.
     * It shows the "copied" message only when field_1724 is non-null, but returns true either way.
     */
    public static boolean copyCustomCommandToClipboard(String commandText) {
        if (commandText == null || commandText.trim().isEmpty()) return false;
        String cmd = commandText.trim();
        
        net.minecraft.class_310.method_1551().field_1774.method_1455(cmd);
        
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_43496(net.minecraft.class_2561.method_43469("gui.blockfinder.we.copied", cmd));
        }
        return true;
    }

    /**
     * Tries the in-process server path first and falls back to the packet path. A true result can
     * also mean the text was only copied, when it exceeds the length limit.
     */
    public static boolean executeCustomCommandInWorld(String commandText) {
        if (commandText == null || commandText.trim().isEmpty()) return false;

        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        if (mc.field_1724 == null) return false;

        String cmd = commandText.trim();

        // Both method_47392 and a non-null method_1576 are required. The server-side object is
        // found through the UUID from method_5667. If it is not found, control falls through to
        // the packet path.
        if (mc.method_47392() && mc.method_1576() != null) {
            net.minecraft.server.MinecraftServer server = mc.method_1576();
            net.minecraft.class_3222 serverPlayer = server.method_3760().method_14602(mc.field_1724.method_5667());
            if (serverPlayer != null) {
                // "//set stone" is kept as is, while "/give x" becomes "give x".
                String toRun = cmd.startsWith("//") ? cmd : (cmd.startsWith("/") ? cmd.substring(1) : cmd);
                // The dispatch is queued with server.execute, so the command runs on the server's
                // own thread rather than the caller's.
                server.execute(() -> {
                    server.method_3734().method_44252(serverPlayer.method_5671(), toRun);
                });
                mc.field_1724.method_43496(net.minecraft.class_2561.method_43469("gui.blockfinder.we.executed", cmd));
                return true;
            }
        }

        // Envio de pacote (limita caracteres a 256)
        if (mc.field_1724.field_3944 != null) {
            // For example, a 300-character percentage pattern is copied and the length is
            // reported. The method still returns true.
            if (cmd.length() > 256) {
                copyCustomCommandToClipboard(cmd);
                mc.field_1724.method_43496(net.minecraft.class_2561.method_43469("gui.blockfinder.we.limit_copied", cmd.length()));
                return true;
            }
            
            // Both slash forms drop only one leading character: "//set stone" is sent as "/set
            // stone", and "/tp" as "tp". Text without a slash goes through method_45729 instead.
            if (cmd.startsWith("//")) {
                mc.field_1724.field_3944.method_45730(cmd.substring(1));
            } else if (cmd.startsWith("/")) {
                mc.field_1724.field_3944.method_45730(cmd.substring(1));
            } else {
                mc.field_1724.field_3944.method_45729(cmd);
            }
            mc.field_1724.method_43496(net.minecraft.class_2561.method_43469("gui.blockfinder.we.executed", cmd));
            return true;
        }
        // Reached only when field_3944 is null and the server path did not apply.
        return false;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken captures the generic Map<String, Integer> type, so Gson builds a map with
     * those key and value types.
     */
    private static final Type WEIGHTS_TYPE = new TypeToken<Map<String, Integer>>() {}.getType();

    /**
     * Creates the config directory if it is missing; the result of mkdirs is not checked.
     */
    private static File getWeightsFile() {
        File dir = new File(class_310.method_1551().field_1697, "config");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "blockfinder_we_weights.json");
    }

    /**
     * Insertion order is kept, so the saved JSON lists blocks in the order they were first
     * weighted. Blocks absent from the map count as weight 1 through getWeight.
     */
    public static final Map<class_2248, Integer> blockWeights = new LinkedHashMap<>();

    /**
     * Keys are parsed with method_12829. Entries that resolve to null or to class_2246.field_10124
     * are dropped, and values are clamped, so 35 becomes 20 and 0 becomes 1. Any exception is
     * swallowed. If it happens after clear(), only the entries read so far remain.
     */
    public static void loadWeights() {
        File file = getWeightsFile();
        if (!file.exists()) return;
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
            Map<String, Integer> map = GSON.fromJson(reader, WEIGHTS_TYPE);
            // Gson returns null for an empty file. Returning before clear() keeps the current
            // weights.
            if (map == null) return;
            blockWeights.clear();
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(entry.getKey()));
                if (b != null && b != class_2246.field_10124) {
                    blockWeights.put(b, Math.max(1, Math.min(20, entry.getValue())));
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Writes to a ".tmp" sibling first, so the real file is replaced only after the JSON has been
     * fully written. On any failure the temp file is deleted and the in-memory map is left
     * untouched.
     */
    public static void saveWeights() {
        File file = getWeightsFile();
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Map.Entry<class_2248, Integer> entry : blockWeights.entrySet()) {
            class_2960 key = class_7923.field_41175.method_10221(entry.getKey());
            // Blocks with no registry key are left out of the file.
            if (key != null) map.put(key.toString(), entry.getValue());
        }
        try {
            try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tempFile), java.nio.charset.StandardCharsets.UTF_8)) {
                GSON.toJson(map, writer);
            }
            try {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.nio.file.AtomicMoveNotSupportedException e) {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            try { tempFile.delete(); } catch (Exception ignored) {}
        }
    }

    /**
     * Both null and unlisted blocks get the neutral weight 1.
     */
    public static int getWeight(class_2248 block) {
        if (block == null) return 1;
        return blockWeights.getOrDefault(block, 1);
    }

    /**
     * Every call rewrites the whole file, so bulk changes cost one write per block.
     */
    public static void setWeight(class_2248 block, int weight) {
        if (block == null) return;
        blockWeights.put(block, Math.max(1, Math.min(20, weight)));
        saveWeights();
    }

    /**
     * Because setWeight clamps, incrementing at 20 stays at 20, and decrementing at 1 stays at 1.
     */
    public static void incrementWeight(class_2248 block) {
        setWeight(block, getWeight(block) + 1);
    }

    public static void decrementWeight(class_2248 block) {
        setWeight(block, getWeight(block) - 1);
    }

    /**
     * Out-of-range indices are ignored silently. Only list order changes, and weights stay
     * attached to their blocks.
     */
    public static void swapBlocks(List<class_2248> blocks, int indexA, int indexB) {
        if (blocks == null || indexA < 0 || indexB < 0 || indexA >= blocks.size() || indexB >= blocks.size()) return;
        class_2248 temp = blocks.get(indexA);
        blocks.set(indexA, blocks.get(indexB));
        blocks.set(indexB, temp);
    }

    /**
     * Unlike the other presets, the list is not deduplicated, and an empty list still triggers a
     * save.
     */
    public static void applyEqualWeights(List<class_2248> blocks) {
        if (blocks == null) return;
        for (class_2248 b : blocks) {
            if (b != null) blockWeights.put(b, 1);
        }
        saveWeights();
    }

    /**
     * The first distinct block gets 7 and the rest get 1. For [stone, dirt, gravel], the weights
     * 7, 1, 1 become 78%, 11% and 11%.
     */
    public static void applyDominantWeights(List<class_2248> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        List<class_2248> valid = getValidBlocks(blocks);
        if (valid.isEmpty()) return;
        blockWeights.put(valid.get(0), 7);
        for (int i = 1; i < valid.size(); i++) blockWeights.put(valid.get(i), 1);
        saveWeights();
    }

    public static void applyCascadingWeights(List<class_2248> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        List<class_2248> valid = getValidBlocks(blocks);
        if (valid.isEmpty()) return;
        // The fifth and later blocks all fall back to weight 1.
        int[] cascade = {10, 5, 3, 2, 1};
        for (int i = 0; i < valid.size(); i++) {
            int w = (i < cascade.length) ? cascade[i] : 1;
            blockWeights.put(valid.get(i), w);
        }
        saveWeights();
    }

    public static void applyRandomWeights(List<class_2248> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        List<class_2248> valid = getValidBlocks(blocks);
        if (valid.isEmpty()) return;
        Random rand = new Random();
        for (class_2248 b : valid) {
            // nextInt(5) yields 0–4, so the weights range from 1 to 5. A fresh unseeded Random is
            // created on each call.
            blockWeights.put(b, 1 + rand.nextInt(5));
        }
        saveWeights();
    }

    /**
     * Drops nulls and later duplicates while keeping first-occurrence order. The contains() check
     * makes it quadratic in list length.
     */
    public static List<class_2248> getValidBlocks(List<class_2248> blocks) {
        List<class_2248> list = new ArrayList<>();
        if (blocks == null) return list;
        for (class_2248 b : blocks) {
            if (b != null && !list.contains(b)) list.add(b);
        }
        return list;
    }

    /**
     * Each share is the rounded cumulative percentage minus what was already assigned. For weights
     * 1, 1, 1 (total 3): the first gives round(33.3)=33; the second gives round(66.7)=67, minus
     * 33, so 34; the last takes 100−67=33.
     */
    public static Map<class_2248, Integer> calculatePercentages(List<class_2248> blocks) {
        Map<class_2248, Integer> result = new LinkedHashMap<>();
        List<class_2248> valid = getValidBlocks(blocks);
        if (valid.isEmpty()) return result;
        int totalWeight = 0;
        for (class_2248 b : valid) totalWeight += getWeight(b);
        if (totalWeight <= 0) totalWeight = 1;
        int assigned = 0;
        int cumulativeWeight = 0;
        for (int i = 0; i < valid.size(); i++) {
            class_2248 b = valid.get(i);
            int pct;
            if (i == valid.size() - 1) {
                pct = 100 - assigned;
            } else {
                // Rounding the running total keeps the shares summing to 100
                cumulativeWeight += getWeight(b);
                pct = Math.round((cumulativeWeight * 100.0f) / totalWeight) - assigned;
                assigned += pct;
            }
            // Raising a share that rounds to 0 up to 1 can make the values total more than 100.
            // For example, a weight-1 block ahead of ten weight-20 blocks gets 1.
            result.put(b, Math.max(1, pct));
        }
        return result;
    }

    /**
     * Only the "minecraft" namespace is dropped, so "minecraft:stone" becomes "stone" while other
     * namespaces keep their prefix. An unknown block yields an empty string.
     */
    public static String getBlockString(class_2248 block, boolean withNamespace) {
        if (block == null) return "";
        class_2960 loc = class_7923.field_41175.method_10221(block);
        if (loc == null) return "";
        if (!withNamespace && loc.method_12836().equals("minecraft")) {
            return loc.method_12832();
        }
        return loc.toString();
    }

    /**
     * For stone and dirt at equal weight, this gives "stone,dirt" without percentages and
     * "50%stone,50%dirt" with them.
     */
    public static String buildPattern(List<class_2248> blocks, boolean withPercent, boolean withNamespace) {
        List<class_2248> valid = getValidBlocks(blocks);
        if (valid.isEmpty()) return "";
        if (!withPercent) {
            List<String> ids = new ArrayList<>();
            for (class_2248 b : valid) ids.add(getBlockString(b, withNamespace));
            return String.join(",", ids);
        }
        Map<class_2248, Integer> pcts = calculatePercentages(valid);
        List<String> parts = new ArrayList<>();
        for (Map.Entry<class_2248, Integer> entry : pcts.entrySet()) {
            String blockStr = getBlockString(entry.getKey(), withNamespace);
            parts.add(entry.getValue() + "%" + blockStr);
        }
        return String.join(",", parts);
    }

    public static String buildFullCommand(CommandType type, List<class_2248> blocks, boolean withPercent, boolean withNamespace, int radius, int height) {
        String pattern = buildPattern(blocks, withPercent, withNamespace);
        // An empty result is rejected as blank by both the copy and execute methods, which then
        // return false.
        if (pattern.isEmpty()) return "";
        
        // Comandos de forma recebem o raio; os de cilindro só recebem a altura quando ela passa de 1
        switch (type) {
            case BRUSH_SPHERE:
                return "//brush sphere " + pattern + " " + radius;
            case BRUSH_CYL:
                return height > 1 ? "//brush cyl " + pattern + " " + radius + " " + height : "//brush cyl " + pattern + " " + radius;
            case CYL:
                // With radius 5: height 3 gives "//cyl stone 5 3", and height 1 gives "//cyl stone
                // 5".
                return height > 1 ? "//cyl " + pattern + " " + radius + " " + height : "//cyl " + pattern + " " + radius;
            case HCYL:
                return height > 1 ? "//hcyl " + pattern + " " + radius + " " + height : "//hcyl " + pattern + " " + radius;
            case SPHERE:
                return "//sphere " + pattern + " " + radius;
            case HSPHERE:
                return "//hsphere " + pattern + " " + radius;
            case LINE:
                // Radius 1 gives "//line stone", and radius 3 gives "//line stone 3".
                return radius > 1 ? "//line " + pattern + " " + radius : "//line " + pattern;
            default:
                // SET, REPLACE, WALLS, OUTLINE, OVERLAY, FACES and RAW_PATTERN ignore radius and
                // height.
                return type.prefix + pattern;
        }
    }

    /**
     * Reads brushHeight at call time, so later changes to that field affect subsequent calls.
     */
    public static String buildFullCommand(CommandType type, List<class_2248> blocks, boolean withPercent, boolean withNamespace, int radius) {
        return buildFullCommand(type, blocks, withPercent, withNamespace, radius, brushHeight);
    }

    /**
     * activeCommand is updated even when the built command is empty and nothing is copied.
     */
    public static boolean copyCommandToClipboard(CommandType type, List<class_2248> blocks) {
        activeCommand = type;
        String fullCmd = buildFullCommand(type, blocks, includePercentages, includeNamespace, brushRadius, brushHeight);
        return copyCustomCommandToClipboard(fullCmd);
    }

    public static boolean executeCommandInWorld(CommandType type, List<class_2248> blocks) {
        activeCommand = type;
        String fullCmd = buildFullCommand(type, blocks, includePercentages, includeNamespace, brushRadius, brushHeight);
        return executeCustomCommandInWorld(fullCmd);
    }

    /**
     * RAW_PATTERN has an empty prefix, so only the pattern is copied. activeCommand is also set to
     * RAW_PATTERN.
     */
    public static boolean copyWorldEditPatternToClipboard(List<class_2248> blocks) {
        return copyCommandToClipboard(CommandType.RAW_PATTERN, blocks);
    }
}
