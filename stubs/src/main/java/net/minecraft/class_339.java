// Stand-in of Minecraft 1.20.1's ClickableWidget (intermediary class_339) for building and running the mod without the game.
// No narration and no click sound: the stand-in has neither a narrator nor a sound manager.
package net.minecraft;

/**
 * Recomputes the hover flag on each render from the bounds, and only while visible. The look and
 * the tooltip therefore follow the last frame. A press needs the widget active and visible, the
 * left button and the bounds, while release and drag need only the left button.
 */
public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    protected int field_22758;
    protected int field_22759;
    private int field_22760;
    private int field_22761;
    private class_2561 field_22754;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean field_22756;
    private class_7919 field_41095;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) return;
        this.field_22762 = mouseX >= this.method_46426() && mouseY >= this.method_46427()
                && mouseX < this.method_46426() + this.field_22758 && mouseY < this.method_46427() + this.field_22759;
        this.method_48579(context, mouseX, mouseY, delta);
        this.method_47401();
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    // A hovered widget's tooltip goes to the open screen, which draws it after its render (class_437.method_47413).
    private void method_47401() {
        if (this.field_41095 == null || !this.field_22762) return;
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1755 != null) client.field_1755.method_47414(this.field_41095.method_47405(client));
    }

    public void method_47400(class_7919 tooltip) {
        this.field_41095 = tooltip;
    }

    public class_2561 method_25369() {
        return this.field_22754;
    }

    public void method_25355(class_2561 message) {
        this.field_22754 = message;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.field_22763 || !this.field_22764) return false;
        if (this.method_25351(button) && this.method_25361(mouseX, mouseY)) {
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.method_25351(button)) {
            this.method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.method_25351(button)) {
            this.method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    protected boolean method_25351(int button) {
        return button == 0;
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return this.method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && mouseX >= this.method_46426() && mouseY >= this.method_46427()
                && mouseX < this.method_46426() + this.field_22758 && mouseY < this.method_46427() + this.field_22759;
    }

    @Override
    public void method_25365(boolean focused) {
        this.field_22756 = focused;
    }

    @Override
    public boolean method_25370() {
        return this.field_22756;
    }

    @Override
    public int method_46426() {
        return this.field_22760;
    }

    @Override
    public int method_46427() {
        return this.field_22761;
    }

    @Override
    public int method_25368() {
        return this.field_22758;
    }

    @Override
    public int method_25364() {
        return this.field_22759;
    }
}
