/*
 * Tests three rules behind Palette Studio. LayoutManager must keep a user-moved rect as the same
 * live object across init calls, save only that rect, reload it after a new start and drop it on
 * reset. Every preset must use a name key under "preset." that class_1074.method_4663 accepts,
 * with at most 13 ids that resolve to blocks carrying those same ids. A category button must cycle
 * through Excluded, neutral and Included, and wool must pass the filter only when Wool is
 * Included.
 */
package com.example.blockfinder.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.BlockFilter;
import com.example.blockfinder.BlockFilter.Category;
import com.example.blockfinder.PresetPalettes;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_1074;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaletteStudioRulesTest {
    @TempDir Path gameDir;

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(new class_2960(id));
    }

    @Test
    void aMovedRectStaysLiveAcrossInitAndIsTheOnlyOneSavedAndReloaded() throws Exception {
        StandInLauncher.start(gameDir);
        LayoutManager.init();
        // get returns the live rect for an id, created from the given defaults when none exists
        // yet. Writing x changes that stored rect.
        LayoutManager.ElementRect moved = LayoutManager.get("panel2", 136, 28, 102, 88);
        moved.x = 300;
        LayoutManager.get("panel3", 243, 28, 606, 412);
        // A second init keeps the existing rect objects rather than making new ones.
        LayoutManager.init();
        // new defaults (another window size) move only the rect the user never changed
        assertSame(moved, LayoutManager.get("panel2", 136, 28, 110, 90));
        assertEquals(102, moved.w);
        // panel3 was never changed, so it takes the new default width of 500, while the moved
        // panel2 keeps its width of 102.
        assertEquals(500, LayoutManager.get("panel3", 243, 28, 500, 412).w);
        LayoutManager.save();
        String saved = Files.readString(gameDir.resolve("config/blockfinder_layout.json"));
        // save writes only the changed rect, panel2.
        assertTrue(saved.contains("panel2") && !saved.contains("panel3"));
        StandInLauncher.start(gameDir);
        LayoutManager.init();
        // A new start on the same directory reads the saved x of 300 back.
        assertEquals(300, LayoutManager.get("panel2", 136, 28, 102, 88).x);
        LayoutManager.resetDefaults();
        // resetDefaults drops the override, so the default x of 136 applies again.
        assertEquals(136, LayoutManager.get("panel2", 136, 28, 102, 88).x);
    }

    @Test
    void presetIdsResolveToRegisteredBlocksUnderTranslatedPresetNames() {
        StandInLauncher.start(gameDir);
        assertTrue(PresetPalettes.PRESETS.size() > 1);
        for (PresetPalettes.Preset preset : PresetPalettes.PRESETS.values()) {
            assertTrue(preset.nameKey.startsWith("preset.") && class_1074.method_4663(preset.nameKey), preset.nameKey);
            // at most 13 blocks fit in one row of a preset card
            assertTrue(preset.blockIds.size() <= 13, preset.nameKey);
            // Looking each id up and reading it back through method_10221 must give the same id.
            for (String id : preset.blockIds) assertEquals(id, class_7923.field_41175.method_10221(block(id)).toString());
        }
    }

    @Test
    void categoryButtonsCycleIncludedExcludedNeutralAndOnlyIncludedPasses() {
        StandInLauncher game = StandInLauncher.start(gameDir);
        game.run("key C", "tick", "click 155 12");
        class_2248 wool = block("minecraft:red_wool");
        // Before any click, red wool passes and a lantern does not. The Decoration button shows
        // Excluded.
        assertTrue(BlockFilter.passesFilter(wool));
        assertFalse(BlockFilter.passesFilter(block("minecraft:lantern")));
        assertTrue(game.client().field_1755.method_25396().stream()
                .anyMatch(c -> ((class_339) c).method_25369().getString().equals("Decoration : Excluded")));
        // the Wool button, 9th in the first column
        game.run("click 82 266");
        // The first click on Wool marks it Excluded, and wool stops passing.
        assertTrue(BlockFilter.excludedCategories.contains(Category.WOOL) && !BlockFilter.includedCategories.contains(Category.WOOL));
        assertFalse(BlockFilter.passesFilter(wool));
        game.run("click 82 266");
        assertFalse(BlockFilter.excludedCategories.contains(Category.WOOL) || BlockFilter.includedCategories.contains(Category.WOOL));
        // The second click leaves Wool in neither set, and wool still does not pass.
        assertFalse(BlockFilter.passesFilter(wool));
        game.run("click 82 266");
        assertTrue(BlockFilter.includedCategories.contains(Category.WOOL) && !BlockFilter.excludedCategories.contains(Category.WOOL));
        // The third click marks Wool Included, and wool passes again.
        assertTrue(BlockFilter.passesFilter(wool));
    }
}
