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
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2248;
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

    // hasAutoSave()/getAutoSaveHeader() run every frame: the header is re-read only when the file changes
    private static ProjectHeader cachedAutoSaveHeader = null;
    private static long cachedAutoSaveStamp = Long.MIN_VALUE;

    private ArchitectProjectManager() {}

    /** What the project list shows about a saved project. {@code filename} is the key for load and delete. */
    public static class ProjectHeader {
        public String name;
        public String filename;
        public long savedAt;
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

    /** Turns a user-typed name into a safe file name ("My House!" -> "my_house_.json"). */
    private static String toFilename(String name) {
        String base = name.trim().toLowerCase(Locale.ROOT)
                .replaceAll("[^\\p{L}\\p{N}._-]", "_")
                .replaceAll("^[._]+", "")
                .replaceAll("\\.+$", "");
        if (base.isEmpty()) base = "project";
        if (base.matches("(con|prn|aux|nul|com[0-9]|lpt[0-9])(\\..*)?")) base = base + "_";
        return base + EXTENSION;
    }

    /** A file name handed back by the caller must name a file directly inside the projects folder. */
    private static File resolve(String filename) {
        if (filename == null || filename.isEmpty() || filename.contains("/") || filename.contains("\\") || filename.startsWith(".")) {
            return null;
        }
        return new File(getProjectsDir(), filename);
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
        result.sort(Comparator.comparingLong((ProjectHeader h) -> h.savedAt).reversed()
                .thenComparing(h -> h.name, String.CASE_INSENSITIVE_ORDER));
        return result;
    }

    /** Saves the volume under the name; a project with the same file name is overwritten. */
    public static boolean saveProject(String name, VoxelVolume volume) {
        if (name == null || name.trim().isEmpty() || volume == null) return false;
        return writeProject(new File(getProjectsDir(), toFilename(name)), name.trim(), volume);
    }

    /** Replaces the target volume with the project: resized to the saved size, cleared, then filled. */
    public static boolean loadProject(String filename, VoxelVolume target) {
        File file = resolve(filename);
        if (file == null || !file.isFile() || target == null) return false;
        return readProject(file, target);
    }

    public static boolean deleteProject(String filename) {
        File file = resolve(filename);
        if (file == null || !file.isFile() || filename.equals(AUTOSAVE_FILENAME)) return false;
        boolean ok = file.delete();
        if (!ok) BlockFinder.LOGGER.error("Failed to delete Architect project {}", file);
        return ok;
    }

    public static boolean autoSave(VoxelVolume volume) {
        if (volume == null) return false;
        cachedAutoSaveHeader = null;
        return writeProject(getAutoSaveFile(), AUTOSAVE_NAME, volume);
    }

    public static boolean hasAutoSave() {
        return getAutoSaveFile().isFile();
    }

    /** Header of the autosave, or null when there is none. */
    public static ProjectHeader getAutoSaveHeader() {
        File file = getAutoSaveFile();
        if (!file.isFile()) {
            cachedAutoSaveHeader = null;
            cachedAutoSaveStamp = Long.MIN_VALUE;
            return null;
        }
        long stamp = file.lastModified() ^ (file.length() << 20);
        if (cachedAutoSaveHeader == null || stamp != cachedAutoSaveStamp) {
            cachedAutoSaveHeader = readHeader(file);
            cachedAutoSaveStamp = stamp;
        }
        return cachedAutoSaveHeader;
    }

    public static boolean loadAutoSave(VoxelVolume target) {
        File file = getAutoSaveFile();
        if (!file.isFile() || target == null) return false;
        return readProject(file, target);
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
        ProjectFile data;
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, ProjectFile.class);
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to load Architect project {}", file, e);
            return false;
        }
        if (data == null || data.sizeX < 1 || data.sizeY < 1 || data.sizeZ < 1) {
            BlockFinder.LOGGER.error("Architect project {} has no valid size", file);
            return false;
        }

        // Parse everything first so that a broken file leaves the canvas untouched
        List<class_2680> states = new ArrayList<>();
        if (data.palette != null) {
            for (String s : data.palette) {
                class_2680 st = parseState(s);
                if (st == null) BlockFinder.LOGGER.warn("Architect project {}: unknown block state '{}' skipped", file.getName(), s);
                states.add(st);
            }
        }
        List<int[]> cells = new ArrayList<>();
        if (data.voxels != null) {
            try {
                for (String v : data.voxels) {
                    String[] parts = v.split(",");
                    cells.add(new int[] {
                            Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()) });
                }
            } catch (Exception e) {
                BlockFinder.LOGGER.error("Architect project {} has malformed voxels", file, e);
                return false;
            }
        }

        target.resize(data.sizeX, data.sizeY, data.sizeZ);
        target.clear();
        for (int[] c : cells) {
            if (c[3] < 0 || c[3] >= states.size()) continue;
            class_2680 st = states.get(c[3]);
            if (st != null) target.setBlock(c[0], c[1], c[2], st);
        }
        return true;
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
        if (h.name == null || h.name.isEmpty()) h.name = h.filename.substring(0, h.filename.length() - EXTENSION.length());
        if (h.savedAt == 0L) h.savedAt = file.lastModified();
        return h;
    }

    // ==========================================
    // BLOCK STATE <-> STRING
    // ==========================================

    /** "minecraft:oak_stairs[facing=east,half=top,...]" (properties sorted by name), or just the id. */
    private static String stateToString(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        List<class_2769<?>> props = new ArrayList<>(state.method_28501());
        if (props.isEmpty()) return id.toString();
        props.sort(Comparator.comparing(class_2769::method_11899));
        StringBuilder sb = new StringBuilder(id.toString()).append('[');
        for (int i = 0; i < props.size(); i++) {
            if (i > 0) sb.append(',');
            class_2769<?> p = props.get(i);
            sb.append(p.method_11899()).append('=').append(valueName(state, p));
        }
        return sb.append(']').toString();
    }

    /** Parses a state written by stateToString; unknown properties or values keep the default. Null for unknown blocks. */
    private static class_2680 parseState(String text) {
        if (text == null || text.isEmpty()) return null;
        String idPart = text;
        String propPart = null;
        int bracket = text.indexOf('[');
        if (bracket >= 0 && text.endsWith("]")) {
            idPart = text.substring(0, bracket);
            propPart = text.substring(bracket + 1, text.length() - 1);
        }
        class_2960 id = class_2960.method_12829(idPart);
        if (id == null) return null;
        class_2248 block = class_7923.field_41175.method_10223(id);
        if (block == null) return null;
        class_2680 state = block.method_9564();
        if (state.method_26215()) return null;
        if (propPart != null && !propPart.isEmpty()) {
            for (String pair : propPart.split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                for (class_2769<?> p : state.method_28501()) {
                    if (p.method_11899().equals(key)) {
                        state = withValue(state, p, value);
                        break;
                    }
                }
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
