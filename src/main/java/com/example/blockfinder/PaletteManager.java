/*
 * Keeps shared static state for the rest of the program: a working list of block objects, named
 * palettes stored as lists of id strings, and a blacklist of id strings. The palettes and the
 * blacklist are kept as pretty-printed JSON files in a "config" directory. loadPalettes reads both
 * files, and each method that changes a palette or the blacklist rewrites its file straight away.
 * Blocks become id strings through class_7923.field_41175.method_10221, and id strings become
 * blocks again through method_10223.
 */
package com.example.blockfinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class PaletteManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * Creates the config directory on first use, so the save methods can open their temporary
     * files without checking for it.
     */
    private static File getConfigFile(String filename) {
        File dir = new File(class_310.method_1551().field_1697, "config");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, filename);
    }
    
    private static File getPaletteFile() { return getConfigFile("blockfinder_palettes.json"); }
    private static File getBlacklistFile() { return getConfigFile("blockfinder_blacklist.json"); }

    /**
     * Holds block objects rather than ids, and converts them only when saveActivePalette runs, so
     * edits here are not persisted by themselves.
     */
    public static final List<class_2248> activePalette = new ArrayList<>();
    /**
     * Not final because loadPalettes replaces the whole map, so a reference taken before loading
     * points at the discarded map.
     */
    public static Map<String, List<String>> savedPalettes = new HashMap<>();
    /**
     * Final, so loading clears and refills this same list in place.
     */
    public static final List<String> blacklist = new ArrayList<>();

    public static void loadPalettes() {
        File file = getPaletteFile();
        if (file.exists()) {
            try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
                savedPalettes = GSON.fromJson(reader, new TypeToken<Map<String, List<String>>>(){}.getType());
                // Gson yields null for an empty file, and resetting to an empty map keeps later
                // get and put calls from failing.
                if (savedPalettes == null) savedPalettes = new HashMap<>();
            } catch (Exception e) {
                BlockFinder.LOGGER.error("Failed to load saved palettes", e);
            }
        }
        
        File bFile = getBlacklistFile();
        if (bFile.exists()) {
            try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(bFile), java.nio.charset.StandardCharsets.UTF_8)) {
                List<String> loadedBlacklist = GSON.fromJson(reader, new TypeToken<List<String>>(){}.getType());
                // A null result leaves the current blacklist untouched instead of wiping it.
                if (loadedBlacklist != null) {
                    blacklist.clear();
                    blacklist.addAll(loadedBlacklist);
                }
            } catch (Exception e) {
                BlockFinder.LOGGER.error("Failed to load blacklist", e);
            }
        }
        
        // Inicializa o gerenciador do WorldEdit junto com as paletas
        WorldEditExporter.loadWeights();
    }

    public static void savePalettes() {
        File file = getPaletteFile();
        // Writes to a sibling such as "blockfinder_palettes.json.tmp" first, so an error while
        // writing leaves the existing file as it was.
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tempFile), java.nio.charset.StandardCharsets.UTF_8)) {
                GSON.toJson(savedPalettes, writer);
            }
            try {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.nio.file.AtomicMoveNotSupportedException e) {
                // Falls back to a plain replacing move when the file system can't move atomically.
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to save palettes", e);
            // Removes the partial temporary file after any failure in the write or the move.
            try { tempFile.delete(); } catch (Exception ignored) {}
        }
    }

    public static void saveBlacklist() {
        File bFile = getBlacklistFile();
        File tempFile = new File(bFile.getParentFile(), bFile.getName() + ".tmp");
        try {
            try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tempFile), java.nio.charset.StandardCharsets.UTF_8)) {
                GSON.toJson(blacklist, writer);
            }
            try {
                java.nio.file.Files.move(tempFile.toPath(), bFile.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.nio.file.AtomicMoveNotSupportedException e) {
                java.nio.file.Files.move(tempFile.toPath(), bFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to save blacklist", e);
            try { tempFile.delete(); } catch (Exception ignored) {}
        }
    }

    public static void saveActivePalette(String name) {
        if (name == null || name.trim().isEmpty()) {
            // Uses the translated text when that key has a translation, otherwise the literal
            // text. Because the name is a map key, saving under an existing name overwrites that
            // palette.
            name = class_1074.method_4663("gui.blockfinder.unnamed_palette") ? class_1074.method_4662("gui.blockfinder.unnamed_palette") : "Unnamed Palette";
        }
        List<String> blockIds = new ArrayList<>();
        for (class_2248 b : activePalette) {
            class_2960 key = class_7923.field_41175.method_10221(b);
            // Blocks without a key are skipped, so the saved list can be shorter than the active
            // palette.
            if (key != null) blockIds.add(key.toString());
        }
        savedPalettes.put(name, blockIds);
        savePalettes();
    }

    public static void loadPaletteToActive(String name) {
        // An unknown name returns early and leaves the active palette as it was.
        if (!savedPalettes.containsKey(name)) return;
        activePalette.clear();
        for (String id : savedPalettes.get(name)) {
            class_2248 b = class_7923.field_41175.method_10223(class_2960.method_12829(id));
            // Ids that resolve to null or to class_2246.field_10124 are dropped, so a palette of
            // three ids with one unknown id loads as two blocks.
            if (b != null && b != class_2246.field_10124) activePalette.add(b);
        }
    }

    public static void deletePalette(String name) {
        // Rewrites the file even when the name was not present.
        savedPalettes.remove(name);
        savePalettes();
    }

    // ==========================================
    // MANAGED BLACKLIST IMPLEMENTATIONS
    // ==========================================

    public static void toggleBlacklist(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null) return;
        String id = key.toString();
        // Flips membership: an id that is present is removed, and an absent one is appended.
        // Either way the file is rewritten.
        if (blacklist.contains(id)) {
            blacklist.remove(id);
        } else {
            blacklist.add(id);
        }
        saveBlacklist();
    }

    public static void addToBlacklist(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null) return;
        String id = key.toString();
        // Saves only when the id was missing, so repeated adds neither duplicate the entry nor
        // rewrite the file.
        if (!blacklist.contains(id)) {
            blacklist.add(id);
            saveBlacklist();
        }
    }

    public static void removeFromBlacklist(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        if (key == null) return;
        String id = key.toString();
        // List.remove returns true only if the id was present, so the file is written only when
        // something changed.
        if (blacklist.remove(id)) {
            saveBlacklist();
        }
    }

    public static void clearBlacklist() {
        blacklist.clear();
        saveBlacklist();
    }

    public static boolean isBlacklisted(class_2248 block) {
        class_2960 key = class_7923.field_41175.method_10221(block);
        // A block with no key always counts as not blacklisted.
        if (key == null) return false;
        return blacklist.contains(key.toString());
    }
}
