/*
 * Registers a JEI plugin under the mod's MODID with path "jei_plugin" and stores the runtime that
 * JEI hands it.
 */
package com.example.blockfinder.jei;

import com.example.blockfinder.BlockFinder;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.class_2960;

public class BlockFinderJEIPlugin implements IModPlugin {

    /**
     * Null until onRuntimeAvailable runs, and JeiIntegrationHelper casts it back to IJeiRuntime.
     */
    public static Object jeiRuntime = null;

    @Override
    public class_2960 getPluginUid() {
        return new class_2960(BlockFinder.MODID, "jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        jeiRuntime = runtime;
    }
}
