// Stand-in of Minecraft 1.20.1's PlayerManager (intermediary class_3324) for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    /** Stand-in: a player joins. */
    public void standInAdd(class_3222 player) {
        players.add(player);
    }
}
