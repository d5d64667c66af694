// Stand-in for Minecraft's Item: its use on a block and its name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    /**
     * Properties are ignored, so stack size and durability are not kept.
     */
    public Item(Properties properties) {
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
