// Stand-in of Minecraft 1.20.1's StringIdentifiable (intermediary class_3542) for building and running the mod without
// the game: the lower-case name an enum value has in block-state strings.
package net.minecraft;

public interface class_3542 {
    /** asString */
    String method_15434();
}
