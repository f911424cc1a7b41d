// Stand-in of Fabric Loader's ClientModInitializer for building and running the mod without the game.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
