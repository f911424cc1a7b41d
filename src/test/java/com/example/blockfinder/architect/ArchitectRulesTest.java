/*
 * Exercises the canvas editing rules directly on model objects, with no game running: picking a
 * voxel from a screen pixel, undo and redo, the two-point box fill and line tools, and the
 * lift-transform-commit selection workflow. Each test works on the shared 16-cube volume and
 * history fields, and the edit and click helpers write into that volume and push history actions
 * so later undo and redo calls can replay them. The raycast test projects known world points to
 * pixels with a hand-built matrix and checks what RaycastEngine reports under each pixel.
 */
package com.example.blockfinder.architect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.engine.RaycastEngine;
import com.example.blockfinder.architect.engine.VoxelHitResult;
import com.example.blockfinder.architect.history.HistoryManager;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.architect.selection.CadSelectionManager;
import com.example.blockfinder.architect.tools.ToolManager;
import com.example.blockfinder.architect.tools.VoxelTool;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ArchitectRulesTest {
    /**
     * Block states that tests compare by equality with what the volume returns.
     */
    static final class_2680 AIR = class_2246.field_10124.method_9564(), STONE = class_2246.field_10056.method_9564(),
            PLANKS = class_2246.field_10161.method_9564(), STAIRS = class_2246.field_10563.method_9564();
    /**
     * JUnit's default lifecycle builds a new instance per test method, so every test starts with
     * an empty volume and an empty history.
     */
    final VoxelVolume volume = new VoxelVolume(16, 16, 16);
    final HistoryManager history = new HistoryManager();

    @Test
    void raycastPicksUnderThePixelThroughTheRenderersModelView() {
        // A 64 by 20 footprint puts the canvas centre at x 32, z 10, which is what the final
        // translate(-32, 0, -10) removes.
        VoxelVolume wide = new VoxelVolume(64, 8, 20);
        wide.setBlock(40, 2, 10, STONE);
        wide.setBlock(40, 3, 10, STONE);
        // ArchitectRenderer.renderViewport: centre (400,240), pan (15,-20), scale 12, pitch 40, yaw 30, canvas centred on X/Z
        Matrix4f view = new Matrix4f().translate(415, 220, 300).scale(12, -12, 12)
                .rotate(class_7833.field_40714.rotationDegrees(40)).rotate(class_7833.field_40716.rotationDegrees(30)).translate(-32, 0, -10);
        // The point (40.5, 4, 10.5) is the centre of the top face of the upper stone at y 3, so
        // the hit is that voxel and the placement cell is the one above it, y 4.
        VoxelHitResult top = pick(view, wide, 40.5f, 4, 10.5f);
        assertEquals(VoxelHitResult.HitType.VOXEL, top.type);
        assertEquals(List.of(40, 3, 10, 40, 4, 10), List.of(top.hitX, top.hitY, top.hitZ, top.placeX, top.placeY, top.placeZ));
        assertEquals(class_2350.field_11036, top.hitFace);
        // The top of the lower voxel lies behind the upper one
        assertEquals(3, pick(view, wide, 40.5f, 3, 10.5f).hitY);
        // This point lies on the plane y 2, the same 2 that pick passes to raycast; with no voxel
        // in the way the result is GROUND and the placement cell is the floored point, 10, 2, 5.
        VoxelHitResult ground = pick(view, wide, 10.5f, 2, 5.5f);
        assertEquals(VoxelHitResult.HitType.GROUND, ground.type);
        assertEquals(List.of(10, 2, 5), List.of(ground.placeX, ground.placeY, ground.placeZ));
        // x 70 is past the 64-wide canvas, so nothing is hit.
        assertFalse(pick(view, wide, 70, 2, 5).isHit());
    }

    /**
     * The world point is transformed and rounded to a whole pixel, then raycast is called with the
     * same centre (400, 240), yaw 30, pitch 40, scale 12 and pan (15, -20) that built the matrix;
     * targets are face centres so rounding stays inside the intended face.
     */
    static VoxelHitResult pick(Matrix4f view, VoxelVolume volume, float x, float y, float z) {
        Vector3f p = view.transformPosition(new Vector3f(x, y, z));
        return RaycastEngine.raycast(Math.round(p.x), Math.round(p.y), 400, 240, 30, 40, 12, 15, -20, 2, volume);
    }

    /**
     * Several states on one cell go into a single action, each delta reading the before state just
     * before that set; the action is pushed only after all sets, and with no states it has no
     * deltas.
     */
    void edit(int x, class_2680... states) {
        HistoryManager.VoxelAction action = new HistoryManager.VoxelAction("Edit");
        for (class_2680 state : states) {
            action.addDelta(x, 0, 0, volume.getBlock(x, 0, 0), state);
            volume.setBlock(x, 0, 0, state);
        }
        history.pushAction(action);
    }

    @Test
    void undoRevertsNewestFirstAndRedoReappliesInOrder() {
        assertFalse(history.undo(volume));
        // One action holding two deltas on 0,0,0, AIR to STONE and STONE to PLANKS; ending on AIR
        // after its undo shows deltas are reverted newest first.
        edit(0, STONE, PLANKS);
        edit(0, STONE);
        history.undo(volume);
        assertEquals(PLANKS, volume.getBlock(0, 0, 0));
        history.undo(volume);
        assertEquals(AIR, volume.getBlock(0, 0, 0));
        history.redo(volume);
        history.redo(volume);
        assertEquals(STONE, volume.getBlock(0, 0, 0));
        assertFalse(history.redo(volume));
        history.undo(volume);
        // A new edit after an undo empties the redo stack.
        edit(1, PLANKS);
        assertFalse(history.redo(volume));
        // The following undo must revert the x 1 edit, so an action with no deltas must not take
        // an undo step.
        edit(2);
        history.undo(volume);
        assertEquals(AIR, volume.getBlock(1, 0, 0));
        history.undo(volume);
        assertEquals(AIR, volume.getBlock(0, 0, 0));

        // 150 actions alternate STONE and PLANKS every 16 edits over x 0 to 15; every one must
        // still be undoable, and undoing all of them returns the volume to empty.
        for (int i = 0; i < 150; i++) edit(i % 16, i / 16 % 2 == 0 ? STONE : PLANKS);
        for (int i = 0; i < 150; i++) assertTrue(history.undo(volume));
        assertEquals(0, volume.getVoxelCount());
    }

    /**
     * Feeds a GROUND hit at the given cell with STONE as the block to place.
     */
    void click(ToolManager tools, int x, int y, int z) {
        tools.handlePrimaryClick(VoxelHitResult.ground(x, y, z), STONE, List.of(), volume, history);
    }

    @Test
    void boxFillAndLineSpanTheirTwoPointsWithTheHeightOffset() {
        ToolManager tools = new ToolManager();
        tools.setActiveTool(VoxelTool.BOX_FILL);
        click(tools, 2, 0, 2);
        assertTrue(tools.hasFirstPoint());
        // Height 3 raises the box above the first corner: corners (2,0,2) and (4,0,3) plus 3
        // layers give 3 × 4 × 2 = 24 voxels, both in the preview and after the second click.
        tools.adjustHeight(3);
        assertEquals(24, tools.getPreviewVoxels(VoxelHitResult.ground(4, 0, 3), volume).size());
        click(tools, 4, 0, 3);
        assertEquals(24, volume.getVoxelCount());
        assertEquals(STONE, volume.getBlock(4, 3, 3));
        assertFalse(tools.hasFirstPoint());
        history.undo(volume);
        assertEquals(0, volume.getVoxelCount());

        click(tools, 0, 0, 0);
        // With height −5 only the 2 × 1 × 2 base layer is filled, 4 voxels.
        tools.adjustHeight(-5);
        click(tools, 1, 0, 1);
        assertEquals(4, volume.getVoxelCount());

        // The line runs from (0,0,5) to (6,3,7), height 3 lifting its end to y 3; it adds 7 cells,
        // one for each x from 0 to 6, for 4 + 7 = 11 in total.
        tools.setActiveTool(VoxelTool.LINE);
        click(tools, 0, 0, 5);
        tools.adjustHeight(3);
        click(tools, 6, 0, 7);
        assertEquals(11, volume.getVoxelCount());
        assertEquals(STONE, volume.getBlock(6, 3, 7));
        // Only line cells have z of 5 or more, and each x from 0 to 6 appears exactly once, so the
        // line advances one cell per step along its longest axis.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6}, volume.getAllVoxels().stream().filter(v -> v.z >= 5).mapToInt(v -> v.x).sorted().toArray());

        click(tools, 9, 0, 9);
        // A secondary click while a first point is pending drops that point and leaves the clicked
        // voxel in place.
        tools.handleSecondaryClick(VoxelHitResult.voxel(6, 3, 7, class_2350.field_11036, 6, 4, 7), volume, history);
        assertFalse(tools.hasFirstPoint());
        assertEquals(STONE, volume.getBlock(6, 3, 7));
        click(tools, 9, 0, 9);
        // Switching the active tool also drops a pending first point.
        tools.setActiveTool(VoxelTool.BOX_FILL);
        assertFalse(tools.hasFirstPoint());
    }

    @Test
    void selectionChangesTheCanvasOnlyOnCommitDuplicateOrDelete() {
        volume.setBlock(1, 0, 1, STAIRS);
        volume.setBlock(2, 0, 1, STONE);
        CadSelectionManager selection = new CadSelectionManager();
        // Until commit, duplicate or delete, moves and rotations change only the selection's
        // offsets and preview, not the canvas.
        selection.selectAll(volume, history);
        // Moving −2 in x would put the stairs at x −1, outside the canvas; the offset stays 0
        // rather than −1, so the whole move is refused, not clamped.
        selection.translate(-2, 0, 0, volume);
        assertEquals(0, selection.getOffsetX());
        selection.translate(0, 0, 3, volume);
        selection.rotateY(true, volume);
        assertEquals(STAIRS, volume.getBlock(1, 0, 1));
        selection.cancel(volume);
        assertFalse(selection.hasSelection());
        assertEquals(STAIRS, volume.getBlock(1, 0, 1));

        selection.selectAll(volume, history);
        selection.translate(0, 0, 3, volume);
        selection.rotateY(true, volume);
        // Move +3 in z then rotate: the row along x at z 1 becomes a row along z, stairs at
        // (1,0,4) and stone at (1,0,5), and the stairs' state gets a changed property value too.
        selection.commit(volume, history);
        assertEquals(2, volume.getVoxelCount());
        assertEquals(STAIRS.method_11657(class_2741.field_12481, class_2350.field_11034), volume.getBlock(1, 0, 4));
        assertEquals(STONE, volume.getBlock(1, 0, 5));
        // One undo restores both original cells, so the commit is a single history action.
        history.undo(volume);
        assertEquals(STAIRS, volume.getBlock(1, 0, 1));
        assertEquals(STONE, volume.getBlock(2, 0, 1));
        assertEquals(2, volume.getVoxelCount());

        selection.selectAll(volume, history);
        selection.translate(0, 1, 0, volume);
        // Duplicate keeps the lifted copy one block up and also leaves the originals, giving 4
        // voxels once the selection is cleared.
        selection.duplicate(volume, history);
        selection.clearSelection(volume, history);
        assertEquals(4, volume.getVoxelCount());
        selection.selectAll(volume, history);
        selection.deleteSelected(volume, history);
        assertEquals(0, volume.getVoxelCount());
    }
}
