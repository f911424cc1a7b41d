// Stand-in of JEI's ITypedIngredient (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    IIngredientType<T> getType();

    T getIngredient();
}
