// Stand-in of Minecraft 1.20.1's IntegratedServer (intermediary class_1132) for building and running the mod without the game:
// the singleplayer server, working on the same world object as the client and holding one player for the client's player.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(class_1937 world, UUID playerUuid) {
        method_3760().standInAdd(new class_3222(this, world, playerUuid));
    }
}
