// Stand-in of JEI's VanillaTypes (JEI API for 1.20.1) for building and running the mod without JEI.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class VanillaTypes {
    public static final IIngredientTypeWithSubtypes<class_1792, class_1799> ITEM_STACK = () -> class_1799.class;
}
