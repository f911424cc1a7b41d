/*
 * Decides whether a block is kept, using static state shared by every caller: included and
 * excluded category sets, a set of selected mod ids, and the isAllMods flag. passesFilter runs its
 * tests in order and stops at the first rejection: null or class_2246.field_10124,
 * PaletteManager.isBlacklisted, three excluded types, path substrings, the mod id selection, then
 * the category from categorizeBlock. categorizeBlock returns the first matching group in a fixed
 * sequence of type and path tests, so test order settles overlaps. The mod helpers read ids from
 * the keys of ColorAnalyzer.BLOCK_COLOR_CACHE, so they see an empty list until buildColorCache has
 * filled it.
 */
package com.example.blockfinder;

import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2189;
import net.minecraft.class_2190;
import net.minecraft.class_2199;
import net.minecraft.class_2211;
import net.minecraft.class_2215;
import net.minecraft.class_2238;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2260;
import net.minecraft.class_2261;
import net.minecraft.class_2266;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2304;
import net.minecraft.class_2309;
import net.minecraft.class_2312;
import net.minecraft.class_2315;
import net.minecraft.class_2325;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2356;
import net.minecraft.class_2362;
import net.minecraft.class_2363;
import net.minecraft.class_2377;
import net.minecraft.class_2389;
import net.minecraft.class_2397;
import net.minecraft.class_2401;
import net.minecraft.class_2406;
import net.minecraft.class_2426;
import net.minecraft.class_2440;
import net.minecraft.class_2453;
import net.minecraft.class_2457;
import net.minecraft.class_2459;
import net.minecraft.class_2473;
import net.minecraft.class_2478;
import net.minecraft.class_2480;
import net.minecraft.class_2482;
import net.minecraft.class_2504;
import net.minecraft.class_2510;
import net.minecraft.class_2518;
import net.minecraft.class_2523;
import net.minecraft.class_2526;
import net.minecraft.class_2527;
import net.minecraft.class_2531;
import net.minecraft.class_2537;
import net.minecraft.class_2541;
import net.minecraft.class_2544;
import net.minecraft.class_2557;
import net.minecraft.class_2560;
import net.minecraft.class_2561;
import net.minecraft.class_2665;
import net.minecraft.class_2960;
import net.minecraft.class_3708;
import net.minecraft.class_3709;
import net.minecraft.class_3711;
import net.minecraft.class_3713;
import net.minecraft.class_3715;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_3749;
import net.minecraft.class_3962;
import net.minecraft.class_4850;
import net.minecraft.class_4969;
import net.minecraft.class_5172;
import net.minecraft.class_5544;
import net.minecraft.class_5546;
import net.minecraft.class_5551;
import net.minecraft.class_5689;
import net.minecraft.class_7923;

public class BlockFilter {

    /**
     * categorizeBlock maps each block to one constant; each constant carries the key that
     * getDisplayName turns into display text, and EnumSets of this type iterate in declaration
     * order.
     */
    public enum Category {
        WOOD("filter.blockfinder.wood"),
        STONE("filter.blockfinder.stone"),
        ORES("filter.blockfinder.ores"),
        DIRT_NATURE("filter.blockfinder.dirt_nature"),
        PLANTS("filter.blockfinder.plants"),
        GLASS("filter.blockfinder.glass"),
        TERRACOTTA("filter.blockfinder.terracotta"),
        CONCRETE("filter.blockfinder.concrete"),
        WOOL("filter.blockfinder.wool"),
        CARPET("filter.blockfinder.carpet"),
        DECORATION("filter.blockfinder.decoration"),
        FUNCTIONAL("filter.blockfinder.functional"),
        REDSTONE("filter.blockfinder.redstone"),
        SLAB("filter.blockfinder.slab"),
        STAIR("filter.blockfinder.stair"),
        WALL("filter.blockfinder.wall"),
        FENCE("filter.blockfinder.fence"),
        OTHER("filter.blockfinder.other");

        public final String translationKey;

        Category(String translationKey) {
            this.translationKey = translationKey;
        }

