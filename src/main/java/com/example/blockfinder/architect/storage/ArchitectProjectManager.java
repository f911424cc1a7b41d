package com.example.blockfinder.architect.storage;

import com.example.blockfinder.BlockFinder;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * File store for Architect canvases: one pretty-printed JSON file per project under
 * {@code <gameDir>/config/blockfinder_projects/}, plus {@code _autosave.json}.
 *
 * File shape (header fields first, so the list can be read without loading the voxels):
 * <pre>
 * { "version": 1, "name": "My House", "savedAt": 1733850000000,
 *   "sizeX": 16, "sizeY": 16, "sizeZ": 16, "voxelCount": 2,
 *   "palette": ["minecraft:oak_planks", "minecraft:oak_stairs[facing=east,half=top,...]"],
 *   "voxels": ["0,0,0,0", "1,0,0,1"] }
 * </pre>
 * Each voxel is "x,y,z,paletteIndex"; palette entries are full block states (id + property values).
 */
public final class ArchitectProjectManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int FORMAT_VERSION = 1;
    private static final String EXTENSION = ".json";
    private static final String AUTOSAVE_FILENAME = "_autosave" + EXTENSION;
    private static final String AUTOSAVE_NAME = "Autosave";

    // getAutoSaveHeader() runs every frame: the header is re-read only when the file changes
    private static ProjectHeader cachedAutoSaveHeader = null;
    private static long cachedAutoSaveStamp = -1L;

    private ArchitectProjectManager() {}

    /** What the project list shows about a saved project. {@code filename} is the key for load and delete. */
    public static class ProjectHeader {
        public String name;
        public String filename;
        private long savedAt;
        public int voxelCount;
        public int sizeX, sizeY, sizeZ;

        public String getFormattedDate() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(savedAt));
        }
    }

    /** The JSON file; field order is the order written. */
    private static class ProjectFile {
        int version;
        String name;
        long savedAt;
        int sizeX, sizeY, sizeZ;
        int voxelCount;
        List<String> palette;
        List<String> voxels;
    }

    // ==========================================
    // FILES
    // ==========================================

    private static File getProjectsDir() {
        File dir = new File(new File(class_310.method_1551().field_1697, "config"), "blockfinder_projects");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private static File getAutoSaveFile() {
        return new File(getProjectsDir(), AUTOSAVE_FILENAME);
    }

    /** Turns a user-typed name into a safe file name ("My House!" -> "My_House_.json"). */
    private static String toFilename(String name) {
        return name.replaceAll("[^\\p{L}\\p{N}_-]", "_") + EXTENSION;
    }

    // ==========================================
    // PUBLIC API
    // ==========================================

    /** Every saved project except the autosave, newest first. */
    public static List<ProjectHeader> listProjects() {
        List<ProjectHeader> result = new ArrayList<>();
        File[] files = getProjectsDir().listFiles((d, n) -> n.endsWith(EXTENSION) && !n.equals(AUTOSAVE_FILENAME));
        if (files == null) return result;
        for (File f : files) {
            ProjectHeader h = readHeader(f);
            if (h != null) result.add(h);
        }
        result.sort(Comparator.comparingLong((ProjectHeader h) -> h.savedAt).reversed());
        return result;
    }

    /** Saves the volume under the name; a project with the same file name is overwritten. */
    public static boolean saveProject(String name, VoxelVolume volume) {
        return writeProject(new File(getProjectsDir(), toFilename(name)), name, volume);
    }

    /** Replaces the target volume with the project: resized to the saved size, cleared, then filled. */
    public static boolean loadProject(String filename, VoxelVolume target) {
        return readProject(new File(getProjectsDir(), filename), target);
    }

    public static boolean deleteProject(String filename) {
        File file = new File(getProjectsDir(), filename);
        boolean ok = file.delete();
        if (!ok) BlockFinder.LOGGER.error("Failed to delete Architect project {}", file);
        return ok;
    }

    public static boolean autoSave(VoxelVolume volume) {
        cachedAutoSaveStamp = -1L;
        return writeProject(getAutoSaveFile(), AUTOSAVE_NAME, volume);
    }

    public static boolean hasAutoSave() {
        return getAutoSaveFile().isFile();
    }

    /** Header of the autosave, or null when there is none. */
    public static ProjectHeader getAutoSaveHeader() {
        File file = getAutoSaveFile();
        if (file.lastModified() != cachedAutoSaveStamp) {
            cachedAutoSaveHeader = readHeader(file);
            cachedAutoSaveStamp = file.lastModified();
        }
        return cachedAutoSaveHeader;
    }

    public static boolean loadAutoSave(VoxelVolume target) {
        return readProject(getAutoSaveFile(), target);
    }

    // ==========================================
    // WRITE / READ
    // ==========================================

    private static boolean writeProject(File file, String name, VoxelVolume volume) {
        ProjectFile data = new ProjectFile();
        data.version = FORMAT_VERSION;
        data.name = name;
        data.savedAt = System.currentTimeMillis();
        data.sizeX = volume.getSizeX();
        data.sizeY = volume.getSizeY();
        data.sizeZ = volume.getSizeZ();
        data.palette = new ArrayList<>();
        data.voxels = new ArrayList<>();

        Map<class_2680, Integer> paletteIndex = new HashMap<>();
        for (VoxelVolume.VoxelEntry v : volume.getAllVoxels()) {
            Integer idx = paletteIndex.get(v.state);
            if (idx == null) {
                idx = data.palette.size();
                paletteIndex.put(v.state, idx);
                data.palette.add(stateToString(v.state));
            }
            data.voxels.add(v.x + "," + v.y + "," + v.z + "," + idx);
        }
        data.voxelCount = data.voxels.size();

        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tempFile), java.nio.charset.StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
            try {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.nio.file.AtomicMoveNotSupportedException e) {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to save Architect project {}", file, e);
            try { tempFile.delete(); } catch (Exception ignored) {}
            return false;
        }
    }

    private static boolean readProject(File file, VoxelVolume target) {
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
            ProjectFile data = GSON.fromJson(reader, ProjectFile.class);
            List<class_2680> states = new ArrayList<>();
            for (String s : data.palette) states.add(parseState(s));
            // Parse every voxel first so that a broken file leaves the canvas untouched
            List<VoxelVolume.VoxelEntry> cells = new ArrayList<>();
            for (String v : data.voxels) {
                String[] p = v.split(",");
                cells.add(new VoxelVolume.VoxelEntry(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), states.get(Integer.parseInt(p[3]))));
            }
            target.resize(data.sizeX, data.sizeY, data.sizeZ);
            target.clear();
            for (VoxelVolume.VoxelEntry c : cells) target.setBlock(c.x, c.y, c.z, c.state);
            return true;
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to load Architect project {}", file, e);
            return false;
        }
    }

    /** Reads only the header fields (they come before the palette and voxels). */
    private static ProjectHeader readHeader(File file) {
        ProjectHeader h = new ProjectHeader();
        h.filename = file.getName();
        try (JsonReader reader = new JsonReader(new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8))) {
            reader.beginObject();
            boolean done = false;
            while (!done && reader.hasNext()) {
                switch (reader.nextName()) {
                    case "name": h.name = reader.nextString(); break;
                    case "savedAt": h.savedAt = reader.nextLong(); break;
                    case "sizeX": h.sizeX = reader.nextInt(); break;
                    case "sizeY": h.sizeY = reader.nextInt(); break;
                    case "sizeZ": h.sizeZ = reader.nextInt(); break;
                    case "voxelCount": h.voxelCount = reader.nextInt(); break;
                    case "palette":
                    case "voxels": done = true; break;
                    default: reader.skipValue(); break;
                }
            }
        } catch (Exception e) {
            BlockFinder.LOGGER.warn("Skipping unreadable Architect project {}", file.getName(), e);
            return null;
        }
        return h;
    }

    // ==========================================
    // BLOCK STATE <-> STRING
    // ==========================================

    /** "minecraft:oak_stairs[facing=east,half=top,...]", or just the id for a block without properties. */
    private static String stateToString(class_2680 state) {
        StringBuilder sb = new StringBuilder(class_7923.field_41175.method_10221(state.method_26204()).toString());
        String sep = "[";
        for (class_2769<?> p : state.method_28501()) {
            sb.append(sep).append(p.method_11899()).append('=').append(valueName(state, p));
            sep = ",";
        }
        return sep.equals("[") ? sb.toString() : sb.append(']').toString();
    }

    /** Parses a state written by stateToString; unknown properties or values keep the default, unknown blocks give air. */
    private static class_2680 parseState(String text) {
        int bracket = text.indexOf('[');
        class_2680 state = class_7923.field_41175.method_10223(class_2960.method_12829(bracket < 0 ? text : text.substring(0, bracket))).method_9564();
        if (bracket < 0) return state;
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            for (class_2769<?> p : state.method_28501()) {
                if (kv.length == 2 && p.method_11899().equals(kv[0])) state = withValue(state, p, kv[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    private static <T extends Comparable<T>> class_2680 withValue(class_2680 state, class_2769<T> property, String value) {
        Optional<T> parsed = property.method_11900(value);
        return parsed.isPresent() ? state.method_11657(property, parsed.get()) : state;
    }
}
