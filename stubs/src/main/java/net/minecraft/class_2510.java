// Stand-in of Minecraft 1.20.1's StairsBlock (intermediary class_2510) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2510 extends class_2248 {
    public class_2510() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(class_2741.field_12518, class_2760.field_12617)
                .method_11657(class_2741.field_12503, class_2778.field_12710)
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12518, class_2741.field_12503, class_2741.field_12508);
    }

    /** mirror: also swaps the left and right stair shapes */
    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 mirrored = super.method_9569(state, mirror);
        if (mirror == class_2415.field_11302) {
            return mirrored;
        }
        return mirrored.method_11657(class_2741.field_12503, switch (mirrored.method_11654(class_2741.field_12503)) {
            case field_12712 -> class_2778.field_12713;
            case field_12713 -> class_2778.field_12712;
            case field_12708 -> class_2778.field_12709;
            case field_12709 -> class_2778.field_12708;
            default -> class_2778.field_12710;
        });
    }
}
