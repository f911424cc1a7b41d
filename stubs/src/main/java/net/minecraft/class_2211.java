// Stand-in of Minecraft 1.20.1's BambooBlock (intermediary class_2211) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2211 extends class_2248 {
    public class_2211() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12521, 0)
                .method_11657(class_2741.field_12549, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12521, class_2741.field_12549);
    }
}
