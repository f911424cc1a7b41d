/*
 * Tests Palette Studio end to end. Each test starts the launcher, empties the active palette and
 * opens the studio with key C and a tick. It then runs clicks, typing, drags and scrolls at fixed
 * screen coordinates. Results are read from screenshot pixels, widget labels, JSON files under
 * config, static fields of PaletteManager, BlockFilter, WallSimulator, LayoutManager and
 * WorldEditExporter, and output lines marked chat, clipboard or server ran. Because every step
 * aims at a fixed coordinate, moving or resizing a widget changes what these scripts hit. The
 * static fields keep their values between calls, so tests clear or set the ones they read before
 * using them.
 */
package com.example.blockfinder.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.blockfinder.BlockFilter;
import com.example.blockfinder.PaletteManager;
import com.example.blockfinder.PresetPalettes;
import com.example.blockfinder.WorldEditExporter;
import com.example.blockfinder.simulator.WallSimulator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaletteStudioJobsTest {
    @TempDir Path gameDir;
    StandInLauncher game;
    /**
     * A swatch or icon that shows red wool reads back as this colour.
     */
    final int red = block("minecraft:red_wool").standInColor();

    @BeforeEach
    void openStudio() {
        game = StandInLauncher.start(gameDir);
        PaletteManager.activePalette.clear();
        game.run("key C", "tick");
    }

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(new class_2960(id));
    }

    BufferedImage shot() throws IOException {
        game.run("screenshot " + gameDir.resolve("s.png"));
        // Every call overwrites s.png, so each returned image is the latest frame.
        return ImageIO.read(gameDir.resolve("s.png").toFile());
    }

    String labels() {
        // Each child of the current screen is cast to class_339, so a child of another type throws
        // ClassCastException.
        return game.client().field_1755.method_25396().stream().map(c -> ((class_339) c).method_25369().getString()).collect(Collectors.joining("|"));
    }

    String config(String name) throws IOException {
        return Files.readString(gameDir.resolve("config").resolve(name));
    }

    List<String> ids() {
        return PaletteManager.activePalette.stream().map(b -> class_7923.field_41175.method_10221(b).toString()).toList();
    }

    List<String> tail(int n) {
        List<String> out = game.output();
        // Throws if fewer than n lines have been written.
        return out.subList(out.size() - n, out.size());
    }

    void backspaces(int n) {
        for (int i = 0; i < n; i++) game.run("key BACKSPACE");
    }

    @Test
    void keyCOpensTheStudioWhoseTabsAndHelpSwitchTheView() {
        assertTrue(game.client().field_1755 instanceof BlockFinderScreen);
        assertTrue(labels().startsWith("Editor|Gradients|Filters|Saved|Presets|"));
        // The Filters tab at x 155 shows the blacklist button. The click at x 838 leaves only "<
        // Back", and the click at x 40 returns to a view with "Similar".
        game.run("click 155 12");
        assertTrue(labels().contains("Clear blacklist"));
        game.run("click 838 12");
        assertEquals("< Back", labels());
        game.run("click 40 12");
        assertTrue(labels().contains("Similar"));
    }

    @Test
    void searchShowsMatchingBlocksAndNothingForNoMatch() throws IOException {
        // Focuses the search box at (60, 49). The first result icon is at (18, 72).
        game.run("click 60 49", "type red wool");
        BufferedImage s = shot();
        assertEquals(red, s.getRGB(18, 72));
        // the query stays when the colour mode toggle builds the screen's widgets again
        game.run("click 187 42");
        assertEquals(red, shot().getRGB(18, 72));
        // END followed by "zz" turns the query into "red woolzz", which matches nothing. The icon
        // spot then shows the same colour as (18, 300) in the first shot.
        game.run("click 60 49", "key END", "type zz");
        assertEquals(s.getRGB(18, 300), shot().getRGB(18, 72));
    }

    @Test
    void rightClickMakesABlockTheTargetAndSuggestsItsMatches() throws IOException {
        game.run("click 60 49", "type red wool", "click 18 72 right");
        BufferedImage s = shot();
        // The target swatch at (224, 60) and the first suggestion at (256, 56) both show red wool.
        assertEquals(red, s.getRGB(224, 60));
        assertEquals(red, s.getRGB(256, 56));
    }

    @Test
    void colourModeFollowsTheHexBoxIgnoringInvalidHexAndTheHsbPicker() throws IOException {
        // Switches to colour mode, focuses the hex box and moves to its end. The seven backspaces
        // that follow empty the box.
        game.run("click 187 42", "click 170 69", "key END");
        backspaces(7);
        game.run("type 00FF00");
        BufferedImage green = shot();
        // With "ZZ" appended, the hex text is invalid, so the swatch keeps the green from before.
        game.run("type ZZ");
        assertEquals(0xFF00FF00, green.getRGB(224, 60));
        assertEquals(0xFF00FF00, shot().getRGB(224, 60));
        // the swatch spans x 214..233 at y 50..69, the hue bar x 135..230 at y 90..100
        game.run("click 230 52", "press 154 95", "drag 154 95 left 38 0", "release 192 95");
        BufferedImage blue = shot();
        assertEquals(Color.HSBtoRGB(0.6f, 1, 1), blue.getRGB(224, 60));
        // Changing the target colour changes the first suggestion.
        assertNotEquals(green.getRGB(256, 56), blue.getRGB(256, 56));
    }

    @Test
    void eachHarmonyGivesItsOwnSuggestions() throws IOException {
        Set<List<Integer>> suggestions = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // The six harmony entries are 26 pixels apart, from y 172 to 302. The sampled row
            // takes 33 pixels, 18 apart, from x 256.
            game.run("click 187 100", "click 427 " + (172 + 26 * i));
            BufferedImage s = shot();
            List<Integer> row = new ArrayList<>();
            for (int x = 256; x < 850; x += 18) row.add(s.getRGB(x, 56));
            suggestions.add(row);
        }
        assertEquals(6, suggestions.size());
        assertTrue(labels().contains("Monochrome"));
    }

    @Test
    void clicksAddRemoveAndPageThroughThePaletteAndClearEmptiesIt() throws IOException {
        // Clicks a 6-column, 7-row grid of search icons (x 18 to 108, y 72 to 180), 42 in all. The
        // extra click on the first icon does not raise the count past 42.
        for (int i = 0; i < 42; i++) game.run("click " + (18 + i % 6 * 18) + " " + (72 + i / 6 * 18));
        game.run("click 18 72");
        List<class_2248> palette = PaletteManager.activePalette;
        assertEquals(42, palette.size());
        // 39 blocks a page: an add shows the last page
        assertEquals(palette.get(39).standInColor(), shot().getRGB(88, 462));
        game.run("click 815 462");
        assertEquals(palette.get(0).standInColor(), shot().getRGB(88, 462));
        class_2248 second = palette.get(1);
        // Clicking a palette slot removes that block, and the old second block moves up to index
        // 0.
        game.run("click 88 462");
        assertEquals(second, palette.get(0));
        game.run("scroll 400 462 -1");
        // After the removal 41 blocks remain, so the second page still starts at index 39.
        assertEquals(palette.get(39).standInColor(), shot().getRGB(88, 462));
        game.run("click 163 434");
        assertTrue(palette.isEmpty());
    }

    @Test
    void shiftClickBlacklistsABlockAndTheFiltersTabClearsTheList() throws IOException {
        game.run("click 60 49", "type red wool", "click 18 72 shift");
        // The blacklist is written to config at once, and the blacklisted block no longer shows as
        // the first search result.
        assertTrue(config("blockfinder_blacklist.json").contains("\"minecraft:red_wool\""));
        assertNotEquals(red, shot().getRGB(18, 72));
        game.run("click 155 12");
        assertTrue(labels().contains("Clear blacklist (1)"));
        // Clearing the blacklist writes an empty JSON array.
        game.run("click 110 454");
        assertEquals("[]", config("blockfinder_blacklist.json"));
    }

    @Test
    void modFilterModalSearchesModsAndItsClearAndAllChangeTheResults() throws IOException {
        game.run("click 155 12", "click 100 47");
        int modButton = shot().getRGB(292, 170);
        // Typing "zz" into the modal's search changes the pixel at the mod button's spot.
        game.run("click 427 150", "type zz");
        assertNotEquals(modButton, shot().getRGB(292, 170));
        game.run("click 404 345");
        assertFalse(BlockFilter.isAllMods);
        assertTrue(BlockFilter.selectedModIds.isEmpty());
        game.run("click 507 345");
        // The label reports one mod known and none chosen. Because of that, the red wool search
        // below shows no red wool.
        assertTrue(labels().contains("Mods: 0 of 1"));
        game.run("click 37 12", "click 60 49", "type red wool");
        assertNotEquals(red, shot().getRGB(18, 72));
        // The button at (324, 345) returns the filter to all mods.
        game.run("click 155 12", "click 100 47", "click 324 345");
        assertTrue(BlockFilter.isAllMods);
    }

    @Test
    void palettesAreSavedLoadedAndDeletedAndSurviveARestart() throws IOException {
        // Loads the first preset, then focuses the save-name box. Eleven backspaces empty it
        // before "Castle" is typed.
        game.run("click 270 12", "click 250 48", "click 50 434", "key END");
        backspaces(11);
        // After "Castle" is saved, the palette is cleared and the name box's six characters are
        // deleted. The save that follows then falls back to "Unnamed Palette".
        game.run("type Castle", "click 187 42", "click 117 434", "click 163 434", "click 50 434", "key END");
        backspaces(6);
        game.run("click 117 434");
        // an id the registry doesn't know is left out on loading
        Files.writeString(gameDir.resolve("config").resolve("blockfinder_palettes.json"),
                config("blockfinder_palettes.json").replace("\"Castle\": [", "\"Castle\": [\"othermod:ruby_block\", "));
        // a restart starts from an empty memory
        PaletteManager.savedPalettes.clear();
        openStudio();
        // Both names come back from blockfinder_palettes.json after the start on an empty map.
        assertEquals(Set.of("Castle", "Unnamed Palette"), PaletteManager.savedPalettes.keySet());
        List<String> names = new ArrayList<>(PaletteManager.savedPalettes.keySet());
        // The stored list still begins with the injected unknown id, but loading into the palette
        // drops it. That is why the palette must equal the list from index 1.
        List<String> castleIds = PaletteManager.savedPalettes.get("Castle");
        // Saved cards are 278 pixels apart, so card k's load button is at x 174 + 278k.
        game.run("click 210 12", "click " + (174 + 278 * names.indexOf("Castle")) + " 48");
        assertEquals(castleIds.subList(1, castleIds.size()), ids());
        String first = names.get(0);
        // The button at (263, 48) deletes the first card. Its name leaves the file and one palette
        // remains.
        game.run("click 210 12", "click 263 48");
        assertFalse(config("blockfinder_palettes.json").contains("\"" + first + "\""));
        assertEquals(1, PaletteManager.savedPalettes.size());
    }

    @Test
    void aPresetLoadsIntoThePaletteWhoseIdsCopyToTheClipboard() {
        game.run("click 270 12", "click 250 48", "click 212 434");
        // The expected ids are those of the first preset in PRESETS iteration order.
        List<String> medieval = PresetPalettes.PRESETS.values().iterator().next().blockIds;
        assertEquals(medieval, ids());
        assertEquals(List.of("clipboard: " + String.join(", ", medieval), "chat: Palette block ids copied to the clipboard"), tail(2));
        int lines = game.output().size();
        // Copying with an empty palette writes no output line at all.
        game.run("click 163 434", "click 212 434");
        assertEquals(lines, game.output().size());
    }

    @Test
    void gradientNeedsTwoWaypointsAndItsBlocksGoIntoThePalette() throws IOException {
        game.run("click 97 12", "click 60 50", "type red wool", "click 18 72", "click 187 95");
        BufferedImage s = shot();
        // With a single waypoint, the gradient row at y 49 matches an empty spot at y 201, so no
        // gradient is drawn.
        assertEquals(s.getRGB(260, 201), s.getRGB(260, 49));
        // the query stays after a waypoint is added, so the next one replaces it
        game.run("click 60 50", "key A ctrl", "type black wool", "click 18 72", "click 187 95");
        s = shot();
        List<Integer> row = new ArrayList<>();
        // Samples eight gradient cells, 18 pixels apart, from x 260. The first is red wool and
        // black wool appears among them.
        for (int x = 260; x < 400; x += 18) row.add(s.getRGB(x, 48));
        assertEquals(red, row.get(0));
        assertTrue(row.contains(block("minecraft:black_wool").standInColor()));
        game.run("click 260 48");
        assertEquals(List.of("minecraft:red_wool"), ids());
    }

    int[] wall() throws IOException {
        // Reads the 184 by 184 preview area that starts at (335, 149).
        return shot().getRGB(335, 149, 184, 184, null, 0, 184);
    }

    @Test
    void wallPreviewChangesWithViewModeShuffleCameraAndClampedSize() throws IOException {
        game.run("click 270 12", "click 250 48", "click 340 434", "click 293 136");
        int[] noise = wall();
        game.run("click 379 136");
        int[] gradient = wall();
        assertFalse(Arrays.equals(noise, gradient));
        game.run("click 295 357");
        int[] shuffled = wall();
        assertFalse(Arrays.equals(gradient, shuffled));
        game.run("press 420 240", "drag 420 240 left 10 5", "release 430 245");
        assertFalse(Arrays.equals(shuffled, wall()));
        game.run("click 377 357");
        // Resetting the camera gives back exactly the image from before the drag.
        assertArrayEquals(shuffled, wall());
        game.run("click 455 136", "key BACKSPACE", "type 0");
        // Typing 0 into the width field is raised to 1.
        assertEquals(1, WallSimulator.wallWidth);
        game.run("key BACKSPACE", "type 99x");
        // Typing 99x stops the width at 48.
        assertEquals(48, WallSimulator.wallWidth);
        game.run("click 293 136");
        // The button at (293, 136) selects DIORAMA_3D.
        assertEquals(WallSimulator.ViewType.DIORAMA_3D, WallSimulator.currentViewType);
    }

    @Test
    void worldEditModalTunesThePatternAndCopiesCommands() throws IOException {
        // These exporter settings persist between tests, so they are set here before the command
        // is checked.
        WorldEditExporter.includePercentages = WorldEditExporter.includeNamespace = false;
        WorldEditExporter.brushRadius = 5;
        WorldEditExporter.brushHeight = 1;
        // Cascade, + on the first block, - on the second, then swap them
        game.run("click 270 12", "click 250 48", "click 270 434", "click 388 155", "click 374 174", "click 471 174", "click 389 174");
        // After the + and - clicks, cobblestone's stored weight is 11, and the swap puts
        // stone_bricks first.
        assertTrue(config("blockfinder_we_weights.json").contains("\"minecraft:cobblestone\": 11"));
        assertEquals("minecraft:stone_bricks", ids().get(0));
        game.run("click 478 155", "click 508 155", "click 539 155", "click 288 227", "click 350 227", "click 425 227", "click 479 227");
        // The three buttons at y 155 add air, water and lava to the palette.
        assertTrue(ids().containsAll(List.of("minecraft:air", "minecraft:water", "minecraft:lava")));
        game.run("click 591 247", "click 339 288");
        assertTrue(tail(2).get(0).startsWith("clipboard: //cyl 14%minecraft:stone_bricks,40%minecraft:cobblestone,"));
        // The copied command ends with radius 6 and height 2, one above the 5 and 1 set before the
        // clicks at y 227.
        assertTrue(tail(2).get(0).endsWith(",4%minecraft:lava 6 2"));
        assertTrue(tail(1).get(0).startsWith("chat: Copied: //cyl "));
        int lines = game.output().size();
        game.run("key ESCAPE", "click 163 434", "click 270 434", "click 339 268");
        // With the palette cleared, the copy button writes nothing.
        assertEquals(lines, game.output().size());
    }

    @Test
    void runningACommandUsesTheIntegratedServerOrCopiesWhenTooLongForARemoteServer() {
        WorldEditExporter.includePercentages = WorldEditExporter.includeNamespace = true;
        WorldEditExporter.activeCommand = WorldEditExporter.CommandType.SET;
        game.run("click 270 12", "click 250 48", "click 270 434", "click 478 155", "click 508 155", "click 539 155", "click 545 227");
        // The command is built directly with the same settings, so the run can be compared with
        // it. It is longer than 256 characters.
        String cmd = WorldEditExporter.buildFullCommand(WorldEditExporter.CommandType.SET, PaletteManager.activePalette, true, true, 5, 1);
        assertTrue(cmd.length() > 256);
        // On the integrated server the long command is run and reported in chat.
        assertEquals(List.of("server ran: " + cmd, "chat: Ran: " + cmd), tail(2));
        game.run("remote", "click 545 227");
        // After "remote", the same click copies the command and explains that it is longer than
        // chat allows.
        assertEquals(List.of("clipboard: " + cmd, "chat: Copied: " + cmd,
                "chat: The command has " + cmd.length() + " characters, more than chat allows: copied to the clipboard instead"), tail(3));
    }

    @Test
    void themeButtonCyclesTheScreenColours() throws IOException {
        int before = shot().getRGB(2, 200);
        // The button at (815, 12) opens the menu, (427, 214) steps to the next theme, and ESCAPE
        // closes the menu.
        game.run("click 815 12", "click 427 214", "key ESCAPE");
        assertNotEquals(before, shot().getRGB(2, 200));
        assertEquals(ThemeManager.getCurrentTheme().bgFillColor, shot().getRGB(2, 200));
        game.run("click 815 12", "click 427 214", "click 427 214", "key ESCAPE");
        // One step plus two more return to the first colour, so the cycle holds three themes.
        assertEquals(before, shot().getRGB(2, 200));
    }

    @Test
    void designModeMovesAndResizesPanelsKeptAfterReopeningAndARestartUntilReset() throws IOException {
        int oak = block("minecraft:oak_planks").standInColor();
        // drag panel 2 by (300, 200), then panel 3's resize handle by (-100, -50)
        game.run("click 815 12", "click 427 240", "press 180 100", "drag 180 100 left 300 200", "release 480 300",
                "press 844 435", "drag 844 435 left -100 -50", "release 744 385", "click 770 12", "key ESCAPE", "key C", "tick");
        // The swatch that was at (224, 60) is now at (524, 260), which is the panel drag of (300,
        // 200) added to it.
        assertEquals(oak, shot().getRGB(524, 260));
        // Only the width 501 of the resized panel is checked in the layout file.
        assertTrue(config("blockfinder_layout.json").contains("\"w\": 501"));
        openStudio();
        assertEquals(oak, shot().getRGB(524, 260));
        // Reset in design mode, at (427, 265), puts the swatch back at (224, 60) and writes an
        // empty layout object.
        game.run("click 815 12", "click 427 240", "click 815 12", "click 427 265", "click 770 12");
        assertEquals(oak, shot().getRGB(224, 60));
        assertEquals("{}", config("blockfinder_layout.json"));
    }
}
