/*
 * Runs the project, import, capture and export jobs end to end through StandInLauncher, driving it
 * with scripted command strings such as setblock, aim, key, click, type and tick, with clicks at
 * fixed screen coordinates. Projects are JSON files under config/blockfinder_projects in a
 * temporary game directory, read back through project(). Calling start() again inside a test
 * starts a new game on the same directory, so saved files survive while the static canvas is reset
 * by reflection. WORLD places three blocks, aims at one of them and presses B.
 */
package com.example.blockfinder.architect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.hologram.HologramManager;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectJobsTest {
    // Top bar: Projects (110,10), Import (160,10), Export (200,10); Import modal: import (355,329), save as project (520,329)
    static final String[] WORLD = {"setblock 2 64 2 minecraft:oak_planks", "setblock 3 65 2 minecraft:oak_planks",
            "setblock 4 64 5 minecraft:red_wool", "aim 2 64 2", "key B", "tick"};
    /**
     * JUnit supplies a fresh directory for each test, so no project files carry over between
     * tests.
     */
    @TempDir Path gameDir;
    StandInLauncher game;

    @BeforeEach
    void start() throws Exception {
        game = StandInLauncher.start(gameDir);
        // A new game process starts with an empty canvas; here the static canvas outlives the game.
        Field canvas = ArchitectStudioScreen.class.getDeclaredField("volume");
        canvas.setAccessible(true);
        canvas.set(null, new VoxelVolume(16, 16, 16));
    }

    String project(String file) throws Exception {
        Path path = gameDir.resolve("config/blockfinder_projects/" + file);
        // A missing file reads as "", which lets assertEquals("", ...) check that a file was
        // deleted or never written.
        return Files.exists(path) ? Files.readString(path) : "";
    }

    @Test
    void savesListsLoadsAndDeletesProjectsKeptOverARestart() throws Exception {
        // Save (540,160) with an empty name, then Enter with a name on an empty canvas: nothing written.
        game.run(WORLD);
        game.run("click 110 10", "click 540 160", "type Tower", "key ENTER", "key ESCAPE");
        // list() returning an array rather than null shows the folder exists even though no
        // project was saved.
        assertEquals(0, gameDir.resolve("config/blockfinder_projects").toFile().list().length);
        // Import (355,329) fills the canvas with the three WORLD blocks, then the name Tower is
        // saved with Enter.
        game.run("click 160 10", "click 355 329", "click 110 10", "type Tower", "key ENTER");
        // The pause keeps House's save time after Tower's, which the newest-first list relies on.
        Thread.sleep(5);
        game.run("type House", "click 540 160");
        // The three imported blocks are stored as voxelCount 3.
        assertTrue(project("Tower.json").contains("\"voxelCount\": 3"));

        start();
        // Newest first: row 1 is House; its delete (555,209) arms on the first click only.
        game.run("key B", "tick", "click 110 10", "click 555 209");
        assertTrue(project("House.json").contains("House"));
        // The second click confirms the delete; row 1 then holds Tower, clicking it loads its 3
        // voxels, and Escape writes them to _autosave.json.
        game.run("click 555 209", "click 515 209", "key ESCAPE");
        assertEquals("", project("House.json"));
        assertTrue(project("_autosave.json").contains("\"voxelCount\": 3"));
    }

    @Test
    void autosavesEvery1200TicksAndOnCloseThenRestoresFromTheProjectsModal() throws Exception {
        game.run(WORLD);
        // 1100 ticks are short of the 1200-tick interval, so no autosave exists yet; 200 more pass
        // it.
        game.run("click 160 10", "click 355 329", "tick 1100");
        assertEquals("", project("_autosave.json"));
        game.run("tick 200");
        assertTrue(project("_autosave.json").contains("\"voxelCount\": 3"));
        // A fourth block is imported and Escape closes the screen, which autosaves the 4 voxels at
        // once.
        game.run("setblock 2 66 2 minecraft:stone", "click 160 10", "click 355 329", "key ESCAPE");
        assertTrue(project("_autosave.json").contains("\"voxelCount\": 4"));

        // The restore bar (427,202), then the canvas saved as "r"
        start();
        game.run("key B", "tick", "click 110 10", "click 427 202", "click 110 10", "type r", "key ENTER");
        assertTrue(project("r.json").contains("\"voxelCount\": 4"));
    }

    @Test
    void importsARegionOf1To64BlocksUndoably() throws Exception {
        game.run("setblock 2 64 2 minecraft:stone", "setblock 3 64 2 minecraft:stone", "setblock 2 127 2 minecraft:red_wool",
                "setblock 2 128 2 minecraft:red_wool", "aim 2 64 2", "key B", "tick", "click 160 10");
        // X - (354,212) down past 1, Y + (470,212) up past 64
        game.run(Collections.nCopies(16, "click 354 212").toArray(String[]::new));
        game.run(Collections.nCopies(49, "click 470 212").toArray(String[]::new));
        game.run("click 355 329");
        // Width 1 keeps only column x 2, and height 64 from y 64 reaches y 127, so the stone at
        // 2,64,2 and the wool at 2,127,2 come in while 3,64,2 and 2,128,2 stay out: 2 blocks.
        assertTrue(game.output().contains("action bar: Imported 2 blocks into the canvas"));
        // Ctrl+Z undoes the import, so the canvas is empty on close and no autosave file is
        // written.
        game.run("key Z ctrl", "key ESCAPE");
        assertEquals("", project("_autosave.json"));
    }

    @Test
    void capturesARegionAsAProjectButNotAnAllAirOne() throws Exception {
        // Aimed at 2,80,2 the region holds only air, so capture writes nothing, not even the
        // projects folder.
        game.run("setblock 2 64 2 minecraft:stone", "aim 2 80 2", "key B", "tick", "click 160 10", "click 520 329");
        assertFalse(Files.exists(gameDir.resolve("config/blockfinder_projects")));
        // From the crosshair (320,190)
        game.run("aim 2 64 2", "click 320 190", "click 520 329");
        String chat = game.output().get(game.output().size() - 1);
        // The generated name is world_capture_ followed by an 8-digit and a 6-digit group;
        // splitting on quotes extracts it for the file name.
        assertTrue(chat.matches("chat: Saved the region as project \"world_capture_\\d{8}_\\d{6}\" \\(1 blocks\\)"));
        assertTrue(project(chat.split("\"")[1] + ".json").contains("minecraft:stone"));
    }

    @Test
    void exportsTheCanvasAsAHologramAndAsAPendingPlacement() {
        // Show as hologram (340,303), place in world (500,303); an empty canvas exports nothing.
        int before = HologramManager.getActiveProjects().size();
        game.run(WORLD);
        game.run("click 200 10", "click 340 303");
        assertEquals(before, HologramManager.getActiveProjects().size());
        // After importing, the hologram is anchored at the aimed block 5,64,5.
        game.run("key ESCAPE", "click 160 10", "click 355 329", "aim 5 64 5", "click 200 10", "click 340 303");
        assertEquals(3, HologramManager.getFocusedProject().getVolume().getVoxelCount());
        assertEquals(new class_2338(5, 64, 5), HologramManager.getAnchorPos());
        assertTrue(HologramManager.isActive() && !HologramManager.isBuildPending());
        assertNull(game.client().field_1755);

        // The first hologram keeps its copy when the canvas changes.
        game.run("key B", "tick", "setblock 2 66 2 minecraft:stone", "aim 2 64 2", "click 160 10", "click 355 329",
                "aim none", "click 200 10", "click 500 303");
        assertEquals(4, HologramManager.getFocusedProject().getVolume().getVoxelCount());
        // Index before is the first hologram added in this test; it still holds 3 voxels while the
        // new one holds 4.
        assertEquals(3, HologramManager.getActiveProjects().get(before).getVolume().getVoxelCount());
        assertEquals(new class_2338(0, 64, 0), HologramManager.getAnchorPos());
        assertTrue(HologramManager.isBuildPending() && HologramManager.isTransformMode());
    }
}
