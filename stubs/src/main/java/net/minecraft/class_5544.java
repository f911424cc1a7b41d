// Stand-in of Minecraft 1.20.1's CandleBlock (intermediary class_5544) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_5544 extends class_5540 {
    public class_5544() {
        method_9590(method_9564()
                .method_11657(class_2741.field_27220, 1)
                .method_11657(class_2741.field_12548, false)
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(class_2741.field_27220, class_2741.field_12548, class_2741.field_12508);
    }
}
