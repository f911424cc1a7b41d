// Stand-in of the mixin part of Fabric Loader for the host stand-in: reads the mods' mixin configs and hands each listed
// mixin that targets the stand-in Keyboard (class_309) to it, which runs its @Inject handlers. No bytecode is changed.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_310;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

final class StandInMixins {
    static void apply(class_310 client, String configName) throws IOException, ReflectiveOperationException {
        JsonObject config;
        try (Reader reader = new InputStreamReader(resource(configName), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        // Only these two lists are read and any config plugin is ignored, unlike Mixin, which lets
        // a plugin skip mixins; the server list is left out, as Mixin applies it only on a
        // dedicated server.
        for (String list : new String[] {"mixins", "client"}) {
            if (!config.has(list)) continue;
            for (JsonElement name : config.getAsJsonArray(list)) {
                String className = pkg + "." + name.getAsString();
                if (targets(className).contains("net/minecraft/class_309")) {
                    client.field_1774.standInApplyMixin(Class.forName(className));
                }
            }
        }
    }

    /** The targets of a class's @Mixin annotation (it has class retention, so it is read from the class file). */
    private static List<String> targets(String className) throws IOException {
        List<String> targets = new ArrayList<>();
        List<AnnotationNode> annotations = readClass(className.replace('.', '/') + ".class").invisibleAnnotations;
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || annotation.values == null) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                String key = (String) annotation.values.get(i);
                if (!key.equals("value") && !key.equals("targets")) continue;
                for (Object target : (List<?>) annotation.values.get(i + 1)) {
                    targets.add(target instanceof Type type ? type.getInternalName() : ((String) target).replace('.', '/'));
                }
            }
        }
        return targets;
    }

    static ClassNode readClass(String resourceName) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(resourceName)) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        return node;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StandInMixins.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IOException("not on the classpath: " + name);
        return in;
    }
}
