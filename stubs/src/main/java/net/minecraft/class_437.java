// Stand-in of Minecraft 1.20.1's Screen (intermediary class_437) for building and running the mod without the game.
// AbstractParentElement (class_362) and ParentElement (class_4069) are folded in: children get the clicks in order (the
// first that takes one becomes focused and, for the left button, is dragged), key and char events go to the focused
// element, Esc closes the screen when shouldCloseOnEsc. Keyboard focus navigation (Tab, arrows) and narration are left out.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class class_437 implements class_364, class_4068 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> field_22786 = new ArrayList<>();
    private final List<class_4068> field_33816 = new ArrayList<>();
    private boolean field_42156;
    private class_364 field_22780;
    private boolean field_22781;
    private List<class_5481> field_41685;

    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!this.field_42156) {
            this.method_37067();
            this.method_25426();
        }
        this.field_42156 = true;
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        this.field_33816.add(drawableElement);
        return this.method_25429(drawableElement);
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        this.field_22786.add(child);
        return child;
    }

    protected void method_37067() {
        this.field_33816.clear();
        this.field_22786.clear();
    }

    public List<? extends class_364> method_25396() {
        return this.field_22786;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : new ArrayList<>(this.field_33816)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    // The real one draws a gradient over a world and the dirt texture otherwise; the stand-in draws the gradient.
    public void method_25420(class_332 context) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, -1072689136, -804253680);
    }

    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25394(context, mouseX, mouseY, delta);
        if (this.field_41685 != null) {
            context.method_51447(this.field_22793, this.field_41685, mouseX, mouseY);
            this.field_41685 = null;
        }
    }

    /** Stand-in: what the game does each frame for the open screen, render and then the tooltip set during it. */
    public void standInRenderWithTooltip(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_47413(context, mouseX, mouseY, delta);
    }

    public void method_47414(List<class_5481> tooltip) {
        this.field_41685 = tooltip;
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    // --- parent element ---

    public void method_25395(class_364 focused) {
        if (this.field_22780 != null) this.field_22780.method_25365(false);
        if (focused != null) focused.method_25365(true);
        this.field_22780 = focused;
    }

    public void method_25398(boolean dragging) {
        this.field_22781 = dragging;
    }

    @Override
    public void method_25365(boolean focused) {
        if (!focused) this.method_25395(null);
    }

    @Override
    public boolean method_25370() {
        return this.field_22780 != null;
    }

    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : this.method_25396()) {
            if (child.method_25405(mouseX, mouseY)) return Optional.of(child);
        }
        return Optional.empty();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : this.method_25396()) {
            if (!child.method_25402(mouseX, mouseY, button)) continue;
            this.method_25395(child);
            if (button == 0) this.method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        this.method_25398(false);
        return this.method_19355(mouseX, mouseY).filter(child -> child.method_25406(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.field_22780 != null && this.field_22781 && button == 0) {
            return this.field_22780.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return this.method_19355(mouseX, mouseY).filter(child -> child.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        }
        return this.field_22780 != null && this.field_22780.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return this.field_22780 != null && this.field_22780.method_25400(chr, modifiers);
    }

    // --- modifier keys, asked of the keyboard as the real ones are ---

    public static boolean method_25442() {
        return isKeyDown(340) || isKeyDown(344);
    }

    public static boolean method_25441() {
        return class_310.field_1703 ? isKeyDown(343) || isKeyDown(347) : isKeyDown(341) || isKeyDown(345);
    }

    public static boolean method_25443() {
        return isKeyDown(342) || isKeyDown(346);
    }

    private static boolean isKeyDown(int key) {
        return class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), key);
    }
}
