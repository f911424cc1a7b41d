// Stand-in of Fabric Loader's loader for building and running the mod without the game: it reads every fabric.mod.json
// on the classpath (mod id, entrypoints, mixin configs), knows which mods are loaded and creates the entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Set<String> mods = new HashSet<>();
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    private final List<String> mixinConfigs = new ArrayList<>();

    /** Stand-in: loads the mods on the classpath, the game itself, Fabric and the named extra mods (e.g. "jei"). */
    public void standInLoad(String... extraMods) throws IOException {
        mods.clear();
        entrypoints.clear();
        mixinConfigs.clear();
        mods.addAll(List.of("minecraft", "java", "fabricloader", "fabric-api"));
        mods.addAll(Arrays.asList(extraMods));
        for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            mods.add(mod.get("id").getAsString());
            if (mod.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> e : mod.getAsJsonObject("entrypoints").entrySet()) {
                    for (JsonElement entry : e.getValue().getAsJsonArray()) {
                        // An object entry's adapter is ignored here, unlike Fabric Loader, which
                        // hands the value to the named language adapter.
                        String value = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                        entrypoints.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(value);
                    }
                }
            }
            if (mod.has("mixins")) {
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    // A mixin entry's environment is ignored, so server-only configs are applied
                    // too, unlike Fabric Loader on a client.
                    mixinConfigs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
    }

    /** Stand-in: the mixin config files the loaded mods name. */
    public List<String> standInMixinConfigs() {
        return mixinConfigs;
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String className : entrypoints.getOrDefault(key, List.of())) {
            try {
                // Each call makes new instances and a Class::member value fails, whereas Fabric
                // Loader creates each entrypoint once and accepts such references.
                Object instance = Class.forName(className).getDeclaredConstructor().newInstance();
                result.add(type.cast(instance));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create entrypoint " + key + " " + className, e);
            }
        }
        return result;
    }
}
