// Stand-in of Fabric API's ServerPlayNetworking (1.20.1 shape) for building and running the mod without the game.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        // A null channel or handler is stored here, while Fabric API throws.
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    /** Stand-in: the receiver registered for a channel, or null. */
    public static PlayChannelHandler standInReceiver(class_2960 channelName) {
        return RECEIVERS.get(channelName);
    }

    /** Stand-in: forgets every receiver, so that a new game in the same JVM starts clean. */
    public static void standInClearReceivers() {
        RECEIVERS.clear();
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
