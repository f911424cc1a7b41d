// Stand-in of Minecraft 1.20.1's Block (intermediary class_2248) for building and running the mod without the game:
// a registered block (see class_7923 and standin-blocks.tsv) with its states, item, colour and rotate/mirror rules.
package net.minecraft;

import java.util.Set;
import java.util.function.UnaryOperator;

public class class_2248 implements class_1935 {
    private static final Set<String> REPLACEABLE = Set.of("minecraft:air", "minecraft:cave_air", "minecraft:void_air",
            "minecraft:water", "minecraft:lava", "minecraft:grass", "minecraft:fern", "minecraft:tall_grass",
            "minecraft:large_fern", "minecraft:dead_bush", "minecraft:seagrass", "minecraft:vine", "minecraft:snow",
            "minecraft:glow_lichen", "minecraft:hanging_roots", "minecraft:crimson_roots", "minecraft:warped_roots",
            "minecraft:nether_sprouts", "minecraft:structure_void");

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_2960 id;
    private int color;
    private class_1792 item;

    public class_2248() {
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.standInBuild(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    /** appendProperties: subclasses add theirs */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** setDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** getDefaultState */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** getStateManager */
    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    /** Called once by the registry (class_7923) when it registers the block from the data list. */
    void standInRegister(class_2960 id, int rgb, class_1792 item) {
        this.id = id;
        this.color = 0xFF000000 | rgb;
        this.item = item;
    }

    /** The block's ARGB colour from the data list (air: 0). */
    public int standInColor() {
        return this instanceof class_2189 ? 0 : color;
    }

    boolean standInReplaceable() {
        return id != null && REPLACEABLE.contains(id.toString());
    }

    /** asItem: the block's item, or the air item for blocks without one */
    @Override
    public class_1792 method_8389() {
        return item != null ? item : class_1802.field_8162;
    }

    /** getTranslationKey, e.g. "block.minecraft.oak_planks" */
    public String method_9539() {
        return id != null ? id.method_42093("block") : "block.minecraft.air";
    }

    /** getName */
    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    /** getRenderType: a block model unless a subclass says otherwise */
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** rotate: turns direction values, axes, 16-step rotations and the north/east/south/west connections */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        if (rotation == class_2470.field_11467) {
            return state;
        }
        boolean quarter = rotation == class_2470.field_11463 || rotation == class_2470.field_11465;
        class_2680 result = state;
        for (class_2769 p : state.method_28501()) {
            Comparable value = state.method_11654(p);
            if (value instanceof class_2350 d) {
                result = result.method_11657(p, rotation.method_10503(d));
            } else if (value instanceof class_2350.class_2351 axis && quarter && axis != class_2350.class_2351.field_11052) {
                result = result.method_11657(p, axis == class_2350.class_2351.field_11048
                        ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            } else if (p.equals(class_2741.field_12532)) {
                result = result.method_11657(p, rotation.method_10502((Integer) value, 16));
            }
        }
        return moveSides(state, result, rotation::method_10503);
    }

    /** mirror: mirrors direction values, 16-step rotations and the north/east/south/west connections */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        if (mirror == class_2415.field_11302) {
            return state;
        }
        class_2680 result = state;
        for (class_2769 p : state.method_28501()) {
            Comparable value = state.method_11654(p);
            if (value instanceof class_2350 d) {
                result = result.method_11657(p, mirror.method_10343(d));
            } else if (p.equals(class_2741.field_12532)) {
                result = result.method_11657(p, mirror.method_10344((Integer) value, 16));
            }
        }
        return moveSides(state, result, mirror::method_10343);
    }

    /** Moves the values of properties named after the horizontal sides (fences, panes, walls, vines). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_2680 moveSides(class_2680 from, class_2680 to, UnaryOperator<class_2350> move) {
        for (class_2350 side : class_2350.class_2353.field_11062) {
            class_2769 source = field_10647.method_11663(side.method_10151());
            class_2769 target = field_10647.method_11663(move.apply(side).method_10151());
            if (source != null && target != null && !(from.method_11654(source) instanceof class_2350)) {
                to = to.method_11657(target, from.method_11654(source));
            }
        }
        return to;
    }

    @Override
    public String toString() {
        return "Block{" + (id != null ? id : "unregistered") + "}";
    }
}