        /**
         * Builds a new class_2561 from translationKey through class_2561.method_43471 on every
         * call; nothing is cached.
         */
        public class_2561 getDisplayName() {
            return class_2561.method_43471(this.translationKey);
        }
    }

    /**
     * Starts with all eighteen constants; the static block below removes the five default
     * exclusions, leaving thirteen. passesFilter needs a category to be in this set and absent
     * from excludedCategories, so a constant placed in both sets is rejected.
     */
    public static final Set<Category> includedCategories = EnumSet.allOf(Category.class);
    /**
     * Tested before includedCategories, so exclusion wins.
     */
    public static final Set<Category> excludedCategories = EnumSet.noneOf(Category.class);
    /**
     * CASE_INSENSITIVE_ORDER makes contains and remove ignore case, and two ids differing only in
     * case share one entry; the set is consulted only while isAllMods is false.
     */
    public static final Set<String> selectedModIds = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * When true, passesFilter skips the mod id test and isModSelected answers true, whatever
     * selectedModIds holds.
     */
    public static boolean isAllMods = true;

    // Varsayılan olarak dışlanan kategoriler: dekoratif/işlevsel/bitki/redstone/diğer öğeler.
    static {
        excludedCategories.add(Category.DECORATION);
        excludedCategories.add(Category.FUNCTIONAL);
        excludedCategories.add(Category.PLANTS);
        excludedCategories.add(Category.REDSTONE);
        excludedCategories.add(Category.OTHER);
        includedCategories.removeAll(excludedCategories);
    }

    /**
     * Each test returns false at once, so later tests, including the category lookup, never run
     * after an early rejection.
     */
    public static boolean passesFilter(class_2248 block) {
        if (block == null || block == class_2246.field_10124) return false;

        // Kara listedeki blokları filtrele
        if (PaletteManager.isBlacklisted(block)) return false;

        // These type tests need no id lookup and also reject every subclass of the listed types.
        if (block instanceof class_2457 || block instanceof class_2518 || block instanceof class_2189) return false;

        // When regName is null the path and mod id tests are skipped; categorizeBlock, which makes
        // the same lookup, returns OTHER for a null id, and OTHER is excluded by default.
        class_2960 regName = class_7923.field_41175.method_10221(block);
        if (regName != null) {
            String path = regName.method_12832().toLowerCase();

            // Every test here is a substring test except "light", which uses equals:
            // "light_blue_wool" passes, while any path containing "portal" is refused.
            if (path.contains("redstone_wire") || path.contains("tripwire") ||
                    path.contains("moving_piston") || path.equals("light") ||
                    path.contains("structure_void") || path.contains("portal")) {
                return false;
            }

            // With isAllMods false and an empty selection, as after clearAllMods, every block
            // whose regName is non-null fails here.
            if (!isAllMods && !selectedModIds.contains(regName.method_12836().toLowerCase())) {
                return false;
            }
        }

        Category cat = categorizeBlock(block);

        // A category must be both absent from the exclusions and explicitly included, so emptying
        // includedCategories rejects everything that reaches this point.
        if (excludedCategories.contains(cat)) return false;
        if (!includedCategories.contains(cat)) return false;

        return true;
    }

    /**
     * Builds a new sorted set of lowercased mod ids from the cache keys on each call; blocks
     * without a cached colour add nothing, and the result is empty before the cache is built.
     */
    public static Set<String> getAvailableModIds() {
        Set<String> mods = new TreeSet<>();
        for (class_2248 b : ColorAnalyzer.BLOCK_COLOR_CACHE.keySet()) {
            class_2960 loc = class_7923.field_41175.method_10221(b);
            if (loc != null) mods.add(loc.method_12836().toLowerCase());
        }
        return mods;
    }

    /**
     * Also fills selectedModIds with the current ids, so a later toggleMod starts from the full
     * list.
     */
    public static void selectAllMods() {
        isAllMods = true;
        selectedModIds.clear();
        selectedModIds.addAll(getAvailableModIds());
    }

    /**
     * Leaves nothing selected, so passesFilter rejects every block with a non-null regName until
     * an id is toggled back in.
     */
    public static void clearAllMods() {
        isAllMods = false;
        selectedModIds.clear();
    }

