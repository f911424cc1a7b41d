/*
 * Drives the Architect Studio end to end through a game started in a temporary directory, using
 * scripted input strings (click, press, drag, release, key, scroll, type, screenshot) at fixed
 * screen points. Before each test, open fills the active palette with three blocks, reaches the
 * screen's static voxel volume through reflection, and empties it to a 16³ canvas. Results are
 * read straight from that volume (voxel counts, the state at a cell) or from pixels of a
 * screenshot. Every coordinate assumes this canvas size and the default camera.
 */
package com.example.blockfinder.architect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.tools.BlockOrientationManager;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchitectEditingJobsTest {
    /**
     * The dock's first slot copies the active palette in order and selects index 0, so a fresh
     * screen paints with the first palette block's default state.
     */
    static final class_2680 STONE = class_2246.field_10056.method_9564(), PLANKS = class_2246.field_10161.method_9564();
    // Default camera on the 16³ canvas: ground cell (k,0,k) is drawn at (442, 179 + 4.4k)
    static final String OFF_CANVAS = "600 300", CELL3 = "442 192", CELL5 = "442 201", CELL10 = "442 223";
    // Top bar x: undo 241, redo 261, clear 281, grid 305, wireframe 330, size 368, Y 395, orientation 450, scope 515, colour 569
    // Selection bar (y 421) x: X+ 75, rotate 208, flip X 237, flip Z 263, duplicate 299, commit 344, deselect 401
    @TempDir Path gameDir;
    StandInLauncher game;
    /**
     * The volume is a static field of the screen, so it outlives each test; open resizes and
     * clears it so every test starts from an empty canvas.
     */
    VoxelVolume volume;

    @BeforeEach
    void open() throws Exception {
        game = StandInLauncher.start(gameDir);
        // The palette is set before the screen opens so that slot 0 picks up these three blocks;
        // tests reach the second and third by scrolling the dock.
        PaletteManager.activePalette.clear();
        PaletteManager.activePalette.addAll(List.of(class_2246.field_10056, class_2246.field_10161, class_2246.field_10563));
        Field f = ArchitectStudioScreen.class.getDeclaredField("volume");
        f.setAccessible(true);
        // get(null) reads a static field, so no screen instance is needed.
        volume = (VoxelVolume) f.get(null);
        volume.resize(16, 16, 16);
        volume.clear();
        game.run("key B", "tick");
    }

    /**
     * Every call writes over the same file and takes a fresh screenshot, so each pixel() costs a
     * full capture.
     */
    BufferedImage shot() throws Exception {
        game.run("screenshot " + gameDir.resolve("s.png"));
        return ImageIO.read(gameDir.resolve("s.png").toFile());
    }

    int pixel(int x, int y) throws Exception {
        return shot().getRGB(x, y);
    }

    /**
     * Sidebar buttons sit 23 px apart from y 38 in VoxelTool order; e.g. tool 2 is checked at y
     * 84. Exactly the given index must show the accent colour at x 5.
     */
    void assertToolLit(int tool) throws Exception {
        BufferedImage shot = shot();
        for (int i = 0; i < 8; i++) assertEquals(i == tool, shot.getRGB(5, 38 + 23 * i) == 0xFF06B6D4);
    }

    int count() {
        return volume.getVoxelCount();
    }

    Set<class_2680> states() {
        Set<class_2680> set = new HashSet<>();
        volume.getAllVoxels().forEach(v -> set.add(v.state));
        return set;
    }

    @Test
    void eachToolIsChosenFromTheSidebarAndByItsHotkey() throws Exception {
        // The letters follow the VoxelTool hotkey order, so key index i must light button i.
        String keys = "VPBFSLEX";
        // Clicking from the last tool down means each click picks a tool other than the one just
        // lit.
        for (int i = 7; i >= 0; i--) {
            game.run("click 15 " + (38 + 23 * i));
            assertToolLit(i);
        }
        for (int i = 0; i < 8; i++) {
            game.run("key " + keys.charAt(i));
            assertToolLit(i);
        }
    }

    @Test
    void eachToolDrawsOrErasesWhereTheViewportIsClicked() throws Exception {
        game.run("click " + OFF_CANVAS, "click " + CELL5);
        assertEquals(STONE, volume.getBlock(5, 0, 5));
        assertEquals(1, count());
        game.run("press 442 179");
        for (int y = 179; y < 195; y += 8) {
            // With the sleep, each 8 px drag step passes the pencil throttle, so the press and two
            // drags add three blocks to the one at cell 5.
            Thread.sleep(100); // pencil drags place at most every 75 ms
            game.run("drag 442 " + y + " 0 8");
        }
        game.run("release 442 195");
        assertEquals(4, count());
        // A right click with the pencil removes the block at cell 5; the eraser then removes the
        // one at cell 0.
        game.run("click " + CELL5 + " right");
        assertEquals(3, count());
        game.run("key X", "click 442 179");
        assertEquals(2, count());
        // The click at 515 10 changes the brush scope before painting.
        game.run("key B", "click 515 10", "click " + CELL10);
        int sphere = count();
        assertTrue(sphere > 20);
        game.run("key S", "click " + CELL10);
        assertTrue(count() > sphere);
        int sprayed = count();
        game.run("key E", "click " + CELL10);
        assertTrue(count() > sprayed);
    }

    @Test
    void twoPointToolsTakeTheHeightOffsetAndEscapeDropsTheFirstPoint() {
        // E between the two clicks lifts the second point one level, so the 16-block line ends at
        // (15,1,15).
        game.run("key L", "click 442 179", "key E", "click 442 245");
        assertEquals(16, count());
        assertEquals(STONE, volume.getBlock(15, 1, 15));
        // Two E presses, a shift-scroll and Q leave a net lift of two levels: cells (3,0,3) to
        // (5,2,5) give 3×3×3 = 27.
        game.run("key Z ctrl", "key F", "click " + CELL3, "key E", "key E", "scroll " + CELL3 + " 1 shift", "key Q", "click " + CELL5);
        assertEquals(27, count());
        assertEquals(STONE, volume.getBlock(5, 2, 5));
        // Escape drops only the pending first point and keeps the screen open, so the next two
        // clicks start a new box from cell 10 to cell 15: 6×6 = 36.
        game.run("key Z ctrl", "click " + CELL3, "key ESCAPE", "click " + CELL10);
        assertEquals(0, count());
        assertTrue(game.client().field_1755 instanceof ArchitectStudioScreen);
        game.run("click 442 245");
        assertEquals(36, count());
    }

    @Test
    void brushScopeColourModeAndOrientationSettingsApply() {
        // A 4x4 floor; the brush is used on the top of (5,0,5); the colour flyout's RANDOM row is at y 56
        game.run("key F", "click " + CELL3, "click 442 205", "key B", "click 569 10 right", "click 600 56", "click 442 195");
        assertEquals(16, count());
        assertTrue(states().size() > 1);
        // After key C and two clicks on the colour button, the brush paints only STONE again.
        game.run("key C", "click 569 10", "click 569 10", "click 442 195");
        assertEquals(Set.of(STONE), states());
        game.run("click 515 10", "click 442 195");
        assertTrue(count() > 16);
        game.run("key Z ctrl", "key B", "click 442 195");
        assertEquals(16, count());

        BlockOrientationManager orientation = BlockOrientationManager.getInstance();
        class_2350 facing = orientation.getFacing();
        boolean top = orientation.isTopHalf();
        // The left click and R each turn the facing a quarter, two quarters in all, giving the
        // opposite facing; the right click toggles the half once.
        game.run("click 450 10", "key R", "click 450 10 right");
        assertEquals(facing.method_10153(), orientation.getFacing());
        assertNotEquals(top, orientation.isTopHalf());
        // T toggles the half back; two dock scrolls move the selection from index 0 to 2, the
        // third palette block.
        game.run("key T", "key P", "scroll 100 450 -1", "scroll 100 450 -1", "click " + CELL10);
        assertEquals(top, orientation.isTopHalf());
        // The placed state must equal that block run through the current orientation.
        assertEquals(orientation.apply(class_2246.field_10563.method_9564()), volume.getBlock(10, 0, 10));
    }

    /**
     * Places one block and undoes it, so the canvas stays empty; the cell hit by the fixed point
     * CELL5 changes whenever the camera moves.
     */
    String placedCell() {
        game.run("click " + CELL5);
        VoxelVolume.VoxelEntry v = volume.getAllVoxels().get(0);
        game.run("key Z ctrl");
        return v.x + "," + v.y + "," + v.z;
    }

    @Test
    void cameraAndDisplayControlsChangeTheView() throws Exception {
        String cell = placedCell();
        for (String move : new String[]{"press " + CELL5 + " right|drag " + CELL5 + " right 20 0|release 462 201 right",
                "press " + CELL5 + " middle|drag " + CELL5 + " middle 6 6|release 448 207 middle", "scroll " + CELL5 + " 1",
                "press " + CELL5 + " alt|drag " + CELL5 + " left -40 0 alt|release 402 201 left alt"}) {
            // Each move string is split on "|" into separate commands.
            game.run(move.split("\\|"));
            // Arguments are evaluated left to right, so the old cell is compared with the new one
            // and then cell holds the new value for the next move.
            assertNotEquals(cell, cell = placedCell());
        }
        // Pixels at 296 and 316 are read as the lit states of the grid and wireframe toggles.
        assertEquals(0xFF06B6D4, pixel(296, 11));
        game.run("click 305 10");
        assertNotEquals(0xFF06B6D4, pixel(296, 11));
        game.run("key O");
        assertEquals(0xFF06B6D4, pixel(316, 11));
        game.run("click 330 10");
        assertNotEquals(0xFF06B6D4, pixel(316, 11));

        // Escape closes the screen and the same keys as in open bring it back; two left clicks and
        // one right click on the Y button leave the placement one level up.
        game.run("key ESCAPE", "key B", "tick", "click 395 10", "click 395 10", "click 395 10 right", "click " + CELL5);
        assertEquals(1, volume.getAllVoxels().get(0).y);
        // Two PAGE_DOWN presses take the placement height back to the ground.
        game.run("key Z ctrl", "key PAGE_DOWN", "key PAGE_DOWN", "click " + CELL5);
        assertEquals(STONE, volume.getBlock(5, 0, 5));
    }

    @Test
    void middleClickOnAVoxelPicksItIntoTheActiveSlot() {
        game.run("scroll 100 450 -1", "click " + CELL5, "key 3", "click " + CELL10 + " middle", "click " + CELL10);
        assertEquals(1, count());
        game.run("click 442 196 middle", "click " + CELL10);
        assertEquals(PLANKS, volume.getBlock(10, 0, 10));
    }

    @Test
    void dockSlotsTakeSavedAndPresetPalettesFromThePicker() throws Exception {
        PaletteManager.savedPalettes.put("My Palette", List.of("minecraft:oak_planks", "minecraft:glass"));
        // Slot 2's card at x 280; the picker lists saved palettes first (y 190), then the presets (y 225)
        game.run("click 280 450", "click 427 190", "click " + CELL5, "scroll 280 455 -1", "click " + CELL10);
        assertEquals(PLANKS, volume.getBlock(5, 0, 5));
        assertEquals(class_2246.field_10033.method_9564(), volume.getBlock(10, 0, 10));

        // While "zzzz" is in the picker's filter, the area below must not be a single colour,
        // showing something is drawn there.
        game.run("click 450 450", "type zzzz", "screenshot " + gameDir.resolve("s.png"));
        BufferedImage shot = ImageIO.read(gameDir.resolve("s.png").toFile());
        Set<Integer> message = new HashSet<>();
        for (int x = 360; x < 495; x++) for (int y = 200; y < 212; y++) message.add(shot.getRGB(x, y));
        assertTrue(message.size() > 1);
        // Clearing the filter restores the preset row at y 225; y 232 hits ground cell 12, since
        // 179 + 4.4 × 12 ≈ 232.
        game.run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "click 427 225", "click 442 232");
        class_2248 cobblestone = class_7923.field_41175.method_10223(new class_2960("minecraft:cobblestone"));
        assertEquals(cobblestone, volume.getBlock(12, 0, 12).method_26204());
        // Slot 5 holds no blocks, so its click places nothing and the count stays at 4.
        game.run("key 1", "click 442 179", "key 5", "click 442 245");
        assertEquals(STONE, volume.getBlock(0, 0, 0));
        assertEquals(4, count());
    }

    @Test
    void boxMarqueeSelectionMovesTurnsMirrorsAndCommits() {
        game.run("key F", "click " + CELL3, "click 451 201", "key V");
        game.run("press 442 186", "drag 442 186 9 9", "drag 451 195 0 0", "release 451 195");
        // Selection bar buttons: X+, rotate, flip X, flip Z, then commit.
        game.run("click 75 421", "click 208 421", "click 237 421", "click 263 421", "click 344 421");
        assertEquals(8, count());
        assertEquals(STONE, volume.getBlock(5, 0, 2));
        assertEquals(STONE, volume.getBlock(5, 0, 5));
        // The moved floor has left its old cell (3,0,3) empty, and one undo restores the whole
        // edit.
        assertTrue(volume.getBlock(3, 0, 3).method_26215());
        game.run("key Z ctrl");
        assertEquals(STONE, volume.getBlock(3, 0, 3));
        assertEquals(8, count());
    }

    @Test
    void selectionKeysDuplicateCommitDeleteAndCancel() {
        // Duplicating the moved selection doubles the 8-block floor to 16; the copy at (7,1,4)
        // shows the right and up offsets.
        game.run("key F", "click " + CELL3, "click 451 201", "key V", "key A ctrl", "key RIGHT", "key PAGE_UP", "key D ctrl", "key ENTER");
        assertEquals(16, count());
        assertEquals(STONE, volume.getBlock(7, 1, 4));
        game.run("key A ctrl", "key DELETE");
        assertEquals(0, count());
        // Escape cancels the moved selection, keeps all 16 blocks and leaves the screen open.
        game.run("key Z ctrl", "key A ctrl", "key LEFT", "key ESCAPE");
        assertEquals(16, count());
        assertTrue(game.client().field_1755 instanceof ArchitectStudioScreen);
        // After the deselect button, DELETE has nothing to remove.
        game.run("key A ctrl", "click 401 421", "key DELETE");
        assertEquals(16, count());
    }

    @Test
    void screenMarqueesTakeVisibleOrAllVoxelsAndAClickTakesOne() {
        // A 3x3x3 cube; the select flyout's rows: visible y 62, x-ray y 76
        game.run("key F", "click " + CELL3, "key E", "key E", "click " + CELL5, "click 15 38", "click 60 62");
        String marquee[] = {"press 380 150", "drag 380 150 60 40", "drag 440 190 60 40", "release 500 230", "key DELETE"};
        game.run(marquee);
        // In visible mode the marquee over the cube deletes all but 8 of the 27 blocks; in x-ray
        // mode it deletes all of them.
        assertEquals(8, count());
        game.run("key Z ctrl", "click 15 38", "click 60 76");
        game.run(marquee);
        assertEquals(0, count());
        // A shift-click on the block just selected takes it out of the selection again, so DELETE
        // removes nothing.
        game.run("key Z ctrl", "click 442 184", "click 442 184 shift", "key DELETE");
        assertEquals(27, count());
        game.run("click 442 184", "click " + OFF_CANVAS, "key DELETE");
        assertEquals(27, count());
        game.run("click 442 184", "key DELETE");
        assertEquals(26, count());
    }

    @Test
    void undoAndRedoFromButtonsAndKeys() {
        // The third undo has no edit left, so the count stays at 0.
        game.run("click " + CELL3, "click " + CELL10, "key Z ctrl", "key Z ctrl", "key Z ctrl");
        assertEquals(0, count());
        game.run("key Z ctrl shift");
        assertEquals(1, count());
        game.run("key Y ctrl");
        assertEquals(2, count());
        game.run("click 241 10");
        assertEquals(1, count());
        game.run("click 261 10");
        assertEquals(2, count());
    }

    @Test
    void clearAsksFirstAndIsUndoable() {
        // With an empty canvas the clear button is expected to let the next click place a block.
        game.run("click 281 10", "click " + CELL5);
        assertEquals(1, count());
        // A click beside the dialog or Escape cancels the clear; Enter confirms it.
        game.run("click 281 10", "click 100 100", "key ESCAPE");
        assertEquals(1, count());
        game.run("click 281 10", "key ENTER");
        assertEquals(0, count());
        game.run("key Z ctrl");
        assertEquals(1, count());
    }

    @Test
    void canvasSizeCyclesAndAsksBeforeCuttingBlocks() {
        game.run("click " + CELL5, "click 368 10", "click 442 237", "click 368 10");
        assertEquals(32, volume.getSizeX());
        assertEquals(STONE, volume.getBlock(20, 0, 20));
        // Shrinking would cut blocks, so the size button asks first; Escape keeps 32, and
        // confirming at 487 278 leaves only the block inside the 16³ canvas.
        game.run("click 368 10", "key ESCAPE");
        assertEquals(32, volume.getSizeX());
        game.run("click 368 10", "click 487 278");
        assertEquals(16, volume.getSizeX());
        assertEquals(1, count());
    }
}
