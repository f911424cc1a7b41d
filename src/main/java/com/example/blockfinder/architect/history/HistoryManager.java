package com.example.blockfinder.architect.history;

import com.example.blockfinder.architect.model.VoxelVolume;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2680;

/**
 * Undo and redo stacks of voxel edits for one Architect Studio screen. Each action holds the state each touched
 * cell had before and after the edit. Nothing is saved to disk.
 */
public class HistoryManager {

    private final Deque<VoxelAction> undoStack = new ArrayDeque<>();
    private final Deque<VoxelAction> redoStack = new ArrayDeque<>();

    /** Records a finished edit. Actions that change nothing are ignored; a new action clears the redo stack. */
    public void pushAction(VoxelAction action) {
        if (action.isEmpty()) return;
        undoStack.push(action);
        redoStack.clear();
    }

    /** Puts back the old states of the latest action, last delta first. Returns false when there is nothing to undo. */
    public boolean undo(VoxelVolume volume) {
        if (undoStack.isEmpty()) return false;
        VoxelAction action = undoStack.pop();
        action.revert(volume);
        redoStack.push(action);
        return true;
    }

    /** Applies again the new states of the latest undone action, in order. Returns false when there is nothing to redo. */
    public boolean redo(VoxelVolume volume) {
        if (redoStack.isEmpty()) return false;
        VoxelAction action = redoStack.pop();
        action.apply(volume);
        undoStack.push(action);
        return true;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * One undoable edit. Repeated deltas on the same cell merge: the first old state and the last new state are kept.
     * AIR or null means an empty cell. Positions outside the volume (e.g. after a resize) are skipped by
     * {@link VoxelVolume#setBlock}.
     */
    public static class VoxelAction {
        private final Map<Long, Delta> deltas = new LinkedHashMap<>();

        // name labels the edit for the caller ("Clear All", "World Import"); it is not shown anywhere
        public VoxelAction(String name) {
        }

        public void addDelta(int x, int y, int z, class_2680 oldState, class_2680 newState) {
            long key = pack(x, y, z);
            Delta existing = deltas.get(key);
            if (existing == null) {
                deltas.put(key, new Delta(x, y, z, oldState, newState));
            } else {
                existing.newState = newState;
            }
        }

        /** True when no delta changes its cell. */
        private boolean isEmpty() {
            for (Delta d : deltas.values()) {
                if (normalize(d.oldState) != normalize(d.newState)) return false;
            }
            return true;
        }

        private void revert(VoxelVolume volume) {
            List<Delta> list = new ArrayList<>(deltas.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                Delta d = list.get(i);
                volume.setBlock(d.x, d.y, d.z, d.oldState);
            }
        }

        private void apply(VoxelVolume volume) {
            for (Delta d : deltas.values()) {
                volume.setBlock(d.x, d.y, d.z, d.newState);
            }
        }

        private static class_2680 normalize(class_2680 state) {
            return (state == null || state.method_26215()) ? null : state;
        }

        private static long pack(int x, int y, int z) {
            return ((long) (x & 0x1FFFFF) << 42) | ((long) (y & 0x1FFFFF) << 21) | (long) (z & 0x1FFFFF);
        }
    }

    private static final class Delta {
        final int x, y, z;
        final class_2680 oldState;
        class_2680 newState;

        Delta(int x, int y, int z, class_2680 oldState, class_2680 newState) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.oldState = oldState;
            this.newState = newState;
        }
    }
}
