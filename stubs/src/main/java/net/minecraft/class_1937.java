// Stand-in of Minecraft 1.20.1's World (intermediary class_1937) for building and running the mod without the game:
// a map of block positions to states (air where nothing was set), every chunk loaded, and a tick counter.
// The client world and the integrated server's world are the same object in the stand-in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private long time;

    /** getBlockState: air where nothing was set */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /** setBlockState: true when the state at pos changed */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2338 key = pos.method_10062();
        class_2680 old = method_8320(key);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            states.remove(key);
        } else {
            states.put(key, state);
        }
        return true;
    }

    /** isAir */
    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /** isChunkLoaded: every chunk is loaded */
    public boolean method_22340(class_2338 pos) {
        return true;
    }

    /** getTime: ticks since the world started */
    public long method_8510() {
        return time;
    }

    /** Advances the world time by one tick (the stand-in's client tick calls it). */
    public void standInTick() {
        time++;
    }
}
