package com.example.blockfinder.jei;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;

public class JeiIntegrationHelper {

    public static boolean isJeiLoaded() {
        try {
            return FabricLoader.getInstance().isModLoaded("jei");
        } catch (Throwable t) {
            return false;
        }
    }

    // No-op stubs.
    public static void showRecipe(class_2248 block) {}
    public static void showUsage(class_2248 block) {}
}
