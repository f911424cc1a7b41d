// Stand-in of Minecraft 1.20.1's Properties (intermediary class_2741) for building and running the mod without the game:
// the shared block-state properties the stand-in blocks carry (comments give the Yarn names).
package net.minecraft;

/**
 * Only some of the properties that Minecraft 1.20.1's Properties declares are defined here, so any
 * other property field is absent from this stub. The ones present use the same names and value
 * ranges as 1.20.1.
 */
public class class_2741 {
    // directions and axes
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11850("axis", class_2350.class_2351.class); // AXIS
    public static final class_2753 field_12525 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033); // FACING
    public static final class_2753 field_12481 = class_2753.method_11844("facing", class_2350.class_2353.field_11062); // HORIZONTAL_FACING
    public static final class_2753 field_12545 = class_2753.method_11844("facing", d -> d != class_2350.field_11036); // HOPPER_FACING
    public static final class_2753 field_28062 = class_2753.method_11845("vertical_direction", class_2350.field_11036,
            class_2350.field_11033); // VERTICAL_DIRECTION

    // halves, shapes and parts
    public static final class_2754<class_2760> field_12518 = class_2754.method_11850("half", class_2760.class); // BLOCK_HALF
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class); // DOUBLE_BLOCK_HALF
    public static final class_2754<class_2771> field_12485 = class_2754.method_11850("type", class_2771.class); // SLAB_TYPE
    public static final class_2754<class_2778> field_12503 = class_2754.method_11850("shape", class_2778.class); // STAIR_SHAPE
    public static final class_2754<class_2745> field_12506 = class_2754.method_11850("type", class_2745.class); // CHEST_TYPE
    public static final class_2754<class_2750> field_12520 = class_2754.method_11850("hinge", class_2750.class); // DOOR_HINGE
    public static final class_2754<class_2742> field_12483 = class_2754.method_11850("part", class_2742.class); // BED_PART
    public static final class_2754<class_2738> field_12555 = class_2754.method_11850("face", class_2738.class); // WALL_MOUNT_LOCATION
    public static final class_2754<class_5691> field_28063 = class_2754.method_11850("thickness", class_5691.class); // THICKNESS
    public static final class_2754<class_4778> field_22174 = class_2754.method_11850("east", class_4778.class); // EAST_WALL_SHAPE
    public static final class_2754<class_4778> field_22175 = class_2754.method_11850("north", class_4778.class); // NORTH_WALL_SHAPE
    public static final class_2754<class_4778> field_22176 = class_2754.method_11850("south", class_4778.class); // SOUTH_WALL_SHAPE
    public static final class_2754<class_4778> field_22177 = class_2754.method_11850("west", class_4778.class); // WEST_WALL_SHAPE

    // flags
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged"); // WATERLOGGED
    public static final class_2746 field_12537 = class_2746.method_11825("open"); // OPEN
    public static final class_2746 field_12484 = class_2746.method_11825("powered"); // POWERED
    public static final class_2746 field_12548 = class_2746.method_11825("lit"); // LIT
    public static final class_2746 field_12491 = class_2746.method_11825("in_wall"); // IN_WALL
    public static final class_2746 field_12519 = class_2746.method_11825("up"); // UP
    public static final class_2746 field_12489 = class_2746.method_11825("north"); // NORTH
    public static final class_2746 field_12487 = class_2746.method_11825("east"); // EAST
    public static final class_2746 field_12540 = class_2746.method_11825("south"); // SOUTH
    public static final class_2746 field_12527 = class_2746.method_11825("west"); // WEST
    public static final class_2746 field_12514 = class_2746.method_11825("persistent"); // PERSISTENT
    public static final class_2746 field_16561 = class_2746.method_11825("hanging"); // HANGING
    public static final class_2746 field_12528 = class_2746.method_11825("occupied"); // OCCUPIED
    public static final class_2746 field_12522 = class_2746.method_11825("triggered"); // TRIGGERED
    public static final class_2746 field_12552 = class_2746.method_11825("extended"); // EXTENDED
    public static final class_2746 field_12515 = class_2746.method_11825("enabled"); // ENABLED
    public static final class_2746 field_12501 = class_2746.method_11825("inverted"); // INVERTED
    public static final class_2746 field_12493 = class_2746.method_11825("attached"); // ATTACHED
    public static final class_2746 field_17393 = class_2746.method_11825("has_book"); // HAS_BOOK
    public static final class_2746 field_12554 = class_2746.method_11825("has_bottle_0"); // HAS_BOTTLE_0
    public static final class_2746 field_12500 = class_2746.method_11825("has_bottle_1"); // HAS_BOTTLE_1
    public static final class_2746 field_12531 = class_2746.method_11825("has_bottle_2"); // HAS_BOTTLE_2

    // numbers
    public static final class_2758 field_12541 = class_2758.method_11867("distance", 1, 7); // DISTANCE_1_7
    public static final class_2758 field_12532 = class_2758.method_11867("rotation", 0, 15); // ROTATION
    public static final class_2758 field_12511 = class_2758.method_11867("power", 0, 15); // POWER
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15); // LEVEL_15
    public static final class_2758 field_17586 = class_2758.method_11867("level", 0, 8); // LEVEL_8
    public static final class_2758 field_23187 = class_2758.method_11867("charges", 0, 4); // CHARGES
    public static final class_2758 field_27220 = class_2758.method_11867("candles", 1, 4); // CANDLES
    public static final class_2758 field_12498 = class_2758.method_11867("age", 0, 15); // AGE_15
    public static final class_2758 field_12521 = class_2758.method_11867("age", 0, 1); // AGE_1
    public static final class_2758 field_12549 = class_2758.method_11867("stage", 0, 1); // STAGE
}
