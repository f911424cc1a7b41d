// Stand-in of Minecraft 1.20.1's ChestBlock (intermediary class_2281) for building and running the mod without the game:
// it adds the block-state properties below and sets their 1.20.1 defaults.
package net.minecraft;

public class class_2281 extends class_4739 {
    public class_2281() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(class_2741.field_12506, class_2745.field_12569)
                .method_11657(class_2741.field_12508, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(class_2741.field_12481, class_2741.field_12506, class_2741.field_12508);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    /** mirror: a left half of a double chest becomes a right half */
    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 mirrored = super.method_9569(state, mirror);
        class_2745 type = mirrored.method_11654(class_2741.field_12506);
        if (mirror == class_2415.field_11302 || type == class_2745.field_12569) {
            return mirrored;
        }
        return mirrored.method_11657(class_2741.field_12506, type == class_2745.field_12574 ? class_2745.field_12571 : class_2745.field_12574);
    }
}
