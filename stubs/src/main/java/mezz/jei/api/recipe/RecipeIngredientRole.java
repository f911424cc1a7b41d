// Stand-in of JEI's RecipeIngredientRole (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
