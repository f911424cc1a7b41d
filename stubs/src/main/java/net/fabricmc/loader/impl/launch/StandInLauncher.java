// Stand-in of Fabric Loader's launcher for the host stand-in: starts the stand-in game with the mods on the classpath
// as Fabric would (fabric.mod.json: entrypoints and mixin configs), joins a singleplayer world, then plays the player's
// input, one event a line, from a script file or standard input. It only does the host's part.
package net.fabricmc.loader.impl.launch;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import mezz.jei.fabric.StandInJei;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1041;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import org.objectweb.asm.tree.FieldNode;

public final class StandInLauncher {
    private static final int SHIFT = 1, CONTROL = 2, ALT = 4; // GLFW_MOD_*
    private static Map<String, Integer> glfwConstants;

    private final class_310 client;
    private final List<String> output = new ArrayList<>();
    private double mouseX = -1;
    private double mouseY = -1;

    private StandInLauncher(class_310 client) {
        this.client = client;
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: StandInLauncher <gameDir> [scriptFile] [--with jei]");
            System.exit(2);
        }
        Path script = null;
        List<String> extraMods = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--with") && i + 1 < args.length) extraMods.add(args[++i]);
            else script = Path.of(args[i]);
        }
        StandInLauncher game = start(Path.of(args[0]), extraMods.toArray(new String[0]));
        try (BufferedReader in = script == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(script, StandardCharsets.UTF_8)) {
            int number = 0;
            for (String line; (line = in.readLine()) != null; ) {
                number++;
                try {
                    game.run(line);
                } catch (IllegalArgumentException e) {
                    System.err.println("script line " + number + ": " + e.getMessage());
                }
            }
        }
    }

    /** Starts the game with the mods on the classpath (and the named extra mods, e.g. "jei") and joins a world. */
    public static StandInLauncher start(Path gameDir, String... loadedExtraMods) {
        try {
            // A new game in the same JVM starts clean.
            EventFactory.standInClearListeners();
            ServerPlayNetworking.standInClearReceivers();
            for (class_304 binding : KeyBindingHelper.standInRegistered()) binding.standInReset();
            KeyBindingHelper.standInRegistered().clear();

            FabricLoaderImpl.INSTANCE.standInLoad(loadedExtraMods);
            Files.createDirectories(gameDir);
            class_310 client = new class_310(gameDir.toFile(), new class_1041(854, 480, 1.0));
            StandInLauncher game = new StandInLauncher(client);
            client.standInSetOutput(game::print);
            for (String config : FabricLoaderImpl.INSTANCE.standInMixinConfigs()) StandInMixins.apply(client, config);
            for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                initializer.onInitializeClient();
            }
            // Joins a world at once at this spot, where the game would first show its title
            // screen.
            client.standInJoinSingleplayer(0.5, 64.0, 0.5);
            if (FabricLoader.getInstance().isModLoaded("jei")) StandInJei.start(client);
            return game;
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("Could not start the stand-in game", e);
        }
    }

    public class_310 client() {
        return client;
    }

    /** Every line printed so far. */
    public List<String> output() {
        return output;
    }

    private void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    /** Plays script lines (see the README for the grammar). Blank and '#' lines are ignored. */
    public void run(String... scriptLines) {
        for (String raw : scriptLines) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                if (execute(line, raw.stripLeading())) frame();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs one line; returns whether a frame should be drawn after it (the game keeps drawing frames). */
    private boolean execute(String line, String raw) throws IOException {
        List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
        String command = words.remove(0);
        if (command.equals("print")) {
            print(raw.length() > 5 ? raw.substring(6) : "");
            return false;
        }
        if (command.equals("type")) {
            for (int cp : raw.substring(Math.min(raw.length(), 5)).codePoints().toArray()) {
                client.field_1774.method_1457(handle(), cp, 0);
            }
            return true;
        }
        int mods = (words.remove("shift") ? SHIFT : 0) | (words.remove("ctrl") ? CONTROL : 0) | (words.remove("alt") ? ALT : 0);
        switch (command) {
            case "key" -> {
                int key = keyCode(arg(words, 0));
                hold(mods, true);
                client.field_1774.method_1466(handle(), key, 0, 1, mods);
                client.field_1774.method_1466(handle(), key, 0, 0, mods);
                hold(mods, false);
            }
            case "click", "press", "release" -> {
                pointer(words);
                int button = words.size() > 2 ? button(words.get(2)) : 0;
                hold(mods, true);
                // Button events reach only an open screen; with none open, the game would instead
                // press the attack, use or pick-block key binding.
                if (!command.equals("release") && client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, button);
                if (!command.equals("press") && client.field_1755 != null) client.field_1755.method_25406(mouseX, mouseY, button);
                hold(mods, false);
            }
            case "drag" -> {
                pointer(words);
                boolean hasButton = words.size() > 4;
                int button = hasButton ? button(words.get(2)) : 0;
                double dx = number(arg(words, hasButton ? 3 : 2));
                double dy = number(arg(words, hasButton ? 4 : 3));
                mouseX += dx;
                mouseY += dy;
                hold(mods, true);
                // Sent whether or not a press came first, whereas the game sends a drag only while
                // a button it saw pressed is still held.
                if (client.field_1755 != null) client.field_1755.method_25403(mouseX, mouseY, button, dx, dy);
                hold(mods, false);
            }
            case "scroll" -> {
                pointer(words);
                double amount = number(arg(words, 2));
                hold(mods, true);
                if (client.field_1755 != null) client.field_1755.method_25401(mouseX, mouseY, amount);
                hold(mods, false);
            }
            case "mouse" -> pointer(words);
            case "tick" -> {
                int count = words.isEmpty() ? 1 : Integer.parseInt(words.get(0));
                for (int i = 0; i < count; i++) {
                    client.method_1574();
                    frame();
                }
                return false;
            }
            // Both the client player and the integrated server's player are set directly, where
            // the game moves the client player and sends the change to the server.
            case "move" -> {
                for (class_1297 player : players()) player.method_5814(number(arg(words, 0)), number(arg(words, 1)), number(arg(words, 2)));
            }
            case "look" -> {
                for (class_1297 player : players()) {
                    player.method_36456((float) number(arg(words, 0)));
                    player.method_36457((float) number(arg(words, 1)));
                }
            }
            // The target set here stays until the next aim line, whereas the game recomputes its
            // crosshair target from the camera every frame.
            case "aim" -> {
                if (arg(words, 0).equals("none")) {
                    client.field_1765 = class_3965.method_17778(client.field_1724.method_33571(), client.field_1724.method_5735(), client.field_1724.method_24515());
                } else {
                    class_2338 pos = new class_2338(integer(arg(words, 0)), integer(arg(words, 1)), integer(arg(words, 2)));
                    class_2350 face = direction(words.size() > 3 ? words.get(3) : "up");
                    client.field_1765 = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), face, pos, false);
                }
            }
            case "remote" -> client.standInJoinRemoteServer(0.5, 64.0, 0.5);
            case "setblock" -> {
                class_2338 pos = new class_2338(integer(arg(words, 0)), integer(arg(words, 1)), integer(arg(words, 2)));
                client.field_1687.method_8501(pos, class_7923.field_41175.method_10223(new class_2960(arg(words, 3))).method_9564());
            }
            case "bind" -> {
                class_304 binding = class_304.standInByTranslationKey(arg(words, 0));
                if (binding == null) throw new IllegalArgumentException("no key binding " + words.get(0));
                binding.method_1422(class_3675.method_15985(keyCode(arg(words, 1)), -1));
            }
            case "screenshot" -> {
                Path file = Path.of(arg(words, 0)).toAbsolutePath();
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                ImageIO.write(frame(), "png", file.toFile());
                print("screenshot: " + arg(words, 0));
                return false;
            }
            default -> throw new IllegalArgumentException("unknown script line: " + line);
        }
        return true;
    }

    /**
     * One frame: the world (not drawn; a plain sky stands for it) with Fabric's AFTER_TRANSLUCENT, the HUD with
     * Fabric's HudRenderCallback, then the open screen and its tooltips, into an image of the window's GUI size.
     */
    private BufferedImage frame() {
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int[] sky = new int[width * height];
        Arrays.fill(sky, 0xFF78A7FF);
        image.setRGB(0, 0, width, height, sky, 0, width);
        if (client.field_1687 != null) WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldContext(client));
        class_332 context = new class_332(client, image);
        if (client.field_1687 != null && (!client.field_1690.field_1842 || client.field_1755 != null)) {
            HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0f);
        }
        class_437 screen = client.field_1755;
        if (screen != null) screen.standInRenderWithTooltip(context, (int) mouseX, (int) mouseY, 0.0f);
        context.method_51452();
        return image;
    }

    /**
     * A context with no camera transform: an identity matrix stack, a tick delta that is always 0
     * and a camera with only its position set, whereas the game passes the camera-rotated matrices
     * and the real partial tick.
     */
    private record WorldContext(class_310 client) implements WorldRenderContext {
        @Override
        public class_4587 matrixStack() {
            return new class_4587();
        }

        @Override
        public float tickDelta() {
            return 0.0f;
        }

        @Override
        public class_4184 camera() {
            class_4184 camera = new class_4184();
            camera.method_19322(client.field_1724.method_33571());
            return camera;
        }

        @Override
        public class_4597 consumers() {
            return client.method_22940().method_23000();
        }
    }

    private List<class_1297> players() {
        List<class_1297> players = new ArrayList<>(List.of(client.field_1724));
        players.add(client.method_1576().method_3760().method_14602(client.field_1724.method_5667()));
        return players;
    }

    private long handle() {
        return client.method_22683().method_4490();
    }

    /** Modifier keys held down while an event with shift/ctrl/alt is played (what Screen.hasShiftDown() and the like read). */
    private static void hold(int mods, boolean held) {
        if ((mods & SHIFT) != 0) class_3675.standInSetHeld(340, held);
        if ((mods & CONTROL) != 0) class_3675.standInSetHeld(341, held);
        if ((mods & ALT) != 0) class_3675.standInSetHeld(342, held);
    }

    /** Moves the pointer; the game draws a frame before the next input, so hover state follows it. */
    private void pointer(List<String> words) {
        double x = number(arg(words, 0));
        double y = number(arg(words, 1));
        if (x == mouseX && y == mouseY) return;
        mouseX = x;
        mouseY = y;
        // No mouseMoved call reaches the screen, unlike the game, which sends every pointer move
        // to it; widgets see the new position only when this frame draws them.
        frame();
    }

    private static String arg(List<String> words, int index) {
        if (index >= words.size()) throw new IllegalArgumentException("missing argument " + (index + 1));
        return words.get(index);
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static int integer(String word) {
        return Integer.parseInt(word);
    }

    private static int button(String word) {
        return switch (word) {
            case "left" -> 0;
            case "right" -> 1;
            case "middle" -> 2;
            default -> Integer.parseInt(word);
        };
    }

    private static class_2350 direction(String word) {
        return switch (word) {
            case "down" -> class_2350.field_11033;
            case "up" -> class_2350.field_11036;
            case "north" -> class_2350.field_11043;
            case "south" -> class_2350.field_11035;
            case "west" -> class_2350.field_11039;
            case "east" -> class_2350.field_11034;
            default -> throw new IllegalArgumentException("unknown face " + word);
        };
    }

    /** A GLFW key name without GLFW_KEY_ (C, ENTER, PAGE_UP, 1, F1 ...) or a key code. */
    private static int keyCode(String name) throws IOException {
        if (glfwConstants == null) glfwConstants = readGlfwConstants();
        Integer code = glfwConstants.get("GLFW_KEY_" + name.toUpperCase());
        if (code != null) return code;
        if (name.matches("-?\\d+")) return Integer.parseInt(name);
        throw new IllegalArgumentException("unknown key " + name);
    }

    /** The GLFW constants, read from the class file: loading org.lwjgl.glfw.GLFW would need the native library. */
    private static Map<String, Integer> readGlfwConstants() throws IOException {
        Map<String, Integer> constants = new HashMap<>();
        for (FieldNode field : StandInMixins.readClass("org/lwjgl/glfw/GLFW.class").fields) {
            if (field.value instanceof Integer value) constants.put(field.name, value);
        }
        return constants;
    }
}
