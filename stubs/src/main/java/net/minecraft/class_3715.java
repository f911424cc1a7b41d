// Stand-in of Minecraft 1.20.1's LecternBlock (intermediary class_3715) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_3715 extends class_2237 {
    public class_3715() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(class_2741.field_12484, false)
                .method_11657(class_2741.field_17393, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(class_2741.field_12481, class_2741.field_12484, class_2741.field_17393);
    }
}