    /**
     * modId must be non-null, as toLowerCase is called on it. In all-mods mode the current ids are
     * copied in first, so the first toggle removes only that id. With ids "minecraft" and "foo",
     * toggleMod("foo") leaves {minecraft}, size 1 below 2, so filtering is on; toggling "foo"
     * again gives size 2, and isAllMods becomes true.
     */
    public static void toggleMod(String modId) {
        String clean = modId.toLowerCase();
        Set<String> all = getAvailableModIds();

        if (isAllMods) {
            isAllMods = false;
            selectedModIds.clear();
            selectedModIds.addAll(all);
        }

        if (selectedModIds.contains(clean)) {
            selectedModIds.remove(clean);
        } else {
            selectedModIds.add(clean);
        }

        if (selectedModIds.size() >= all.size()) {
            isAllMods = true;
        }
    }

    /**
     * In all-mods mode any id, even one missing from getAvailableModIds, counts as selected.
     */
    public static boolean isModSelected(String modId) {
        if (isAllMods) return true;
        return selectedModIds.contains(modId.toLowerCase());
    }

    /**
     * Tests run top to bottom and the first match wins, so a path containing "wall" never reaches
     * the STONE test. A null id yields OTHER.
     */
    @SuppressWarnings("deprecation")
    public static Category categorizeBlock(class_2248 block) {
        class_2960 loc = class_7923.field_41175.method_10221(block);
        if (loc == null) return Category.OTHER;
        String path = loc.method_12832().toLowerCase();

        // "redstone" counts here only when the path contains neither "ore" nor "redstone_block",
        // so "redstone_ore" and "redstone_block" are not caught by this clause and can reach the
        // ORES test.
        if (block instanceof class_2269 || block instanceof class_2440 ||
                block instanceof class_2557 || block instanceof class_2401 ||
                block instanceof class_2459 || block instanceof class_2312 ||
                block instanceof class_2665 || block instanceof class_2426 ||
                block instanceof class_2325 || block instanceof class_2315 ||
                block instanceof class_2309 || block instanceof class_2537 ||
                block instanceof class_4850 || block instanceof class_2453 ||
                block instanceof class_2531 ||
                path.contains("button") || path.contains("pressure_plate") || path.contains("lever") ||
                path.contains("repeater") || path.contains("comparator") || (path.contains("redstone") && !path.contains("ore") && !path.contains("redstone_block")) ||
                path.contains("piston") || path.contains("observer") || path.contains("dropper") ||
                path.contains("dispenser") || path.contains("daylight") || path.contains("sculk_sensor") ||
                path.contains("tripwire_hook")) {
            return Category.REDSTONE;
        }

        // One identity test against class_2246.field_10485 sits among the type tests; the path
        // tests that follow catch ids whose types did not match.
        if (block instanceof class_2363 || block instanceof class_2281 ||
                block instanceof class_3708 || block instanceof class_2304 ||
                block instanceof class_5546 || block instanceof class_3718 ||
                block instanceof class_2199 || block instanceof class_3713 ||
                block instanceof class_2406 || block instanceof class_3711 ||
                block instanceof class_3717 || block == class_2246.field_10485 ||
                block instanceof class_2260 || block instanceof class_2238 ||
                block instanceof class_4969 || block instanceof class_3715 ||
                block instanceof class_3962 || block instanceof class_3709 ||
                block instanceof class_2377 || block instanceof class_2480) {
            return Category.FUNCTIONAL;
        }

        if (path.contains("stonecutter") || path.contains("crafting_table") || path.contains("furnace") ||
                path.contains("smoker") || path.contains("blast_furnace") || path.contains("anvil") ||
                path.contains("grindstone") || path.contains("smithing_table") || path.contains("cartography_table") ||
                path.contains("loom") || path.contains("enchanting_table") || path.contains("brewing_stand") ||
                path.contains("beacon") || path.contains("cauldron") || path.contains("hopper") ||
                path.contains("shulker_box")) {
            return Category.FUNCTIONAL;
        }

        // Shape groups come before material groups, so a shaped block takes its shape category
        // rather than its material one.
        if (block instanceof class_2544 || path.contains("wall")) return Category.WALL;
        if (block instanceof class_2354 || block instanceof class_2349 ||
                path.contains("fence") || path.contains("gate")) return Category.FENCE;
        if (block instanceof class_2482 || path.contains("slab")) return Category.SLAB;
        if (block instanceof class_2510 || path.contains("stairs") || path.contains("stair")) return Category.STAIR;

        // Returned early because "pointed_dripstone" contains "stone" and would otherwise pass the
        // STONE test; OTHER is excluded by default.
        if (block instanceof class_5689 || path.contains("pointed_dripstone")) return Category.OTHER;

        if (block instanceof class_2397 || block instanceof class_2473 ||
                block instanceof class_2356 || block instanceof class_2526 ||
                block instanceof class_2261 || block instanceof class_2211 ||
                block instanceof class_2523 || block instanceof class_2266 ||
                block instanceof class_2541 || block instanceof class_2560) {
            return Category.PLANTS;
        }

        if (block instanceof class_2504 || block instanceof class_2389 ||
                path.contains("glass") || path.contains("pane")) {
            return Category.GLASS;
        }

        // These short substrings are tested against the whole path, so an id such as
        // "soul_lantern" or "end_rod" is DECORATION unless an earlier group already matched.
        if (block instanceof class_2244 || block instanceof class_2215 ||
                block instanceof class_2478 || block instanceof class_2190 ||
                block instanceof class_3749 || block instanceof class_2527 ||
                block instanceof class_5544 || block instanceof class_2362 ||
                block instanceof class_5172 || block instanceof class_5551 ||
                path.contains("bed") || path.contains("banner") || path.contains("sign") ||
                path.contains("head") || path.contains("skull") || path.contains("lantern") ||
                path.contains("torch") || path.contains("candle") || path.contains("flower_pot") ||
                path.contains("chain") || path.contains("rod")) {
            return Category.DECORATION;
        }

        // Tested before wool, so a path holding both words never reaches the WOOL test.
        if (path.contains("carpet")) return Category.CARPET;
        if (path.contains("wool")) return Category.WOOL;
        if (path.contains("terracotta")) return Category.TERRACOTTA;
        if (path.contains("concrete")) return Category.CONCRETE;

        // "ore" is a bare substring and catches any remaining path containing those three letters.
        if (path.contains("ore") || path.contains("raw_") || path.contains("emerald_block") ||
                path.contains("diamond_block") || path.contains("gold_block") || path.contains("iron_block") ||
                path.contains("copper_block") || path.contains("coal_block") || path.contains("lapis_block") ||
                path.contains("netherite_block") || path.contains("amethyst_block") || path.contains("quartz_block") ||
                path.contains("redstone_block")) {
            return Category.ORES;
        }

        // Tested before STONE, so a path containing "log" never reaches the STONE test.
        if (path.contains("wood") || path.contains("log") || path.contains("plank") ||
                path.contains("stripped") || path.contains("stem") || path.contains("hyphae") ||
                path.contains("bark")) {
            return Category.WOOD;
        }

        // Tested before DIRT_NATURE, so a path containing "sandstone" never reaches the "sand"
        // test below.
        if (path.contains("stone") || path.contains("cobblestone") || path.contains("andesite") ||
                path.contains("diorite") || path.contains("granite") || path.contains("deepslate") ||
                path.contains("tuff") || path.contains("brick") || path.contains("calcite") ||
                path.contains("basalt") || path.contains("blackstone") || path.contains("sandstone") ||
                path.contains("prismarine") || path.contains("purpur") || path.contains("end_stone") ||
                path.contains("obsidian") || path.contains("dripstone_block")) {
            return Category.STONE;
        }

        if (path.contains("dirt") || path.contains("grass_block") || path.contains("sand") ||
                path.contains("gravel") || path.contains("clay") || path.contains("mud") ||
                path.contains("podzol") || path.contains("mycelium") || path.contains("moss") ||
                path.contains("ice") || path.contains("snow") || path.contains("sponge")) {
            return Category.DIRT_NATURE;
        }

        // Every unmatched block ends up OTHER, which the default exclusions reject.
        return Category.OTHER;
    }
}
