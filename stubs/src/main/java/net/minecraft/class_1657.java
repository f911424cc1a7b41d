// Stand-in of Minecraft 1.20.1's PlayerEntity (intermediary class_1657) for building and running the mod without the game:
// a message to the player is shown to the one person playing, printed as a chat or action-bar line.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    /**
     * Always false here; the game reads the game mode.
     */
    public boolean method_7337() {
        return false;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        String shown = message.getString().replaceAll("\u00a7.", ""); // formatting codes colour the text, they are not shown
        class_310.method_1551().standInPrint((overlay ? "action bar: " : "chat: ") + shown);
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }
}
