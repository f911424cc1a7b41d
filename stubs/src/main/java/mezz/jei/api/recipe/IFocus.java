// Stand-in of JEI's IFocus (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocus<V> {
    ITypedIngredient<V> getTypedValue();

    RecipeIngredientRole getRole();
}
