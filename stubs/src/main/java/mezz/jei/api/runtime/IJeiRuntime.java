// Stand-in of JEI's IJeiRuntime (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public interface IJeiRuntime {
    IRecipesGui getRecipesGui();

    IJeiHelpers getJeiHelpers();
}
