// Stand-in of Minecraft 1.20.1's FenceGateBlock (intermediary class_2349) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2349 extends class_2383 {
    public class_2349() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12537, false)
                .method_11657(class_2741.field_12484, false)
                .method_11657(class_2741.field_12491, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(class_2741.field_12537, class_2741.field_12484, class_2741.field_12491);
    }
}
