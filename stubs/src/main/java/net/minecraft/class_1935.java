// Stand-in of Minecraft 1.20.1's ItemConvertible (intermediary class_1935) for building and running the mod without the
// game: blocks and items both give an item for an ItemStack.
package net.minecraft;

public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
