// Stand-in of Minecraft 1.20.1's SoundEvents (intermediary class_3417) for building and running the mod without the game:
// a few sounds with their 1.20.1 ids and field types (some are registry references, as in 1.20.1). Comments give
// the Yarn names.
package net.minecraft;

public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click"); // UI_BUTTON_CLICK
    public static final class_3414 field_14709 = of("entity.player.levelup"); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE
    public static final class_3414 field_14561 = of("ui.toast.in"); // UI_TOAST_IN
    public static final class_3414 field_14641 = of("ui.toast.out"); // UI_TOAST_OUT
    public static final class_3414 field_14627 = of("entity.experience_orb.pickup"); // ENTITY_EXPERIENCE_ORB_PICKUP
    public static final class_3414 field_15197 = of("entity.item.pickup"); // ENTITY_ITEM_PICKUP
    public static final class_3414 field_15075 = of("entity.item.break"); // ENTITY_ITEM_BREAK
    public static final class_3414 field_14879 = of("entity.enderman.teleport"); // ENTITY_ENDERMAN_TELEPORT
    public static final class_3414 field_15008 = of("entity.villager.no"); // ENTITY_VILLAGER_NO
    public static final class_3414 field_14815 = of("entity.villager.yes"); // ENTITY_VILLAGER_YES
    public static final class_3414 field_14574 = of("block.stone.place"); // BLOCK_STONE_PLACE
    public static final class_3414 field_15026 = of("block.stone.break"); // BLOCK_STONE_BREAK
    public static final class_3414 field_14718 = of("block.wood.place"); // BLOCK_WOOD_PLACE
    public static final class_3414 field_15081 = of("block.glass.break"); // BLOCK_GLASS_BREAK
    public static final class_3414 field_14962 = of("block.lever.click"); // BLOCK_LEVER_CLICK
    public static final class_3414 field_14833 = of("block.anvil.land"); // BLOCK_ANVIL_LAND
    public static final class_3414 field_14559 = of("block.anvil.use"); // BLOCK_ANVIL_USE
    public static final class_3414 field_14703 = of("block.beacon.activate"); // BLOCK_BEACON_ACTIVATE
    public static final class_3414 field_19344 = of("block.beacon.deactivate"); // BLOCK_BEACON_DEACTIVATE
    public static final class_3414 field_26980 = of("block.amethyst_block.chime"); // BLOCK_AMETHYST_BLOCK_CHIME
    public static final class_6880.class_6883<class_3414> field_14624 = reference("block.note_block.bass"); // BLOCK_NOTE_BLOCK_BASS
    public static final class_6880.class_6883<class_3414> field_14793 = reference("block.note_block.bell"); // BLOCK_NOTE_BLOCK_BELL
    public static final class_6880.class_6883<class_3414> field_14725 = reference("block.note_block.chime"); // BLOCK_NOTE_BLOCK_CHIME
    public static final class_6880.class_6883<class_3414> field_15204 = reference("block.note_block.hat"); // BLOCK_NOTE_BLOCK_HAT
    public static final class_6880.class_6883<class_3414> field_14622 = reference("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING

    private static class_3414 of(String id) {
        return class_3414.method_47908(new class_2960("minecraft", id));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        return new class_6880.class_6883<>(of(id));
    }
}
