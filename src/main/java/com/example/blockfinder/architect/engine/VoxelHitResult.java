package com.example.blockfinder.architect.engine;

import net.minecraft.class_2350;

/**
 * What the mouse points at in the Architect viewport: a voxel (with the face that was hit and the empty
 * neighbouring cell a block would be placed in), a cell of the grid plane, or nothing.
 * For a ground hit the hit cell and the place cell are the same cell and the face is UP.
 */
public final class VoxelHitResult {

    public enum HitType {
        NONE,
        VOXEL,
        GROUND
    }

    private static final VoxelHitResult MISS = new VoxelHitResult(HitType.NONE, 0, 0, 0, null, 0, 0, 0);

    public final HitType type;
    public final int hitX, hitY, hitZ;
    public final class_2350 hitFace;
    public final int placeX, placeY, placeZ;

    private VoxelHitResult(HitType type, int hitX, int hitY, int hitZ, class_2350 hitFace, int placeX, int placeY, int placeZ) {
        this.type = type;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
        this.hitFace = hitFace;
        this.placeX = placeX;
        this.placeY = placeY;
        this.placeZ = placeZ;
    }

    public static VoxelHitResult miss() {
        return MISS;
    }

    public static VoxelHitResult voxel(int hitX, int hitY, int hitZ, class_2350 face, int placeX, int placeY, int placeZ) {
        return new VoxelHitResult(HitType.VOXEL, hitX, hitY, hitZ, face, placeX, placeY, placeZ);
    }

    public static VoxelHitResult ground(int x, int y, int z) {
        return new VoxelHitResult(HitType.GROUND, x, y, z, class_2350.field_11036, x, y, z);
    }

    /** True for voxel and ground hits. */
    public boolean isHit() {
        return type != HitType.NONE;
    }
}
