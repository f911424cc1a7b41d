// Stand-in of JEI's IJeiHelpers (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.helpers;

import mezz.jei.api.recipe.IFocusFactory;

public interface IJeiHelpers {
    IFocusFactory getFocusFactory();
}
