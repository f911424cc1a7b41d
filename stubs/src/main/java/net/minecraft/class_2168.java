// Stand-in of Minecraft 1.20.1's ServerCommandSource (intermediary class_2168) for building and running the mod without the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    public class_2168(MinecraftServer server, class_1297 entity) {
    }
}
