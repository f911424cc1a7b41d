// Stand-in of Minecraft 1.20.1's TextRenderer (intermediary class_327) for building and running the mod without the game:
// a plain fixed-width font, every character 6 pixels wide and lines 9 pixels high (class_332 draws it).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    static final int ADVANCE = 6;

    public final int field_2000 = 9;

    public class_327() {
    }

    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    public String method_27523(String text, int width) {
        int count = Math.min(text.codePointCount(0, text.length()), Math.max(0, width) / ADVANCE);
        return text.substring(0, text.offsetByCodePoints(0, count));
    }

    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int perLine = Math.max(1, width / ADVANCE);
        for (String rest : text.getString().split("\n", -1)) {
            while (rest.codePointCount(0, rest.length()) > perLine) {
                int cut = rest.offsetByCodePoints(0, perLine);
                int space = rest.lastIndexOf(' ', cut);
                int lineEnd = space > 0 ? space : cut;
                lines.add(line(rest.substring(0, lineEnd)));
                rest = rest.substring(space > 0 ? space + 1 : cut);
            }
            lines.add(line(rest));
        }
        return lines;
    }

    private static class_5481 line(String string) {
        return () -> string;
    }
}
