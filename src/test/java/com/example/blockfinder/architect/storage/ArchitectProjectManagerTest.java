/*
 * Saves and loads VoxelVolume data through ArchitectProjectManager's static methods into a fresh
 * game directory that StandInLauncher sets up before each test. One test saves a sparse 5x3x7
 * volume, loads it into a larger canvas that already holds a block, and checks the size, the voxel
 * count and that the exact state instances come back. The other test checks that unsafe names
 * become safe file names, that listProjects returns projects newest first, and that the autosave
 * is kept out of the list but still reported through hasAutoSave and getAutoSaveHeader.
 */
package com.example.blockfinder.architect.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.model.VoxelVolume;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2760;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchitectProjectManagerTest {
    @TempDir Path gameDir;
    final class_2680 planks = class_2246.field_10161.method_9564();

    @BeforeEach
    void start() {
        // Each test starts the launcher on its own temp directory, so saves from one test never
        // reach the list in another.
        StandInLauncher.start(gameDir);
    }

    @Test
    void aProjectLoadsBackWithItsFullStatesAndSizeIntoAClearedCanvas() {
        // The two method_11657 property values check that a loaded state keeps its properties, not
        // just its block.
        class_2680 stairs = class_2246.field_10563.method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11034).method_11657(class_2741.field_12518, class_2760.field_12619);
        VoxelVolume saved = new VoxelVolume(5, 3, 7);
        saved.setBlock(0, 0, 0, planks);
        saved.setBlock(4, 2, 6, stairs);
        assertTrue(ArchitectProjectManager.saveProject("Stairs", saved));

        VoxelVolume canvas = new VoxelVolume(16, 16, 16);
        canvas.setBlock(1, 1, 1, planks);
        // The project is loaded by its file name, which is the saved name plus ".json".
        assertTrue(ArchitectProjectManager.loadProject("Stairs.json", canvas));
        // The canvas takes the saved 5x3x7 size and holds only the two saved voxels, so the planks
        // it held at (1,1,1) are gone.
        assertEquals(List.of(5, 3, 7, 2), List.of(canvas.getSizeX(), canvas.getSizeY(), canvas.getSizeZ(), canvas.getVoxelCount()));
        assertSame(planks, canvas.getBlock(0, 0, 0));
        // assertSame shows that loading resolves each voxel to the identical class_2680 instance,
        // properties included.
        assertSame(stairs, canvas.getBlock(4, 2, 6));
    }

    @Test
    void theListIsNewestFirstUnderSafeFileNamesWithoutTheAutosave() throws Exception {
        VoxelVolume volume = new VoxelVolume(2, 2, 2);
        volume.setBlock(0, 0, 0, planks);
        ArchitectProjectManager.saveProject("first", volume);
        // The 5 ms pause gives the second save a later time, so the newest-first order is fixed.
        Thread.sleep(5);
        // The file name becomes "Second___.json", with the slash and both dots each replaced by
        // "_", while the listed name keeps the raw text.
        ArchitectProjectManager.saveProject("Second/..", volume);
        ArchitectProjectManager.autoSave(volume);

        // Only two entries are listed, so the autosave written just before is not among them.
        assertEquals(List.of("Second/.. Second___.json", "first first.json"),
                ArchitectProjectManager.listProjects().stream().map(h -> h.name + " " + h.filename).toList());
        assertTrue(ArchitectProjectManager.hasAutoSave());
        // voxelCount is 1 because the autosaved volume holds a single block.
        assertEquals(1, ArchitectProjectManager.getAutoSaveHeader().voxelCount);
    }
}
