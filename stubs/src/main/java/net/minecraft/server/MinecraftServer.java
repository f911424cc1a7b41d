// Stand-in of Minecraft 1.20.1's MinecraftServer (same name in intermediary) for building and running the mod without the game.
package net.minecraft.server;

import java.util.concurrent.Executor;

import net.minecraft.class_2170;
import net.minecraft.class_3324;

public abstract class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    /** The stand-in server runs on the game's thread, so a task runs at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
