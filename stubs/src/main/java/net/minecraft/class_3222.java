// Stand-in of Minecraft 1.20.1's ServerPlayerEntity (intermediary class_3222) for building and running the mod without the game:
// the integrated server's player for the client's player, in the same world object as the client.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    /** Stand-in: the singleplayer host of a creative world with cheats on (operator level 4); a test may change these. */
    public int standInPermissionLevel = 4;
    public boolean standInCreative = true;

    public class_3222(MinecraftServer server, class_1937 world, UUID uuid) {
        super(world, uuid);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
    }

    @Override
    public boolean method_5687(int level) {
        return standInPermissionLevel >= level;
    }

    @Override
    public boolean method_7337() {
        return standInCreative;
    }

    @Override
    public class_2168 method_5671() {
        return new class_2168(field_13995, this);
    }
}
