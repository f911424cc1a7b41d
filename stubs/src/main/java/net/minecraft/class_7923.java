// Stand-in of Minecraft 1.20.1's Registries (intermediary class_7923) for building and running the mod without the
// game: the block registry, filled from the data list standin-blocks.tsv on the classpath (see that file for its
// columns). Each block gets its item (a class_1747), or the air item when the list marks it with "-".
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the registry once, at class initialisation, in two passes: each row's class is created
 * through its no-argument constructor and registered, then, once air is found in the registry,
 * each block gets its id, colour and item.
 */
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = loadBlocks();

    private record Entry(class_2960 id, class_2248 block, int rgb, boolean hasItem) {
    }

    private static class_7922<class_2248> loadBlocks() {
        class_7922<class_2248> registry = new class_7922<>(new class_2960("minecraft", "air"));
        List<Entry> entries = new ArrayList<>();
        try (InputStream in = class_7923.class.getResourceAsStream("/standin-blocks.tsv")) {
            if (in == null) {
                throw new IllegalStateException("standin-blocks.tsv is missing from the classpath");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                if (cols.length < 3 || cols.length > 4) {
                    throw new IllegalStateException("standin-blocks.tsv line " + number + ": expected 3 or 4 columns");
                }
                class_2960 id = new class_2960(cols[0]);
                class_2248 block = (class_2248) Class.forName("net.minecraft." + cols[1]).getDeclaredConstructor().newInstance();
                registry.standInRegister(id, block);
                entries.add(new Entry(id, block, Integer.parseInt(cols[2], 16), !(cols.length == 4 && cols[3].equals("-"))));
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot load the stand-in block list standin-blocks.tsv: " + e, e);
        }
        class_2248 air = registry.method_10223(registry.method_10137());
        if (air == null) {
            throw new IllegalStateException("standin-blocks.tsv has no minecraft:air");
        }
        class_1792 airItem = new class_1747(air);
        for (Entry e : entries) {
            e.block().standInRegister(e.id(), e.rgb(), e.block() == air ? airItem : e.hasItem() ? new class_1747(e.block()) : airItem);
        }
        return registry;
    }
}
