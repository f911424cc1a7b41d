// Stand-in of Minecraft 1.20.1's DoorBlock (intermediary class_2323) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2323 extends class_2248 {
    public class_2323() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(class_2741.field_12533, class_2756.field_12607)
                .method_11657(class_2741.field_12520, class_2750.field_12588)
                .method_11657(class_2741.field_12537, false)
                .method_11657(class_2741.field_12484, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12533, class_2741.field_12520, class_2741.field_12537, class_2741.field_12484);
    }

    /** mirror: also swaps the hinge side */
    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 mirrored = super.method_9569(state, mirror);
        return mirror == class_2415.field_11302 ? mirrored : mirrored.method_28493(class_2741.field_12520);
    }
}
