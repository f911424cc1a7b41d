/*
 * Runs one fixed script of clicks and keys in Palette Studio twice: once with the launcher started
 * with "jei", and once without it. The test reads the output lines that start with "jei: ". With
 * JEI, a middle-click on the first icon asks for its recipes, R asks for the recipes of the
 * hovered second icon, and U asks for that icon's uses. Without JEI, no such line appears and the
 * studio stays open.
 */
package com.example.blockfinder.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JeiLookupTest {
    // The search panel's first two block icons, in Palette Studio as key C opens it.
    private static final String[] LOOKUPS = {"key C", "tick", "click 18 72 middle", "mouse 36 72", "key R", "key U"};

    @TempDir Path gameDir;

    @Test
    void withJeiMiddleClickAndRAndUAskForRecipesAndUsages() {
        StandInLauncher game = StandInLauncher.start(gameDir, "jei");
        game.run(LOOKUPS);
        List<String> asked = game.output().stream().filter(line -> line.startsWith("jei: ")).toList();
        // On failure, the message shows the lines that were actually received.
        assertEquals(3, asked.size(), asked.toString());
        assertTrue(asked.get(0).startsWith("jei: show recipes for minecraft:"));
        // The hovered block's id is taken from the R request, so U can be checked against the same
        // block.
        String hovered = asked.get(1).substring("jei: show recipes for ".length());
        assertNotEquals(asked.get(0), asked.get(1));
        assertEquals("jei: show uses of " + hovered, asked.get(2));
    }

    @Test
    void withoutJeiTheSameClicksAndKeysDoNothing() {
        StandInLauncher game = StandInLauncher.start(gameDir);
        game.run(LOOKUPS);
        assertTrue(game.output().stream().noneMatch(line -> line.startsWith("jei: ")));
        // The last output line shows that BlockFinderScreen is still open after the script.
        assertEquals("screen: BlockFinderScreen", game.output().get(game.output().size() - 1));
    }
}
