// Stand-in of Minecraft 1.20.1's SoundEvents (intermediary class_3417) for building and running the mod without the game:
// a few sounds with their 1.20.1 ids and field types (some are registry references, as in 1.20.1). Comments give
// the Yarn names.
package net.minecraft;

public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click"); // UI_BUTTON_CLICK
    public static final class_3414 field_14709 = of("entity.player.levelup"); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE

    private static class_3414 of(String id) {
        return class_3414.method_47908(new class_2960("minecraft", id));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        return new class_6880.class_6883<>(of(id));
    }
}
