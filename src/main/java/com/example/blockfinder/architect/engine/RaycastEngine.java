package com.example.blockfinder.architect.engine;

import com.example.blockfinder.architect.model.VoxelVolume;

import net.minecraft.class_2350;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Picks the voxel under the mouse in the Architect viewport.
 *
 * The viewport is drawn by {@link ArchitectRenderer#renderViewport} with an orthographic GUI projection, so a
 * screen pixel is a straight line along the GUI z axis (larger z is nearer the viewer). That line is taken back
 * into grid space through the inverse of the renderer's model-view, then walked cell by cell (3D DDA).
 */
public final class RaycastEngine {

    private static final double EPS = 1e-9;

    private RaycastEngine() {
    }

    public static VoxelHitResult raycast(int mouseX, int mouseY, int centerX, int centerY, float yaw, float pitch,
                                         float baseScale, float panX, float panY, int gridElevationY, VoxelVolume volume) {
        int sizeX = volume.getSizeX();
        int sizeY = volume.getSizeY();
        int sizeZ = volume.getSizeZ();

        // The same model-view ArchitectRenderer.renderViewport builds on the GUI pose stack
        Matrix4f modelView = new Matrix4f();
        modelView.translate(centerX + panX, centerY + panY, 300.0f);
        modelView.scale(baseScale, -baseScale, baseScale);
        modelView.rotate(class_7833.field_40714.rotationDegrees(pitch));
        modelView.rotate(class_7833.field_40716.rotationDegrees(yaw));
        float cx = sizeX / 2.0f;
        float cy = 0.0f;
        float cz = sizeZ / 2.0f;
        modelView.translate(-cx, -cy, -cz);

        Matrix4f inverse = new Matrix4f(modelView).invert();
        Vector3f origin = inverse.transformPosition(new Vector3f(mouseX, mouseY, 0.0f));
        Vector3f away = inverse.transformDirection(new Vector3f(0.0f, 0.0f, -1.0f));

        double[] o = {origin.x, origin.y, origin.z};
        double[] d = {away.x, away.y, away.z};
        double len = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        for (int i = 0; i < 3; i++) d[i] /= len;

        VoxelHitResult voxelHit = walkGrid(o, d, new int[]{sizeX, sizeY, sizeZ}, volume);
        if (voxelHit != null) return voxelHit;

        // No solid voxel on the ray: meet the grid plane y = gridElevationY inside the volume footprint
        if (Math.abs(d[1]) > EPS) {
            double t = (gridElevationY - o[1]) / d[1];
            double px = o[0] + d[0] * t;
            double pz = o[2] + d[2] * t;
            if (px >= 0 && px < sizeX && pz >= 0 && pz < sizeZ) {
                return VoxelHitResult.ground((int) Math.floor(px), gridElevationY, (int) Math.floor(pz));
            }
        }
        return VoxelHitResult.miss();
    }

    /**
     * Amanatides-Woo traversal of the cells of [0,size) from where the line enters the volume box, nearest first.
     * Returns the first solid cell, or null.
     */
    private static VoxelHitResult walkGrid(double[] o, double[] d, int[] size, VoxelVolume volume) {
        double tEnter = Double.NEGATIVE_INFINITY;
        double tExit = Double.POSITIVE_INFINITY;
        int enterAxis = -1;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < EPS) {
                if (o[a] < 0 || o[a] > size[a]) return null;
                continue;
            }
            double t1 = (0 - o[a]) / d[a];
            double t2 = (size[a] - o[a]) / d[a];
            double tNear = Math.min(t1, t2);
            double tFar = Math.max(t1, t2);
            if (tNear > tEnter) {
                tEnter = tNear;
                enterAxis = a;
            }
            tExit = Math.min(tExit, tFar);
        }
        if (enterAxis < 0 || tEnter > tExit) return null;

        int[] cell = new int[3];
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            int c;
            if (a == enterAxis) {
                c = d[a] > 0 ? 0 : size[a] - 1;
            } else {
                c = (int) Math.floor(o[a] + d[a] * tEnter);
            }
            cell[a] = Math.max(0, Math.min(size[a] - 1, c));
            if (d[a] > EPS) {
                step[a] = 1;
                tMax[a] = (cell[a] + 1 - o[a]) / d[a];
                tDelta[a] = 1.0 / d[a];
            } else if (d[a] < -EPS) {
                step[a] = -1;
                tMax[a] = (cell[a] - o[a]) / d[a];
                tDelta[a] = -1.0 / d[a];
            } else {
                step[a] = 0;
                tMax[a] = Double.POSITIVE_INFINITY;
                tDelta[a] = Double.POSITIVE_INFINITY;
            }
        }

        int lastAxis = enterAxis;
        int maxSteps = size[0] + size[1] + size[2] + 3;
        for (int i = 0; i < maxSteps; i++) {
            if (volume.isSolid(cell[0], cell[1], cell[2])) {
                return hitOn(cell, lastAxis, step[lastAxis]);
            }
            int a;
            if (tMax[0] <= tMax[1] && tMax[0] <= tMax[2]) {
                a = 0;
            } else if (tMax[1] <= tMax[2]) {
                a = 1;
            } else {
                a = 2;
            }
            if (step[a] == 0) return null;
            cell[a] += step[a];
            if (cell[a] < 0 || cell[a] >= size[a]) return null;
            tMax[a] += tDelta[a];
            lastAxis = a;
        }
        return null;
    }

    /** The face the ray went through is the one facing back along the step; the place cell lies behind it. */
    private static VoxelHitResult hitOn(int[] cell, int axis, int step) {
        class_2350 face;
        int px = cell[0], py = cell[1], pz = cell[2];
        switch (axis) {
            case 0:
                face = step > 0 ? class_2350.field_11039 : class_2350.field_11034; // WEST : EAST
                px -= step;
                break;
            case 1:
                face = step > 0 ? class_2350.field_11033 : class_2350.field_11036; // DOWN : UP
                py -= step;
                break;
            default:
                face = step > 0 ? class_2350.field_11043 : class_2350.field_11035; // NORTH : SOUTH
                pz -= step;
                break;
        }
        return VoxelHitResult.voxel(cell[0], cell[1], cell[2], face, px, py, pz);
    }
}
