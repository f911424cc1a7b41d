package com.example.blockfinder.fabric.mixin;

import net.minecraft.class_1011;
import net.minecraft.class_7764;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Sprite piksellerine erişmek için {@link class_7764} sınıfının byMipLevel alanına erişim.
 */
@Mixin(class_7764.class)
public interface SpriteContentsAccessor {
    @Accessor("field_40540")
    class_1011[] getByMipLevel();
}
