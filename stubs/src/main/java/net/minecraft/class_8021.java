// Stand-in of Minecraft 1.20.1's Widget (intermediary class_8021) for building and running the mod without the game.
package net.minecraft;

public interface class_8021 {
    int method_25368();

    int method_25364();

    int method_46426();

    int method_46427();
}
