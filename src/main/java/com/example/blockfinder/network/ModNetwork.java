/*
 * Connects BuildPlacementPacket to Fabric networking on one channel, BUILD_PACKET_ID. The client
 * encodes and sends a packet, and the server receiver decodes it and sets each voxel's block
 * relative to the target position.
 */
package com.example.blockfinder.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public class ModNetwork {
    public static final class_2960 BUILD_PACKET_ID = new class_2960("blockpalettestudio", "build_placement");

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(BUILD_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            // Decoding happens at once in the receiver, and only the world changes go to
            // server.execute. A bad voxel count therefore throws before anything is queued.
            BuildPlacementPacket packet = BuildPlacementPacket.decode(buf);
            server.execute(() -> {
                if (!player.method_5687(2) && !player.method_7337()) return; // only operators and creative players may build
                for (BuildPlacementPacket.VoxelData v : packet.getVoxels()) {
                    class_2680 state = BuildPlacementPacket.parseState(v.blockId);
                    if (state != null) player.method_37908().method_8501(packet.getTargetPos().method_10069(v.dx, v.dy, v.dz), state);
                }
            });
        });
    }

    public static void sendToServer(BuildPlacementPacket packet) {
        try {
            class_2540 buf = PacketByteBufs.create();
            // The buffer is filled before canSend is checked, so encoding errors are swallowed
            // too, and nothing is sent when the channel is unavailable.
            BuildPlacementPacket.encode(packet, buf);
            if (ClientPlayNetworking.canSend(BUILD_PACKET_ID)) {
                ClientPlayNetworking.send(BUILD_PACKET_ID, buf);
            }
        } catch (Throwable e) {
            // Sending is best-effort; any failure is ignored.
        }
    }
    
    public static boolean isServerModded() {
        try {
            return ClientPlayNetworking.canSend(BUILD_PACKET_ID);
        } catch (Throwable e) {
            return false;
        }
    }
}
