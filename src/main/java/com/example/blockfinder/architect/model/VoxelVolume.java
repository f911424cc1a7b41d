package com.example.blockfinder.architect.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * Voxel storage for building blueprints, kept in a flat array indexed by x, y and z.
 */
public class VoxelVolume {
    private int sizeX, sizeY, sizeZ;
    private class_2680[] voxels; 
    private int voxelCount;
    
    private boolean isDirty = true;
    private final List<VoxelEntry> visibleVoxelsCache = new ArrayList<>();

    public static class VoxelEntry {
        public final int x, y, z;
        public final class_2680 state;
        public VoxelEntry(int x, int y, int z, class_2680 state) {
            this.x = x; this.y = y; this.z = z; this.state = state;
        }
    }

    public VoxelVolume(int sizeX, int sizeY, int sizeZ) {
        resize(sizeX, sizeY, sizeZ);
    }

    /**
     * Resize the volume's bounding box. Preserves existing blocks where possible.
     * If sizes shrink, blocks outside the new bounding box are discarded.
     */
    public void resize(int newX, int newY, int newZ) {
        int targetX = Math.max(1, newX);
        int targetY = Math.max(1, newY);
        int targetZ = Math.max(1, newZ);

        // Keep the old data so it can be copied into the new array
        class_2680[] oldVoxels = this.voxels;
        int oldX = this.sizeX;
        int oldY = this.sizeY;
        int oldZ = this.sizeZ;

        this.sizeX = targetX;
        this.sizeY = targetY;
        this.sizeZ = targetZ;
        this.voxels = new class_2680[targetX * targetY * targetZ];
        this.voxelCount = 0;

        if (oldVoxels != null) {
            int copyLimitX = Math.min(oldX, targetX);
            int copyLimitY = Math.min(oldY, targetY);
            int copyLimitZ = Math.min(oldZ, targetZ);

            for (int z = 0; z < copyLimitZ; z++) {
                for (int y = 0; y < copyLimitY; y++) {
                    for (int x = 0; x < copyLimitX; x++) {
                        int oldIdx = x + oldX * (y + oldY * z);
                        class_2680 st = oldVoxels[oldIdx];
                        if (st != null && !st.method_26215()) {
                            this.voxels[getIndex(x, y, z)] = st;
                            this.voxelCount++;
                        }
                    }
                }
            }
        }
        isDirty = true;
    }

    /**
     * Returns the number of blocks that will be cut off if the volume were cropped to the specified dimensions.
     */
    public int countVoxelsOutside(int boundX, int boundY, int boundZ) {
        if (voxels == null || voxelCount == 0) return 0;
        int count = 0;
        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    if (x >= boundX || y >= boundY || z >= boundZ) {
                        class_2680 st = voxels[getIndex(x, y, z)];
                        if (st != null && !st.method_26215()) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    private int getIndex(int x, int y, int z) {
        return x + sizeX * (y + sizeY * z);
    }

    public boolean isInside(int x, int y, int z) {
        return x >= 0 && x < sizeX && 
               y >= 0 && y < sizeY && 
               z >= 0 && z < sizeZ;
    }

    /**
     * Gets the block state at raw coordinates. If outside bounds or no block is present, returns AIR.
     */
    public class_2680 getBlock(int x, int y, int z) {
        if (!isInside(x, y, z)) return class_2246.field_10124.method_9564();
        class_2680 state = voxels[getIndex(x, y, z)];
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /**
     * Sets the block state at coordinates inside bounds. AIR/empty states are stored as null.
     * Returns true if the stored value changed.
     */
    public boolean setBlock(int x, int y, int z, class_2680 state) {
        if (!isInside(x, y, z)) return false;
        int index = getIndex(x, y, z);
        class_2680 prev = voxels[index];
        class_2680 target = (state == null || state.method_26215()) ? null : state;
        
        if (prev == target) return false;
        
        if (prev != null && target == null) {
            voxelCount--;
        } else if (prev == null && target != null) {
            voxelCount++;
        }
        
        voxels[index] = target;
        isDirty = true;
        return true;
    }

    /**
     * Clears the volume, resetting all voxel data.
     */
    public void clear() {
        for (int i = 0; i < voxels.length; i++) {
            voxels[i] = null;
        }
        voxelCount = 0;
        isDirty = true;
    }

    public int getVoxelCount() {
        return voxelCount;
    }

    public int getSizeX() { return sizeX; }
    public int getSizeY() { return sizeY; }
    public int getSizeZ() { return sizeZ; }

    /**
     * Returns only "visible / surface" blocks, cached until the volume changes.
     * A block is visible if at least one of its 6 neighbors is EMPTY or OUT_OF_BOUNDS.
     */
    public List<VoxelEntry> getVisibleVoxels() {
        if (!isDirty) {
            return visibleVoxelsCache;
        }
        
        visibleVoxelsCache.clear();
        if (voxelCount == 0) {
            isDirty = false;
            return visibleVoxelsCache;
        }

        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    class_2680 current = voxels[getIndex(x, y, z)];
                    if (current != null && !current.method_26215()) {
                        // Check 6 neighbors to see if any is invisible (empty or out of bounds)
                        boolean isExposed = !isSolid(x + 1, y, z) || !isSolid(x - 1, y, z) ||
                                            !isSolid(x, y + 1, z) || !isSolid(x, y - 1, z) ||
                                            !isSolid(x, y, z + 1) || !isSolid(x, y, z - 1);
                        if (isExposed) {
                            visibleVoxelsCache.add(new VoxelEntry(x, y, z, current));
                        }
                    }
                }
            }
        }
        
        isDirty = false;
        return visibleVoxelsCache;
    }

    /**
     * Helper to determine whether coordinates are inside the volume and contain a solid block.
     */
    public boolean isSolid(int x, int y, int z) {
        if (!isInside(x, y, z)) return false;
        class_2680 s = voxels[getIndex(x, y, z)];
        return s != null && !s.method_26215();
    }
    
    /**
     * Retrieves all stored blocks without any face culling, in a new list.
     */
    public List<VoxelEntry> getAllVoxels() {
        List<VoxelEntry> list = new ArrayList<>(voxelCount);
        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    class_2680 s = voxels[getIndex(x, y, z)];
                    if (s != null && !s.method_26215()) {
                        list.add(new VoxelEntry(x, y, z, s));
                    }
                }
            }
        }
        return list;
    }
}
