// Stand-in of Minecraft 1.20.1's PointedDripstoneBlock (intermediary class_5689) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_5689 extends class_2248 {
    public class_5689() {
        method_9590(method_9564()
                .method_11657(class_2741.field_28062, class_2350.field_11036)
                .method_11657(class_2741.field_28063, class_5691.field_28065)
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_28062, class_2741.field_28063, class_2741.field_12508);
    }
}
