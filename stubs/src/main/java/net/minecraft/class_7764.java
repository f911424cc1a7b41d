// Stand-in of Minecraft 1.20.1's SpriteContents (intermediary class_7764) for building and running the mod without the
// game: a sprite's id, size and images. field_40540 (mipmapLevelsImages) is the class_1011[] of mip levels that
// ColorAnalyzer finds by reflection; level 0 is the full-size image.
package net.minecraft;

public class class_7764 implements AutoCloseable {
    private final class_2960 field_40536;
    private final int field_40537;
    private final int field_40538;
    private class_1011[] field_40540;

    public class_7764(class_2960 id, class_1011 image) {
        this.field_40536 = id;
        this.field_40537 = image.method_4307();
        this.field_40538 = image.method_4323();
        this.field_40540 = new class_1011[] {image};
    }

    /** getId */
    public class_2960 method_45816() {
        return field_40536;
    }

    /** getWidth */
    public int method_45807() {
        return field_40537;
    }

    /** getHeight */
    public int method_45815() {
        return field_40538;
    }

    @Override
    public void close() {
        for (class_1011 image : field_40540) {
            image.close();
        }
    }

    @Override
    public String toString() {
        return "SpriteContents{name=" + field_40536 + ", frameCount=1, height=" + field_40538 + ", width=" + field_40537 + "}";
    }
}
