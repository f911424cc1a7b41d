// Stand-in of JEI's IIngredientType (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
