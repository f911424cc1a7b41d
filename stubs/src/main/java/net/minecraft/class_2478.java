// Stand-in of Minecraft 1.20.1's AbstractSignBlock (intermediary class_2478) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2478 extends class_2237 {
    public class_2478() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12532, 0)
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        // 1.20.1 puts rotation on SignBlock only, not here.
        builder.method_11667(class_2741.field_12532, class_2741.field_12508);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }
}
