// Stand-in of Minecraft 1.20.1's MinecraftClient (intermediary class_310) for building and running the mod without the game:
// game directory, window, font, options, keyboard, world, player, crosshair target, current screen and the singleplayer server.
// What the game would show as text goes through standInPrint.
package net.minecraft;

import java.io.File;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public static final boolean field_1703 = false;
    private static class_310 field_1700;

    public final File field_1697;
    private final class_1041 field_1704;
    public final class_327 field_1772;
    public final class_315 field_1690;
    public final class_309 field_1774;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    private class_1132 field_1766;
    private class_776 field_1756;
    private class_918 field_1742;
    private class_4599 field_20909;
    private Consumer<String> standInOutput = System.out::println;

    public class_310(File runDirectory, class_1041 window) {
        field_1700 = this;
        this.field_1697 = runDirectory;
        this.field_1704 = window;
        this.field_1772 = new class_327();
        this.field_1690 = new class_315();
        this.field_1774 = new class_309(this);
    }

    public static class_310 method_1551() {
        return field_1700;
    }

    /** Stand-in: where the lines the game shows as text go (the launcher prints and keeps them). */
    public void standInSetOutput(Consumer<String> output) {
        this.standInOutput = output;
    }

    /** Stand-in: shows a line of text (chat, action bar, clipboard, commands, screen changes ...). */
    public void standInPrint(String line) {
        standInOutput.accept(line);
    }

    /** Stand-in: starts a singleplayer game: a client world, the player and an integrated server on the same world. */
    public void standInJoinSingleplayer(double x, double y, double z) {
        class_638 world = new class_638();
        class_746 player = new class_746(world, new class_634(this));
        player.method_5814(x, y, z);
        this.field_1766 = new class_1132(world, player.method_5667());
        this.field_1766.method_3760().method_14602(player.method_5667()).method_5814(x, y, z);
        this.field_1687 = world;
        this.field_1724 = player;
    }

    /** Stand-in: joins a remote server instead: a client world and the player, no integrated server. */
    public void standInJoinRemoteServer(double x, double y, double z) {
        class_638 world = new class_638();
        class_746 player = new class_746(world, new class_634(this));
        player.method_5814(x, y, z);
        this.field_1766 = null;
        this.field_1687 = world;
        this.field_1724 = player;
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        if (screen != old) {
            String name = screen == null ? "none" : screen.getClass().getSimpleName();
            standInPrint("screen: " + (name.isEmpty() ? screen.getClass().getName() : name));
        }
    }

    /** One client tick: the open screen ticks, the world too unless a pausing screen is open, then Fabric's END_CLIENT_TICK. */
    public void method_1574() {
        if (field_1755 != null) field_1755.method_25393();
        boolean paused = field_1766 != null && field_1755 != null && field_1755.method_25421();
        if (field_1687 != null && !paused) field_1687.standInTick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public class_1132 method_1576() {
        return field_1766;
    }

    public boolean method_47392() {
        return field_1766 != null;
    }

    public class_776 method_1541() {
        if (field_1756 == null) field_1756 = new class_776();
        return field_1756;
    }

    public class_918 method_1480() {
        if (field_1742 == null) field_1742 = new class_918();
        return field_1742;
    }

    public class_4599 method_22940() {
        if (field_20909 == null) field_20909 = new class_4599();
        return field_20909;
    }
}
