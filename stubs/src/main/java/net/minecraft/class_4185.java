// Stand-in of Minecraft 1.20.1's ButtonWidget (intermediary class_4185) for building and running the mod without the game.
// PressableWidget (class_4264) is folded in. The names of the two nested interfaces' methods are not in the 1.20.1 table
// (the mod only passes lambdas), so they keep their Yarn names.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    protected static final class_7841 field_40754 = textSupplier -> textSupplier.get();

    protected final class_4241 field_22767;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public void method_25306() {
        this.field_22767.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.field_22763 || !this.field_22764) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            this.method_25306();
            return true;
        }
        return false;
    }

    // A plain grey button (the real one draws the vanilla button texture).
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = this.method_46426();
        int y = this.method_46427();
        int fill = !this.field_22763 ? 0xFF404040 : this.field_22762 ? 0xFF8088B8 : 0xFF6E6E6E;
        context.method_25294(x, y, x + this.field_22758, y + this.field_22759, fill);
        context.method_49601(x, y, this.field_22758, this.field_22759, this.field_22762 && this.field_22763 ? 0xFFFFFFFF : 0xFF000000);
        class_327 font = class_310.method_1551().field_1772;
        context.method_27534(font, this.method_25369(), x + this.field_22758 / 2, y + (this.field_22759 - 8) / 2,
                this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
