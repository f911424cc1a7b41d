/*
 * Drives a launched client through scripted game.run commands such as setblock, aim, key, bind,
 * tick and screenshot. It checks the output lines, the client's field_1755 screen, static mod
 * fields and screenshot pixels. Together the tests cover key registration and the first-tick
 * colour cache, the eyedropper on a block and on nothing, the HUD toggle and its drawn strip, and
 * the keys that open both studios.
 */
package com.example.blockfinder.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.ColorAnalyzer;
import com.example.blockfinder.KeyBindings;
import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.architect.ArchitectStudioScreen;
import com.example.blockfinder.hud.HudPaletteOverlay;
import com.example.blockfinder.screen.BlockFinderScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InWorldJobsTest {
    @TempDir Path gameDir;
    StandInLauncher game;

    @BeforeEach
    void start() {
        // A new launcher before each test gives every test its own game directory and output.
        game = StandInLauncher.start(gameDir);
    }

    @Test
    void modRegistersItsKeysAndBuildsTheColourCacheOnTheFirstTick() {
        // Seven bindings are registered at startup, and the HUD toggle is one of them.
        assertEquals(7, KeyBindingHelper.standInRegistered().size());
        assertTrue(KeyBindingHelper.standInRegistered().contains(KeyBindings.TOGGLE_HUD_KEY));
        // One tick is enough for BLOCK_COLOR_CACHE to hold entries.
        game.run("tick");
        assertFalse(ColorAnalyzer.BLOCK_COLOR_CACHE.isEmpty());
    }

    @Test
    void eyedropperPicksTheTargetedBlockAndOpensPaletteStudio() throws Exception {
        // The tick after "key V" lets the press be handled, and the screenshot is taken with
        // Palette Studio open.
        game.run("setblock 3 64 3 minecraft:red_wool", "aim 3 64 3", "key V", "tick", "screenshot " + gameDir.resolve("s.png"));
        assertTrue(game.output().contains("chat: Picked Red Wool as the target block"));
        assertTrue(game.client().field_1755 instanceof BlockFinderScreen);
        // The target panel's swatch shows the picked block.
        int redWool = class_7923.field_41175.method_10223(new class_2960("minecraft:red_wool")).standInColor();
        // The pixel at (224, 58) lies in the target panel's swatch.
        assertEquals(redWool, ImageIO.read(gameDir.resolve("s.png").toFile()).getRGB(224, 58));
    }

    @Test
    void eyedropperOnAirOrNothingDoesNothing() {
        // The first aim points at a spot where nothing was placed, and "aim none" targets nothing.
        // Neither case opens a screen or writes a chat line.
        game.run("aim 3 70 3", "key V", "tick", "aim none", "key V", "tick");
        assertNull(game.client().field_1755);
        assertTrue(game.output().stream().noneMatch(line -> line.startsWith("chat:")));
    }

    @Test
    void boundHudKeyTogglesThePaletteStrip() throws Exception {
        // Clearing the palette first makes the first screenshot show the background where the
        // strip's icon will later be drawn.
        PaletteManager.activePalette.clear();
        game.run("bind key.blockfinder.toggle_hud K", "key K", "tick", "screenshot " + gameDir.resolve("empty.png"));
        assertTrue(HudPaletteOverlay.enabled);
        assertTrue(game.output().contains("chat: Palette HUD enabled"));
        // This pixel is the background reference for the icon spot.
        int sky = ImageIO.read(gameDir.resolve("empty.png").toFile()).getRGB(426, 443);

        // One block: the strip is centred at the bottom, its first icon at (418, 435) in the block's colour.
        PaletteManager.activePalette.add(class_7923.field_41175.method_10223(new class_2960("minecraft:red_wool")));
        game.run("screenshot " + gameDir.resolve("hud.png"));
        BufferedImage hud = ImageIO.read(gameDir.resolve("hud.png").toFile());
        assertEquals(class_7923.field_41175.method_10223(new class_2960("minecraft:red_wool")).standInColor(), hud.getRGB(426, 443));
        // Checking that the pixel changed rules out a background that happens to match the wool
        // colour.
        assertTrue(sky != hud.getRGB(426, 443));
        // A second press of K turns the strip off and reports it in chat.
        game.run("key K", "tick");
        assertFalse(HudPaletteOverlay.enabled);
        assertTrue(game.output().contains("chat: Palette HUD disabled"));
    }

    @Test
    void keysOpenPaletteStudioAndArchitectStudio() {
        game.run("key C", "tick");
        assertTrue(game.client().field_1755 instanceof BlockFinderScreen);
        // ESCAPE and B run before one tick, so Palette Studio is closed before Architect Studio
        // opens.
        game.run("key ESCAPE", "key B", "tick");
        assertTrue(game.client().field_1755 instanceof ArchitectStudioScreen);
    }
}
