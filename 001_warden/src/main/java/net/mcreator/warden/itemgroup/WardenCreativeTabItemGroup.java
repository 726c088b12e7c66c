/*
 * Creates the mod's creative tab when elements are initialised and stores it in a static field.
 * The tab's icon is a stack of the holder item registered in the icon item class.
 */
package net.mcreator.warden.itemgroup;

import net.mcreator.warden.WardenModElements;
import net.mcreator.warden.item.AchievementcreativetabiconItem;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@WardenModElements.ModElement.Tag
public class WardenCreativeTabItemGroup extends WardenModElements.ModElement {
	/**
	 * Null until this element's initialisation runs.
	 */
	public static ItemGroup tab;
	public WardenCreativeTabItemGroup(WardenModElements instance) {
		super(instance, 7);
	}

	@Override
	public void initElements() {
		tab = new ItemGroup("tabwarden_creative_tab") {
			// These overrides exist only on the client distribution.
			@OnlyIn(Dist.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				// The holder field is read each time the icon is requested, so the item must
				// already be registered by then.
				return new ItemStack(AchievementcreativetabiconItem.block, (int) (1));
			}

			@OnlyIn(Dist.CLIENT)
			public boolean hasSearchBar() {
				return true;
			}
		}.func_78025_a("item_search.png");
	}
}
