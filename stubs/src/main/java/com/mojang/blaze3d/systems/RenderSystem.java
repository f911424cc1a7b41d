// Stand-in of blaze3d's RenderSystem (Minecraft 1.20.1) for building and running the mod without the game.
// There is no OpenGL here: the calls are accepted and do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

import org.joml.Vector3f;

public class RenderSystem {
    public static void setShader(Supplier<class_5944> shaderSupplier) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthFunc(int func) {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderLights(Vector3f light0, Vector3f light1) {
    }

    public static void clear(int mask, boolean getError) {
    }
}
