/*
 * Keeps one mutable rectangle per panel key and tells rectangles the user changed apart from those
 * still equal to the caller's latest defaults. init loads the saved file once per game instance.
 * get hands out the live rectangle and records the defaults asked for. save writes only rectangles
 * that differ from their recorded defaults. A rectangle loaded from the file whose key get has not
 * requested has no recorded defaults, so save writes it back unchanged.
 */
package com.example.blockfinder.screen;

import com.example.blockfinder.BlockFinder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_310;

// Panel rectangles of Palette Studio. Design mode lets the user move and resize them;
// rectangles the user changed are kept in config/blockfinder_layout.json.
public final class LayoutManager {

    /**
     * Public fields that the screen mutates directly and that Gson fills from and writes to the
     * file.
     */
    public static class ElementRect {
        public int x, y, w, h;

        private ElementRect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        /**
         * Half-open bounds: with x=10 and w=20, mouse x from 10 up to but not including 30 is
         * inside.
         */
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        }

        // The 10x10 handle in the bottom-right corner
        public boolean containsResizeHandle(double mouseX, double mouseY) {
            // For x=0 and w=100, the handle covers mouse x from 90 up to but not including 100,
            // and the same holds vertically.
            return mouseX >= x + w - 10 && mouseX < x + w && mouseY >= y + h - 10 && mouseY < y + h;
        }

        /**
         * Equality on all four fields that is false for null; decides whether a rectangle still
         * equals its defaults.
         */
        private boolean sameAs(ElementRect o) {
            return o != null && x == o.x && y == o.y && w == o.w && h == o.h;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A public flag read and set from outside; nothing in this class changes it.
     */
    public static boolean isDesignMode = false;

    // Live rectangles handed out by get(); the screen moves and resizes them in place.
    private static final Map<String, ElementRect> RECTS = new LinkedHashMap<>();
    // The defaults last asked for per key; a rectangle equal to them was never changed by the user.
    private static final Map<String, ElementRect> LAST_DEFAULTS = new HashMap<>();
    // The game the layout was loaded for; a new game (a restart) loads it again
    private static class_310 loadedFor = null;

    /**
     * Creates the config directory when needed. If creating it fails, the error only shows up
     * later as a logged read or write failure.
     */
    private static File getLayoutFile() {
        File dir = new File(class_310.method_1551().field_1697, "config");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "blockfinder_layout.json");
    }

    public static void init() {
        // Reloads only for a different game instance. A repeated init in the same game keeps the
        // live rectangles and any unsaved edits.
        if (loadedFor == class_310.method_1551()) return;
        loadedFor = class_310.method_1551();
        // Cleared before reading, so a missing or unreadable file leaves no rectangles and each
        // get falls back to its defaults.
        RECTS.clear();
        LAST_DEFAULTS.clear();
        File file = getLayoutFile();
        if (!file.exists()) return;
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
            Map<String, ElementRect> map = GSON.fromJson(reader, new TypeToken<Map<String, ElementRect>>(){}.getType());
            if (map != null) {
                for (Map.Entry<String, ElementRect> entry : map.entrySet()) {
                    ElementRect r = entry.getValue();
                    // Null entries are skipped, and each value is copied into a new ElementRect.
                    if (r != null) RECTS.put(entry.getKey(), new ElementRect(r.x, r.y, r.w, r.h));
                }
            }
        } catch (Exception e) {
            // A read or parse error is only logged; the layout stays empty.
            BlockFinder.LOGGER.error("Failed to load layout", e);
        }
    }

    public static ElementRect get(String key, int defX, int defY, int defW, int defH) {
        ElementRect rect = RECTS.get(key);
        ElementRect lastDefault = LAST_DEFAULTS.get(key);
        // Example: the recorded defaults are 0,0,100,50 and the window grows, so the caller asks
        // for 0,0,120,60. A rectangle still at 0,0,100,50 becomes 120x60, while a moved one stays
        // where the user put it.
        if (rect == null) {
            rect = new ElementRect(defX, defY, defW, defH);
            RECTS.put(key, rect);
        } else if (rect.sameAs(lastDefault)) {
            // Untouched rectangles follow the defaults (they depend on the window size)
            rect.x = defX; rect.y = defY; rect.w = defW; rect.h = defH;
        }
        // Defaults live in their own object, apart from the live rectangle, so changes made to the
        // rectangle in place never shift its recorded defaults.
        if (lastDefault == null) LAST_DEFAULTS.put(key, new ElementRect(defX, defY, defW, defH));
        else { lastDefault.x = defX; lastDefault.y = defY; lastDefault.w = defW; lastDefault.h = defH; }
        return rect;
    }

    public static void save() {
        // Keeps the insertion order of RECTS, so the file lists panels in the order get first
        // created them.
        Map<String, ElementRect> custom = new LinkedHashMap<>();
        for (Map.Entry<String, ElementRect> entry : RECTS.entrySet()) {
            if (!entry.getValue().sameAs(LAST_DEFAULTS.get(entry.getKey()))) custom.put(entry.getKey(), entry.getValue());
        }
        File file = getLayoutFile();
        // Writes to a .tmp file first and then moves it over the real file, so a failed write
        // leaves the previous layout in place.
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tempFile), java.nio.charset.StandardCharsets.UTF_8)) {
                GSON.toJson(custom, writer);
            }
            try {
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.nio.file.AtomicMoveNotSupportedException e) {
                // Used when the filesystem cannot do atomic moves; it still replaces the existing
                // file.
                java.nio.file.Files.move(tempFile.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            BlockFinder.LOGGER.error("Failed to save layout", e);
            // On any failure the temporary file is removed, and any error from that delete is
            // ignored.
            try { tempFile.delete(); } catch (Exception ignored) {}
        }
    }

    public static void resetDefaults() {
        RECTS.clear();
        LAST_DEFAULTS.clear();
        // Saves an empty map, so the file keeps no custom rectangles, and the next get for each
        // key rebuilds the rectangle from its defaults.
        save();
    }

    private LayoutManager() {}
}
