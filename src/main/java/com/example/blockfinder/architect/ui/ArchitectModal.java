package com.example.blockfinder.architect.ui;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A dialog drawn over the Architect Studio. While one is open the screen routes every input to it first.
 * Mouse release, drag, scroll and typed characters are optional: by default the modal swallows them.
 */
public interface ArchitectModal {

    void init(int screenWidth, int screenHeight, class_327 font);

    void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font);

    boolean mouseClicked(double mouseX, double mouseY, int button);

    boolean keyPressed(int keyCode, int scanCode, int modifiers);

    default boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return true;
    }

    default boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        return true;
    }

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return true;
    }
}
