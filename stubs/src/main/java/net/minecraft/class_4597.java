// Stand-in of Minecraft 1.20.1's VertexConsumerProvider (intermediary class_4597) for building and running the mod without
// the game. Its Immediate hands out a consumer that accepts vertices and keeps none, and draws nothing.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final class_287 field_20952 = new class_287(256);

        public class_4598() {
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Every layer gets this one buffer here; the game keeps separate buffers for some
            // layers.
            return this.field_20952;
        }

        public void method_22993() {
        }

        public void method_22994(class_1921 layer) {
        }
    }
}
