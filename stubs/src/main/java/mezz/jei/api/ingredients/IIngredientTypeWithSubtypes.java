// Stand-in of JEI's IIngredientTypeWithSubtypes (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
}
