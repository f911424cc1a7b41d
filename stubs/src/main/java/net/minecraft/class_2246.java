// Stand-in of Minecraft 1.20.1's Blocks (intermediary class_2246) for building and running the mod without the game:
// the constants the mod names (comments give the Yarn names), each the block registered under that id in
// class_7923.field_41175 from the data list standin-blocks.tsv.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = get("air"); // AIR
    public static final class_2248 field_10543 = get("cave_air"); // CAVE_AIR
    public static final class_2248 field_10243 = get("void_air"); // VOID_AIR
    public static final class_2248 field_10382 = get("water"); // WATER
    public static final class_2248 field_10164 = get("lava"); // LAVA
    public static final class_2248 field_10056 = get("stone_bricks"); // STONE_BRICKS
    public static final class_2248 field_10454 = get("stone_slab"); // STONE_SLAB
    public static final class_2248 field_10625 = get("cobblestone_wall"); // COBBLESTONE_WALL
    public static final class_2248 field_10212 = get("iron_ore"); // IRON_ORE
    public static final class_2248 field_10002 = get("redstone_block"); // REDSTONE_BLOCK
    public static final class_2248 field_10219 = get("grass_block"); // GRASS_BLOCK
    public static final class_2248 field_16541 = get("lantern"); // LANTERN
    public static final class_2248 field_10504 = get("bookshelf"); // BOOKSHELF
    public static final class_2248 field_10033 = get("glass"); // GLASS
    public static final class_2248 field_10415 = get("terracotta"); // TERRACOTTA
    public static final class_2248 field_10446 = get("white_wool"); // WHITE_WOOL
    public static final class_2248 field_10466 = get("white_carpet"); // WHITE_CARPET
    public static final class_2248 field_10107 = get("white_concrete"); // WHITE_CONCRETE
    public static final class_2248 field_10087 = get("white_stained_glass"); // WHITE_STAINED_GLASS
    public static final class_2248 field_10049 = get("yellow_stained_glass"); // YELLOW_STAINED_GLASS
    public static final class_2248 field_10248 = get("cyan_stained_glass"); // CYAN_STAINED_GLASS
    public static final class_2248 field_10272 = get("red_stained_glass"); // RED_STAINED_GLASS
    public static final class_2248 field_10161 = get("oak_planks"); // OAK_PLANKS
    public static final class_2248 field_10431 = get("oak_log"); // OAK_LOG
    public static final class_2248 field_10563 = get("oak_stairs"); // OAK_STAIRS
    public static final class_2248 field_10620 = get("oak_fence"); // OAK_FENCE
    public static final class_2248 field_10503 = get("oak_leaves"); // OAK_LEAVES
    public static final class_2248 field_9980 = get("crafting_table"); // CRAFTING_TABLE
    public static final class_2248 field_10485 = get("enchanting_table"); // ENCHANTING_TABLE

    private static class_2248 get(String id) {
        class_2960 key = new class_2960("minecraft", id);
        // The game's Blocks registers these blocks itself; here a block missing from
        // standin-blocks.tsv makes class initialization throw.
        if (!class_7923.field_41175.method_10250(key)) {
            throw new IllegalStateException("standin-blocks.tsv has no " + key);
        }
        return class_7923.field_41175.method_10223(key);
    }
}
