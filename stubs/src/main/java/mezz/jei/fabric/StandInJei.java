// Stand-in of JEI (another mod, not served here) for running the mod without it: when the launcher is told JEI is
// installed, it hands each "jei_mod_plugin" entrypoint a runtime whose recipes view prints what it was asked to show.
package mezz.jei.fabric;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class StandInJei implements IJeiRuntime, IRecipesGui, IJeiHelpers, IFocusFactory {
    private final class_310 client;

    private StandInJei(class_310 client) {
        this.client = client;
    }

    /** Called by the launcher once the player is in a world, as JEI hands over its runtime then. */
    public static void start(class_310 client) {
        StandInJei runtime = new StandInJei(client);
        for (IModPlugin plugin : FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin.class)) {
            plugin.onRuntimeAvailable(runtime);
        }
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IFocusFactory getFocusFactory() {
        return this;
    }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> ingredientType, V ingredient) {
        ITypedIngredient<V> typed = new Typed<>(ingredientType, ingredient);
        return new Focus<>(role, typed);
    }

    @Override
    public <V> void show(IFocus<V> focus) {
        Object value = focus.getTypedValue().getIngredient();
        String name = String.valueOf(value);
        if (value instanceof class_1799 stack) {
            name = stack.method_7909() instanceof class_1747 blockItem
                    ? String.valueOf(class_7923.field_41175.method_10221(blockItem.method_7711()))
                    : stack.method_7909().method_7876();
        }
        switch (focus.getRole()) {
            case OUTPUT -> client.standInPrint("jei: show recipes for " + name);
            case INPUT -> client.standInPrint("jei: show uses of " + name);
            default -> client.standInPrint("jei: show " + focus.getRole().name().toLowerCase() + " " + name);
        }
    }

    private record Typed<V>(IIngredientType<V> getType, V getIngredient) implements ITypedIngredient<V> {
    }

    private record Focus<V>(RecipeIngredientRole getRole, ITypedIngredient<V> getTypedValue) implements IFocus<V> {
    }
}
