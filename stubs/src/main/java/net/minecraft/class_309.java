// Stand-in of Minecraft 1.20.1's Keyboard (intermediary class_309) for building and running the mod without the game.
// onKey (method_1466) runs at its head the @Inject(at = @At("HEAD")) handlers of the mod's mixins that target this class,
// as the mixin would once woven in (the host's part of applying it; no bytecode is changed), honouring cancel.
package net.minecraft;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_309 {
    private final class_310 field_1678;
    private final List<HeadHandler> onKeyHead = new ArrayList<>();

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1455(String text) {
        field_1678.standInPrint("clipboard: " + text);
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != field_1678.method_22683().method_4490()) return;
        class_3675.standInSetHeld(key, action != 0);
        for (HeadHandler handler : onKeyHead) {
            CallbackInfo ci = new CallbackInfo("method_1466", handler.cancellable);
            handler.call(window, key, scancode, action, modifiers, ci);
            if (ci.isCancelled()) return;
        }
        class_437 screen = field_1678.field_1755;
        if (screen != null) {
            if (action != 0) screen.method_25404(key, scancode, modifiers);
            return;
        }
        class_3675.class_306 inputKey = class_3675.method_15985(key, scancode);
        if (action == 1) {
            class_304.method_1420(inputKey);
            if (key == 290) field_1678.field_1690.field_1842 = !field_1678.field_1690.field_1842; // F1 hides the HUD
        }
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        if (window != field_1678.method_22683().method_4490()) return;
        class_437 screen = field_1678.field_1755;
        if (screen == null) return;
        for (char c : Character.toChars(codePoint)) screen.method_25400(c, modifiers);
    }

    /**
     * Stand-in: applies a mixin class whose @Mixin targets this class. Each @Inject handler must target
     * method_1466 at HEAD, as a mixin with "defaultRequire": 1 needs its target to exist.
     */
    public void standInApplyMixin(Class<?> mixinClass) throws ReflectiveOperationException {
        Object instance = null;
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            for (String target : inject.method()) {
                String name = target.contains("(") ? target.substring(0, target.indexOf('(')) : target;
                boolean head = inject.at().length == 1 && inject.at()[0].value().equals("HEAD");
                if (!name.equals("method_1466") || !head) {
                    throw new IllegalStateException("Mixin " + mixinClass.getName() + "." + method.getName()
                            + ": could not find any targets matching '" + target + "' at " + describe(inject.at()) + " in net.minecraft.class_309");
                }
            }
            if (instance == null && !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                var constructor = mixinClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            }
            method.setAccessible(true);
            onKeyHead.add(new HeadHandler(instance, method, inject.cancellable()));
        }
    }

    private static String describe(At[] at) {
        return at.length == 0 ? "?" : at[0].value();
    }

    private record HeadHandler(Object instance, Method method, boolean cancellable) {
        void call(Object... args) {
            try {
                method.invoke(java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : instance, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException runtime) throw runtime;
                if (cause instanceof Error error) throw error;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
