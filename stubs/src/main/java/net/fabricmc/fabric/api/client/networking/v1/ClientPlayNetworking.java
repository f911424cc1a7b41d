// Stand-in of Fabric API's ClientPlayNetworking (1.20.1 shape) for building and running the mod without the game:
// the only server is the integrated one, so a channel is open when a server receiver was registered for it.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1132;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class ClientPlayNetworking {
    public static boolean canSend(class_2960 channelName) {
        if (class_310.method_1551().method_1562() == null) {
            throw new IllegalStateException("Cannot get sendable channels when not in game!");
        }
        return class_310.method_1551().method_1576() != null && ServerPlayNetworking.standInReceiver(channelName) != null;
    }

    public static void send(class_2960 channelName, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client.method_1562() == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        if (buf.readableBytes() > 32767) {
            throw new IllegalArgumentException("Payload may not be larger than 32767 bytes");
        }
        class_1132 server = client.method_1576();
        ServerPlayNetworking.PlayChannelHandler handler = ServerPlayNetworking.standInReceiver(channelName);
        if (server == null || handler == null) return; // the server does not know the channel: dropped
        class_3222 player = server.method_3760().method_14602(client.field_1724.method_5667());
        class_2540 copy = new class_2540(Unpooled.copiedBuffer(buf.standInBuffer()));
        server.execute(() -> handler.receive(server, player, player.field_13987, copy, (channel, reply) -> {}));
    }
}
