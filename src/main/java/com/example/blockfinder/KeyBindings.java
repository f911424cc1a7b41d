/*
 * Defines the keyboard bindings as static constants, each created once when the class loads from a
 * translation key, the same input type constant, a default code and the shared category string.
 */
package com.example.blockfinder;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public class KeyBindings {
    /**
     * Category string passed to every binding below, so they are grouped together under one
     * heading.
     */
    public static final String CATEGORY = "key.category.blockfinder";

    public static final class_304 OPEN_GUI_KEY = new class_304("key.blockfinder.open_gui", class_3675.class_307.field_1668, 67, CATEGORY);
    public static final class_304 EYEDROPPER_KEY = new class_304("key.blockfinder.eyedropper", class_3675.class_307.field_1668, 86, CATEGORY);
    /**
     * Passes -1 where the others pass a key code, so this binding starts with no default key.
     */
    public static final class_304 TOGGLE_HUD_KEY = new class_304("key.blockfinder.toggle_hud", class_3675.class_307.field_1668, -1, CATEGORY);
    public static final class_304 OPEN_ARCHITECT_KEY = new class_304("key.blockfinder.open_architect", class_3675.class_307.field_1668, 66, CATEGORY);

    // 3D Hologram
    public static final class_304 TOGGLE_HOLOGRAM_KEY = new class_304("key.blockfinder.toggle_hologram", class_3675.class_307.field_1668, 72, CATEGORY); // H
    public static final class_304 CYCLE_HOLOGRAM_MODE_KEY = new class_304("key.blockfinder.cycle_hologram_mode", class_3675.class_307.field_1668, 74, CATEGORY); // J
    public static final class_304 TRANSFORM_HOLOGRAM_KEY = new class_304("key.blockfinder.transform_hologram", class_3675.class_307.field_1668, 71, CATEGORY); // G: Hologram Hareket/Döndürme modu
}
