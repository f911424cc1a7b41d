/*
 * Tests holograms end to end: the studio canvas is exported either as a shown hologram or as a
 * pending placement, and the checks cover the toggle and transform keys, placement through the
 * server, and what the HUD and world renderer draw. The export helper opens the studio, loads a
 * preset, runs the given drawing commands, exports and returns the focused project. cells maps
 * every voxel of a project to its world position from the anchor and the rotated offset, so
 * assertions follow moves and rotations. The last test swaps the client's block renderer for a
 * recorder to see which positions get drawn.
 */
package com.example.blockfinder.architect.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.hologram.HologramManager.HologramProject;
import com.example.blockfinder.architect.model.VoxelVolume;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_776;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramJobsTest {
    @TempDir Path gameDir;
    StandInLauncher game;

    @BeforeEach
    void start() {
        game = StandInLauncher.start(gameDir);
    }

    /** Key B, the Medieval Castle preset in slot 1, the drawing lines, then ⚡ Export: "Show as hologram" or "Place in world". */
    private HologramProject export(boolean place, String... draw) {
        game.run("key B", "tick", "click 100 450", "click 400 190");
        game.run(draw);
        // The extra tick lets the export take effect before the focused project is read, and that
        // project is the one just exported.
        game.run("click 205 10", place ? "click 509 302" : "click 345 302", "tick");
        return HologramManager.getFocusedProject();
    }

    private static Set<class_2338> cells(HologramProject p) {
        Set<class_2338> cells = new HashSet<>();
        VoxelVolume v = p.getVolume();
        for (VoxelVolume.VoxelEntry e : v.getAllVoxels()) {
            // getRotatedOffset receives the canvas X and Z sizes and the project's rotation, so
            // cells match world placement after any R presses.
            cells.add(p.getAnchorPos().method_10081(HologramManager.getRotatedOffset(e.x, e.y, e.z, v.getSizeX(), v.getSizeZ(), p.getRotationDeg())));
        }
        return cells;
    }

    private List<String> chat() {
        // Keeps only chat lines, so action-bar messages do not disturb list comparisons.
        return game.output().stream().filter(l -> l.startsWith("chat: ")).toList();
    }

    private BufferedImage screenshot() throws Exception {
        // The screenshot is written to s.png in the game directory and read back for pixel checks.
        game.run("screenshot " + gameDir.resolve("s.png"));
        return ImageIO.read(gameDir.resolve("s.png").toFile());
    }

    @Test
    void keysHJAndGToggleTheHologramItsModeAndTransformModeOnlyWhileShown() {
        export(false, "click 442 227");
        HologramManager.DisplayMode mode = HologramManager.getDisplayMode();
        // The first G comes while the hologram is hidden and adds no chat line, while J still
        // switches the display mode; after H shows it again, G turns transform mode on and then
        // off.
        game.run("key H", "tick", "key G", "tick", "key J", "tick", "key H", "tick", "key G", "tick", "key G", "tick");
        assertTrue(HologramManager.isActive());
        assertNotEquals(mode, HologramManager.getDisplayMode());
        assertEquals(List.of("chat: Hologram hidden", "chat: Hologram display mode: " + HologramManager.getDisplayMode().getLabel(),
                "chat: Hologram shown", "chat: Hologram transform mode on: arrows move, PgUp/PgDn height, R rotate, N snap, Enter place",
                "chat: Hologram transform mode off"), chat());
    }

    @Test
    void shiftPageUpAndDownSwitchTheFocusedProject() {
        HologramProject first = export(false, "click 442 227");
        // The second export becomes focused; Shift+PageUp steps back to the first and
        // Shift+PageDown forward again.
        HologramProject second = export(false);
        game.run("key PAGE_UP shift");
        assertSame(first, HologramManager.getFocusedProject());
        game.run("key PAGE_DOWN shift");
        assertSame(second, HologramManager.getFocusedProject());
    }

    @Test
    void transformKeysMoveRotateAndSnapTheFocusedProject() {
        HologramProject p = export(false, "click 442 227");
        class_2338 anchor = p.getAnchorPos();
        // Facing west: forward is -X, right is north (-Z)
        game.run("look 90 0", "key G", "tick", "key UP", "key UP", "key RIGHT", "key PAGE_UP", "key PAGE_DOWN", "key PAGE_DOWN", "key R", "key R");
        assertEquals(anchor.method_10069(-2, -1, -1), p.getAnchorPos());
        assertEquals(180, p.getRotationDeg());
        assertTrue(game.output().contains("action bar: [3D Architect] Yön: 180°"));
        // N snaps the anchor to the aimed block and BACKSPACE leaves transform mode without
        // removing the project.
        game.run("aim 5 63 -7", "key N", "key BACKSPACE");
        assertEquals(new class_2338(5, 63, -7), p.getAnchorPos());
        assertTrue(game.output().contains("action bar: ✔ Baktığınız bloğa yapıştırıldı: 5, 63, -7"));
        assertFalse(HologramManager.isTransformMode());
        assertTrue(HologramManager.getActiveProjects().contains(p));
    }

    @Test
    void enterPlacesACanvasBiggerThanOnePayloadWholeAndTheHudShowsItDone() throws Exception {
        // Box fill from corner (0,0,0) to (15,7,15): 2048 voxels, about 57 KB of packet
        HologramProject p = export(true, "key F", "click 442 179", "mouse 442 245", "key E", "key E", "key E", "key E", "key E",
                "key E", "key E", "click 442 245");
        // The count is at least 2048 rather than exactly, since the box is drawn on top of the
        // loaded preset.
        assertTrue(p.getTotalCount() >= 2048);
        // The server places nothing for a player who is neither an operator nor in creative mode
        class_3222 host = game.client().method_1576().method_3760().method_14602(game.client().field_1724.method_5667());
        // With permission level 0 and creative off, the first Enter must leave every hologram cell
        // unchanged, as checked next.
        host.standInPermissionLevel = 0;
        host.standInCreative = false;
        game.run("key ENTER", "tick");
        assertTrue(cells(p).stream().allMatch(pos -> game.client().field_1687.method_22347(pos)));
        // Creative is turned back on and G plus Enter retry the placement.
        host.standInCreative = true;
        game.run("key G", "tick", "key ENTER", "tick");
        assertTrue(chat().contains("chat: Placing " + p.getTotalCount() + " blocks of \"" + p.getName() + "\" in the world."));
        // Only the block of each cell is compared, not its full state, at anchor plus the plain
        // offset since the rotation is still 0.
        for (VoxelVolume.VoxelEntry e : p.getVolume().getAllVoxels()) {
            assertSame(e.state.method_26204(), game.client().field_1687.method_8320(p.getAnchorPos().method_10069(e.x, e.y, e.z)).method_26204());
        }
        assertEquals(p.getTotalCount(), p.getCompletedCount());
        assertFalse(HologramManager.isBuildPending() || HologramManager.isTransformMode());
        // The HUD's progress bar (row 54) is green and has no unfilled part left
        BufferedImage hud = screenshot();
        assertEquals(0xFF52DE97, hud.getRGB(12, 54));
        // Across the first 300 pixels of row 54 no pixel may keep the colour 0xFF2F3440.
        for (int x = 0; x < 300; x++) assertTrue(hud.getRGB(x, 54) != 0xFF2F3440);
    }

    @Test
    void escapeCancelsThePendingPlacement() {
        HologramProject p = export(true, "click 442 227");
        assertTrue(HologramManager.isBuildPending());
        // Escape cancels the pending placement, removes its hologram and places no blocks.
        game.run("key ESCAPE", "tick");
        assertFalse(HologramManager.getActiveProjects().contains(p));
        assertFalse(HologramManager.isBuildPending() || HologramManager.isTransformMode());
        assertEquals(List.of("chat: Placement cancelled; the hologram was removed."), chat());
        assertTrue(cells(p).stream().allMatch(pos -> game.client().field_1687.method_22347(pos)));
    }

    @Test
    void aDifferentBlockWhereTheHologramExpectsOneIsCountedWrongInTheHud() throws Exception {
        HologramProject p = export(false, "click 442 227");
        class_2338 cell = p.getAnchorPos().method_10069(11, 0, 11);
        // Ten ticks give the HUD counters time to notice the red wool placed in a cell of the
        // hologram.
        game.run("setblock " + cell.method_10263() + " " + cell.method_10264() + " " + cell.method_10260() + " minecraft:red_wool", "tick 10");
        assertEquals(1, p.getWrongCount());
        assertEquals(Set.of(cell), HologramManager.getAllWrongVoxelPositions());
        // The "Wrong blocks: 1" line (y 61-68) is drawn in red
        BufferedImage hud = screenshot();
        boolean red = false;
        // Scans x 11 to 99 and y 61 to 68 for at least one pixel in 0xFFFF5555.
        for (int x = 11; x < 100; x++) for (int y = 61; y < 69; y++) red |= hud.getRGB(x, y) == 0xFFFF5555;
        assertTrue(red);
    }

    @Test
    void worldRenderDrawsThePendingProjectAloneThenTheVisibleOnesAndNothingWhenHidden() throws Exception {
        List<class_2338> drawn = new ArrayList<>();
        // Reflection replaces the client's block renderer with a subclass that records, instead of
        // drawing, the world position of each call: the pose translation plus the player's eye
        // position, rounded.
        var renderer = class_310.class.getDeclaredField("field_1756");
        renderer.setAccessible(true);
        renderer.set(game.client(), new class_776() {
            @Override
            public void method_3353(class_2680 state, class_4587 pose, class_4597 buffers, int light, int overlay) {
                Vector3f t = pose.method_23760().method_23761().getTranslation(new Vector3f());
                class_243 eye = game.client().field_1724.method_33571();
                drawn.add(new class_2338((int) Math.round(t.x + eye.field_1352), (int) Math.round(t.y + eye.field_1351), (int) Math.round(t.z + eye.field_1350)));
            }
        });
        HologramProject guide = export(false, "click 442 227");
        HologramProject pending = export(true);
        // PAGE_UP without Shift acts on the pending project in transform mode; cells(pending) is
        // read after it, so the expected positions follow that change.
        game.run("key PAGE_UP");
        drawn.clear();
        game.run("tick");
        // Exactly the pending project's blocks are drawn, so the guide is not drawn while a
        // placement is pending.
        assertEquals(pending.getTotalCount(), drawn.size());
        assertEquals(cells(pending), new HashSet<>(drawn));
        game.run("key ESCAPE");
        drawn.clear();
        game.run("tick");
        assertTrue(drawn.containsAll(cells(guide)));
        // H hides holograms, and the next frame draws nothing.
        game.run("key H");
        drawn.clear();
        game.run("tick");
        assertTrue(drawn.isEmpty());
    }
}
