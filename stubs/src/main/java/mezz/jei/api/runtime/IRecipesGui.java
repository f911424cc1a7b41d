// Stand-in of JEI's IRecipesGui (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IFocus;

public interface IRecipesGui {
    <V> void show(IFocus<V> focus);
}
