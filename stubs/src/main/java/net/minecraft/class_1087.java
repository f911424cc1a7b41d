// Stand-in of Minecraft 1.20.1's BakedModel (intermediary class_1087) for building and running the mod without the game:
// only the particle sprite is asked for, so a lambda can make one.
package net.minecraft;

public interface class_1087 {
    /** getParticleSprite */
    class_1058 method_4711();
}
