// Stand-in of Minecraft 1.20.1's I18n (intermediary class_1074) for building and running the mod without the game.
// The language is every assets/<namespace>/lang/en_us.json found on the classpath for the namespaces below, read once;
// as 1.20.1's Language does on loading, %d, %f, %.2f and %n$d in a value become %s and %n$s. The game's own block and
// item names are not shipped with the stand-in: a missing block.minecraft.* or item.minecraft.* key gets a name made from
// the id ("block.minecraft.red_wool" gives "Red Wool").
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1074 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Language");
    private static final String[] NAMESPACES = {"blockpalettestudio"};
    private static final Pattern TOKEN_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static Map<String, String> language;

    public static String method_4662(String key, Object... args) {
        String value = standInGet(key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }

    public static boolean method_4663(String key) {
        return standInLanguage().containsKey(key);
    }

    /** Stand-in of Language.get(key): the key's value, or the key itself when the language has none. */
    static String standInGet(String key) {
        String value = standInLanguage().get(key);
        if (value != null) return value;
        if (!key.startsWith("block.minecraft.") && !key.startsWith("item.minecraft.")) return key;
        StringBuilder name = new StringBuilder();
        for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
            if (!word.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    private static synchronized Map<String, String> standInLanguage() {
        if (language != null) return language;
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_1074.class.getClassLoader();
        for (String namespace : NAMESPACES) {
            try {
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            map.put(entry.getKey(), TOKEN_PATTERN.matcher(entry.getValue().getAsString()).replaceAll("%$1s"));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Could not read the {} language file", namespace, e);
            }
        }
        language = map;
        return map;
    }
}
