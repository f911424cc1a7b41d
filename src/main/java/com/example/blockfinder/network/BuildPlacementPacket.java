/*
 * Serializes a build request (a target position plus a list of voxels, each with three short
 * offsets and a block ID string) and turns a block ID into a block state. encode and decode must
 * stay in step. The layout is the position, then an int count, then for each voxel three shorts
 * followed by the string. parseState is separate from the byte handling and is called per voxel
 * when the request is applied.
 */
package com.example.blockfinder.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Packet carrying a target position and a list of voxels, each with a local offset and a block ID.
 */
public class BuildPlacementPacket {
    private final class_2338 targetPos;
    private final List<VoxelData> voxels;
    
    public static class VoxelData {
        public final short dx; // Local X offset
        public final short dy; // Local Y
        public final short dz; // Local Z
        public final String blockId; // The block ID in the palette
        
        public VoxelData(short dx, short dy, short dz, String blockId) {
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.blockId = blockId;
        }
    }

    public BuildPlacementPacket(class_2338 targetPos, List<VoxelData> voxels) {
        this.targetPos = targetPos;
        this.voxels = voxels;
    }

    /**
     * The write order here must match the read order in decode, and the count comes from
     * voxels.size(), so voxels must not be null.
     */
    public static void encode(BuildPlacementPacket packet, class_2540 buf) {
        buf.method_10807(packet.targetPos);
        buf.writeInt(packet.voxels.size());
        for (VoxelData v : packet.voxels) {
            buf.writeShort(v.dx);
            buf.writeShort(v.dy);
            buf.writeShort(v.dz);
            buf.method_10814(v.blockId);
        }
    }

    public static BuildPlacementPacket decode(class_2540 buf) {
        class_2338 pos = buf.method_10811();
        int size = buf.readInt();
        // Each voxel takes at least three shorts plus a one-byte string length prefix.
        if (size < 0 || size > buf.readableBytes() / 7) {
            // The check runs after the position and count are consumed, so the bound covers only
            // voxel bytes. For example, 70 bytes left allows at most 10 voxels, and negative
            // counts are rejected before the list is sized.
            throw new IllegalArgumentException("Invalid voxel count: " + size);
        }
        List<VoxelData> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            short dx = buf.readShort();
            short dy = buf.readShort();
            short dz = buf.readShort();
            String blockId = buf.method_19772();
            list.add(new VoxelData(dx, dy, dz, blockId));
        }
        return new BuildPlacementPacket(pos, list);
    }
    
    /**
     * Returns null for a null or empty ID, an ID the lookup resolves to null or to
     * class_2246.field_10124, or any exception raised while building or looking up the class_2960.
     * Callers must skip null results.
     */
    public static class_2680 parseState(String blockId) {
        if (blockId == null || blockId.isEmpty()) return null;
        try {
            class_2248 block = class_7923.field_41175.method_10223(new class_2960(blockId));
            if (block == null || block == class_2246.field_10124) return null;
            return block.method_9564(); // Only the default state is used
        } catch (Exception e) {
            return null;
        }
    }

    public class_2338 getTargetPos() { return targetPos; }
    public List<VoxelData> getVoxels() { return voxels; }
}
