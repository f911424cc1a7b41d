// Stand-in of Minecraft 1.20.1's Text (intermediary class_2561) for building and running the mod without the game.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) {
        return class_5250.standInLiteral(string);
    }

    static class_5250 method_43471(String key) {
        return class_5250.standInTranslatable(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.standInTranslatable(key, args);
    }

    static class_5250 method_43473() {
        return class_5250.standInLiteral("");
    }

    @Override
    String getString();

    class_5250 method_27661();

    /**
     * Drops styles; 1.20.1 keeps each part's style.
     */
    default class_5481 method_30937() {
        String string = this.getString();
        return () -> string;
    }
}
