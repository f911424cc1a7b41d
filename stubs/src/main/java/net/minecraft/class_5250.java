// Stand-in of Minecraft 1.20.1's MutableText (intermediary class_5250) for building and running the mod without the game:
// a literal or translatable content plus appended siblings, without styles. A translatable content is resolved through
// the language (class_1074) each time getString runs, with 1.20.1's rules: only %s, %n$s and %% are accepted, and any
// other format, a stray % or a missing argument shows the raw translation.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> field_39006 = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 standInLiteral(String string) {
        return new class_5250(string, null, null);
    }

    static class_5250 standInTranslatable(String key, Object[] args) {
        return new class_5250(null, key, args);
    }

    public class_5250 method_10852(class_2561 text) {
        this.field_39006.add(text);
        return this;
    }

    public class_5250 method_27693(String string) {
        return this.method_10852(class_2561.method_43470(string));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.field_39006.addAll(field_39006);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translated());
        for (class_2561 sibling : field_39006) out.append(sibling.getString());
        return out.toString();
    }

    private String translated() {
        String translation = class_1074.standInGet(key);
        StringBuilder out = new StringBuilder();
        try {
            Matcher matcher = ARG_FORMAT.matcher(translation);
            int next = 0;
            int end = 0;
            while (matcher.find(end)) {
                int start = matcher.start();
                if (start > end) out.append(plainPart(translation.substring(end, start)));
                String type = matcher.group(2);
                String whole = translation.substring(start, matcher.end());
                if ("%".equals(type) && "%%".equals(whole)) {
                    out.append('%');
                } else if ("s".equals(type)) {
                    String number = matcher.group(1);
                    out.append(arg(number != null ? Integer.parseInt(number) - 1 : next++));
                } else {
                    throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
                }
                end = matcher.end();
            }
            if (end < translation.length()) out.append(plainPart(translation.substring(end)));
            return out.toString();
        } catch (IllegalArgumentException e) {
            return translation;
        }
    }

    private static String plainPart(String part) {
        if (part.indexOf('%') != -1) throw new IllegalArgumentException();
        return part;
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) throw new IllegalArgumentException("Invalid index " + index + " for '" + key + "'");
        Object arg = args[index];
        if (arg instanceof class_2561 text) return text.getString();
        return arg == null ? "null" : arg.toString();
    }
}
