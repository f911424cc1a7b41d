// Stand-in of Minecraft 1.20.1's Sprite (intermediary class_1058) for building and running the mod without the game:
// a texture on an atlas; the stand-in gives each sprite the whole of its own small atlas.
package net.minecraft;

public class class_1058 {
    private final class_7764 contents;

    public class_1058(class_2960 atlasId, class_7764 contents) {
        this.contents = contents;
    }

    /** getContents */
    public class_7764 method_45851() {
        return contents;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{contents='" + contents + "', u0=0.0, u1=1.0, v0=0.0, v1=1.0}";
    }
}
