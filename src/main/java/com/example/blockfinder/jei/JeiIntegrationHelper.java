/*
 * Opens JEI's recipe screen for a block, showing either the recipes that make it or those that use
 * it. showRecipe and showUsage both go through show, which does nothing until JEI is loaded and
 * its runtime is stored.
 */
package com.example.blockfinder.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2248;

public class JeiIntegrationHelper {

    public static boolean isJeiLoaded() {
        try {
            // Any error while asking the loader counts as JEI being absent.
            return FabricLoader.getInstance().isModLoaded("jei");
        } catch (Throwable t) {
            return false;
        }
    }

    public static void showRecipe(class_2248 block) { show(block, true); }
    public static void showUsage(class_2248 block) { show(block, false); }

    // JEI's classes are touched only when JEI is loaded and has handed over its runtime.
    private static void show(class_2248 block, boolean recipes) {
        if (!isJeiLoaded() || BlockFinderJEIPlugin.jeiRuntime == null) return;
        IJeiRuntime runtime = (IJeiRuntime) BlockFinderJEIPlugin.jeiRuntime;
        // true focuses the block as an output (how to make it), false as an input (what uses it).
        RecipeIngredientRole role = recipes ? RecipeIngredientRole.OUTPUT : RecipeIngredientRole.INPUT;
        // The block is wrapped in a new class_1799 so JEI can focus it as an item stack.
        runtime.getRecipesGui().show(runtime.getJeiHelpers().getFocusFactory()
                .createFocus(role, VanillaTypes.ITEM_STACK, new class_1799(block)));
    }
}
