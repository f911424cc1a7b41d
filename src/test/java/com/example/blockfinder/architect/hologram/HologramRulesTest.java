/*
 * Tests three HologramManager jobs: turning voxel offsets by quarter turns, scanning a world for
 * finished and wrong voxels, and sending a confirmed placement. The rotation test checks four
 * known results for one voxel, then checks that each quarter turn maps a 3 by 2 footprint onto six
 * distinct cells inside the turned bounds. The scan test anchors a three-voxel project, writes
 * blocks into a class_638 and calls updateWorldCompletion with tick counts, so it can see when
 * rescans happen. The placement test turns a 32 by 24 project and calls confirmPlacement twice:
 * first with no server receiver, then with one that decodes every payload. HologramManager is used
 * through static calls, so addProject, getFocusedProject, setActive and rotateHologram all act on
 * the project that the latest addProject focused.
 */
package com.example.blockfinder.architect.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.architect.hologram.HologramManager.HologramProject;
import com.example.blockfinder.architect.model.VoxelVolume;
import com.example.blockfinder.network.BuildPlacementPacket;
import com.example.blockfinder.network.ModNetwork;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramRulesTest {
    /**
     * Only the placement test uses this directory, as the root for StandInLauncher.
     */
    @TempDir Path gameDir;

    /**
     * Looks the id up in class_7923.field_41175 and calls method_9564 on the result, which gives
     * the class_2680 that the volumes and the world hold.
     */
    private static class_2680 state(String id) {
        return class_7923.field_41175.method_10223(new class_2960(id)).method_9564();
    }

    @Test
    void rotatedOffsetsTurnClockwiseWithinTheRotatedFootprint() {
        // Voxel (2,1,0) of a 3 (x) by 2 (z) footprint
        assertEquals(new class_2338(2, 1, 0), HologramManager.getRotatedOffset(2, 1, 0, 3, 2, 0));
        // The expected value fits a clockwise quarter turn inside the swapped 2 by 3 footprint: x
        // becomes 2-1-0 = 1, z becomes the old x 2, and y stays 1.
        assertEquals(new class_2338(1, 1, 2), HologramManager.getRotatedOffset(2, 1, 0, 3, 2, 90));
        // At 180 both sides flip: x = 3-1-2 = 0 and z = 2-1-0 = 1.
        assertEquals(new class_2338(0, 1, 1), HologramManager.getRotatedOffset(2, 1, 0, 3, 2, 180));
        // At 270, x takes the old z (0) and z becomes 3-1-2 = 0.
        assertEquals(new class_2338(0, 1, 0), HologramManager.getRotatedOffset(2, 1, 0, 3, 2, 270));
        // A set of six shows that no two of the six cells land on the same cell at any turn.
        for (int rot = 0; rot < 360; rot += 90) {
            Set<class_2338> cells = new HashSet<>();
            for (int x = 0; x < 3; x++) for (int z = 0; z < 2; z++) cells.add(HologramManager.getRotatedOffset(x, 0, z, 3, 2, rot));
            // The footprint's x extent is 3 at 0 and 180, and 2 at 90 and 270.
            int boundX = rot % 180 == 0 ? 3 : 2;
            assertEquals(6, cells.size());
            // The sides sum to 5, so 5 - boundX is the turned z extent.
            assertTrue(cells.stream().allMatch(c -> c.method_10263() < boundX && c.method_10260() < 5 - boundX));
        }
    }

    @Test
    void scansCountMatchingBlocksAsDoneAndOtherSolidBlocksAsWrongEveryTenTicks() {
        class_638 world = new class_638();
        // Only three of the four cells are set, so (1,0,1) stays empty and the total is 3, not 4.
        VoxelVolume volume = new VoxelVolume(2, 1, 2);
        volume.setBlock(0, 0, 0, state("minecraft:cobblestone"));
        volume.setBlock(1, 0, 0, state("minecraft:cobblestone"));
        volume.setBlock(0, 0, 1, state("minecraft:oak_planks"));
        // Unturned, voxel (x,y,z) sits at (10+x, 64+y, 10+z).
        HologramManager.addProject("rules", volume, new class_2338(10, 64, 10));
        HologramProject p = HologramManager.getFocusedProject();
        HologramManager.setActive(true);
        // Only (10,64,10) matches. Red wool replaces a cobblestone voxel, grass sits where planks
        // belong, and stone sits over the empty voxel.
        world.method_8501(new class_2338(10, 64, 10), state("minecraft:cobblestone"));
        world.method_8501(new class_2338(11, 64, 10), state("minecraft:red_wool"));
        world.method_8501(new class_2338(10, 64, 11), state("minecraft:grass"));
        world.method_8501(new class_2338(11, 64, 11), state("minecraft:stone"));
        HologramManager.updateWorldCompletion(world, 1000);
        assertEquals(3, p.getTotalCount());
        assertEquals(1, p.getCompletedCount());
        assertTrue(p.isVoxelCompleted(0, 0, 0));
        // Only the red wool is reported as wrong. The grass at the planks voxel and the stone over
        // the empty cell are not.
        assertEquals(Set.of(new class_2338(11, 64, 10)), HologramManager.getAllWrongVoxelPositions());

        // A change is seen at the next pass, ten ticks on; a rotation rescans at once
        world.method_8501(new class_2338(10, 64, 11), state("minecraft:oak_planks"));
        // Tick 1009 is nine ticks after the scan at 1000, so the new planks are not counted yet.
        HologramManager.updateWorldCompletion(world, 1009);
        assertEquals(1, p.getCompletedCount());
        // At tick 1010, ten ticks on, the rescan counts the planks and the completed count rises
        // to 2.
        HologramManager.updateWorldCompletion(world, 1010);
        assertEquals(2, p.getCompletedCount());
        HologramManager.rotateHologram();
        // Tick 1011 is only one tick after the last scan, yet the counts change, because the
        // rotation forces a rescan.
        HologramManager.updateWorldCompletion(world, 1011);
        // At 90°, (0,0,0) lands on (11,64,10), (1,0,0) on (11,64,11) and (0,0,1) on (10,64,10)
        assertEquals(0, p.getCompletedCount());
        // Each voxel now faces a different block: cobblestone faces red wool, cobblestone faces
        // stone, and planks face cobblestone, which gives three wrong voxels.
        assertEquals(3, p.getWrongCount());
    }

    @Test
    void placementIsRefusedWithoutTheServerReceiverAndOtherwiseSentInPartsThatDecodeToTheRotatedVoxels() {
        // game.client() supplies the client that confirmPlacement sends through and reports to.
        StandInLauncher game = StandInLauncher.start(gameDir);
        VoxelVolume volume = new VoxelVolume(32, 2, 24);
        // The loop fills all 1536 cells: x = i % 32, y = i / 32 % 2, z = i / 64 (0 to 23). Every
        // third index gets mossy stone bricks and the others get dirt.
        for (int i = 0; i < 32 * 2 * 24; i++) {
            volume.setBlock(i % 32, i / 32 % 2, i / 64, state(i % 3 == 0 ? "minecraft:mossy_stone_bricks" : "minecraft:dirt"));
        }
        HologramManager.addProject("big", volume, new class_2338(-5, 70, 8));
        HologramProject p = HologramManager.getFocusedProject();
        // A single rotateHologram call makes the expected offsets below use 90.
        HologramManager.rotateHologram();

        // With no receiver registered, confirmPlacement must take its refusal branch.
        ServerPlayNetworking.standInClearReceivers();
        HologramManager.confirmPlacement(game.client());
        assertTrue(game.output().contains("chat: This server can't take the placement (Block Palette Studio is not installed on it). "
                + "The hologram stays as a build guide."));
        // After the refusal the project is still active, and the client world's method_22347 still
        // holds at the anchor.
        assertTrue(HologramManager.getActiveProjects().contains(p));
        assertTrue(game.client().field_1687.method_22347(new class_2338(-5, 70, 8)));

        List<Integer> sizes = new ArrayList<>();
        Set<String> received = new HashSet<>();
        // The receiver records each payload's readable byte count before decoding it, then adds
        // one "absolute position + id" string per voxel.
        ServerPlayNetworking.registerGlobalReceiver(ModNetwork.BUILD_PACKET_ID, (server, player, handler, buf, sender) -> {
            sizes.add(buf.readableBytes());
            BuildPlacementPacket packet = BuildPlacementPacket.decode(buf);
            for (BuildPlacementPacket.VoxelData v : packet.getVoxels()) {
                received.add(packet.getTargetPos().method_10069(v.dx, v.dy, v.dz) + " " + v.blockId);
            }
        });
        HologramManager.confirmPlacement(game.client());
        Set<String> expected = new HashSet<>();
        for (VoxelVolume.VoxelEntry e : volume.getAllVoxels()) {
            // Each expected entry is the anchor plus the 90 degree offset within the 32 by 24
            // footprint, joined with the block's registry id.
            expected.add(new class_2338(-5, 70, 8).method_10081(HologramManager.getRotatedOffset(e.x, e.y, e.z, 32, 24, 90)) + " "
                    + class_7923.field_41175.method_10221(e.state.method_26204()));
        }
        // Equal sets mean that every voxel arrived at its turned position with its own id, and
        // that nothing else arrived.
        assertEquals(expected, received);
        // The 1536 voxels are split over more than one payload, and each payload stays within
        // 32767 bytes.
        assertTrue(sizes.size() > 1);
        assertTrue(sizes.stream().allMatch(s -> s <= 32767));
    }
}
