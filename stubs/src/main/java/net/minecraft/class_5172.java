// Stand-in of Minecraft 1.20.1's ChainBlock (intermediary class_5172) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_5172 extends class_2465 {
    public class_5172() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(class_2741.field_12508);
    }
}
