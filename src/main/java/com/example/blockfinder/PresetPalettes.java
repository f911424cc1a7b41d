/*
 * Builds a fixed, ordered table of named block palettes once, when the class is first loaded. The
 * static initializer calls add for each theme, and add wraps the block-id arguments in a read-only
 * list and stores a Preset under the theme id. Callers read PRESETS, and iterating it gives the
 * themes in the order of the add calls, from medieval to end.
 */
package com.example.blockfinder;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Ready-made palettes shown on the Presets tab and in the Architect palette picker.
// Kept to at most 10 blocks each so a preset fits in one row of its card.
public final class PresetPalettes {

    /**
     * Keyed by preset id and filled only by the static block. LinkedHashMap keeps insertion order,
     * so iteration gives medieval, nordic, desert, nether, ocean, modern, dwarven, end.
     */
    public static final Map<String, Preset> PRESETS = new LinkedHashMap<>();

    /**
     * A translation key plus an ordered list of namespaced block ids; both fields are final, and
     * only add can construct one because the constructor is private.
     */
    public static final class Preset {
        public final String nameKey;
        public final List<String> blockIds;

        private Preset(String nameKey, List<String> blockIds) {
            this.nameKey = nameKey;
            this.blockIds = blockIds;
        }
    }

    static {
        // Each call takes the map id, then the translation key, then the block ids; ocean and end
        // hold 8 blocks, every other preset holds 9.
        add("medieval", "preset.medieval",
                "minecraft:cobblestone", "minecraft:stone_bricks", "minecraft:mossy_stone_bricks", "minecraft:cracked_stone_bricks",
                "minecraft:andesite", "minecraft:oak_planks", "minecraft:oak_log", "minecraft:stripped_oak_log", "minecraft:spruce_planks");
        add("nordic", "preset.nordic",
                "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:stripped_spruce_log", "minecraft:dark_oak_planks",
                "minecraft:cobblestone", "minecraft:polished_andesite", "minecraft:stone_bricks", "minecraft:snow_block", "minecraft:white_wool");
        add("desert", "preset.desert",
                "minecraft:sandstone", "minecraft:smooth_sandstone", "minecraft:cut_sandstone", "minecraft:chiseled_sandstone",
                "minecraft:sand", "minecraft:red_sandstone", "minecraft:terracotta", "minecraft:orange_terracotta", "minecraft:birch_planks");
        add("nether", "preset.nether",
                "minecraft:nether_bricks", "minecraft:red_nether_bricks", "minecraft:netherrack", "minecraft:blackstone",
                "minecraft:polished_blackstone_bricks", "minecraft:basalt", "minecraft:polished_basalt", "minecraft:obsidian", "minecraft:glowstone");
        add("ocean", "preset.ocean",
                "minecraft:prismarine", "minecraft:prismarine_bricks", "minecraft:dark_prismarine", "minecraft:sea_lantern",
                "minecraft:light_blue_stained_glass", "minecraft:cyan_terracotta", "minecraft:cyan_concrete", "minecraft:sand");
        add("modern", "preset.modern",
                "minecraft:white_concrete", "minecraft:light_gray_concrete", "minecraft:gray_concrete", "minecraft:black_concrete",
                "minecraft:quartz_block", "minecraft:smooth_quartz", "minecraft:polished_diorite", "minecraft:glass", "minecraft:gray_stained_glass");
        add("dwarven", "preset.dwarven",
                "minecraft:deepslate_bricks", "minecraft:cobbled_deepslate", "minecraft:polished_deepslate", "minecraft:deepslate_tiles",
                "minecraft:chiseled_deepslate", "minecraft:tuff", "minecraft:copper_block", "minecraft:dark_oak_planks", "minecraft:glowstone");
        add("end", "preset.end",
                "minecraft:end_stone_bricks", "minecraft:purpur_block", "minecraft:purpur_pillar", "minecraft:obsidian",
                "minecraft:purple_stained_glass", "minecraft:magenta_terracotta", "minecraft:purple_concrete", "minecraft:black_wool");
    }

    /**
     * Arrays.asList wraps the varargs array and unmodifiableList rejects changes made through the
     * stored list. Reusing an id would replace the earlier preset while keeping that id's original
     * position in the map.
     */
    private static void add(String id, String nameKey, String... blockIds) {
        PRESETS.put(id, new Preset(nameKey, Collections.unmodifiableList(Arrays.asList(blockIds))));
    }

    private PresetPalettes() {}
}
