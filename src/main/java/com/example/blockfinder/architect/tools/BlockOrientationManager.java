package com.example.blockfinder.architect.tools;

import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2760;
import net.minecraft.class_2771;

/**
 * The placement orientation of the Architect Studio: a horizontal facing (N, E, S, W) and a half (bottom or top).
 * The palette dock runs every state it hands out through {@link #apply(class_2680)}, so the preview and every
 * tool place oriented blocks.
 *
 * How the two settings map onto block-state properties, when the block has them:
 * facing / horizontal_facing = the facing; half (stairs, trapdoors) and slab type = the half;
 * axis (logs, pillars) = Y when the half is bottom (upright), the facing's axis when it is top (lying).
 */
public final class BlockOrientationManager {

    private static final BlockOrientationManager INSTANCE = new BlockOrientationManager();

    private static final class_2350[] HORIZONTALS = {
            class_2350.field_11043, // NORTH
            class_2350.field_11034, // EAST
            class_2350.field_11035, // SOUTH
            class_2350.field_11039  // WEST
    };
    private static final String[] FACING_LETTERS = {"N", "E", "S", "W"};

    private int facingIndex = 0;
    private boolean topHalf = false;

    private BlockOrientationManager() {
    }

    public static BlockOrientationManager getInstance() {
        return INSTANCE;
    }

    /** N → E → S → W → N. */
    public void rotateClockwise() {
        facingIndex = (facingIndex + 1) % HORIZONTALS.length;
    }

    public void toggleHalf() {
        topHalf = !topHalf;
    }

    public class_2350 getFacing() {
        return HORIZONTALS[facingIndex];
    }

    public boolean isTopHalf() {
        return topHalf;
    }

    /** The given state with the placement orientation set on the properties it has. */
    public class_2680 apply(class_2680 state) {
        class_2350 facing = getFacing();
        if (state.method_28498(class_2741.field_12481)) {
            state = state.method_11657(class_2741.field_12481, facing);
        }
        if (state.method_28498(class_2741.field_12525)) {
            state = state.method_11657(class_2741.field_12525, facing);
        }
        if (state.method_28498(class_2741.field_12518)) {
            state = state.method_11657(class_2741.field_12518, topHalf ? class_2760.field_12619 : class_2760.field_12617);
        }
        if (state.method_28498(class_2741.field_12485)) {
            state = state.method_11657(class_2741.field_12485, topHalf ? class_2771.field_12679 : class_2771.field_12681);
        }
        if (state.method_28498(class_2741.field_12496)) {
            class_2350.class_2351 axis = !topHalf ? class_2350.class_2351.field_11052
                    : (facingIndex % 2 == 0 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            state = state.method_11657(class_2741.field_12496, axis);
        }
        return state;
    }

    /**
     * Short text for the orientation button, e.g. "N ▼" for a bottom stair facing north, "E" for a furnace,
     * "Axis Y" for a log; "—" when there is no state or it has none of the orientation properties.
     */
    public String getOrientationDisplay(class_2680 state) {
        if (state == null) return "\u2014";
        StringBuilder sb = new StringBuilder();
        if (state.method_28498(class_2741.field_12481) || state.method_28498(class_2741.field_12525)) {
            sb.append(FACING_LETTERS[facingIndex]);
        }
        if (state.method_28498(class_2741.field_12496)) {
            if (sb.length() > 0) sb.append(' ');
            sb.append("Axis ").append(!topHalf ? "Y" : (facingIndex % 2 == 0 ? "Z" : "X"));
        }
        if (state.method_28498(class_2741.field_12518) || state.method_28498(class_2741.field_12485)) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(topHalf ? "\u25b2" : "\u25bc");
        }
        return sb.length() == 0 ? "\u2014" : sb.toString();
    }
}
