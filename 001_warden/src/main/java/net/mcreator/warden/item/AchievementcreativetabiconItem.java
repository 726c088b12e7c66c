/*
 * Registers a pickaxe-based item that exists only to serve as the warden creative tab's icon. Its
 * tier is an anonymous implementation returning fixed constants. Forge then injects the registered
 * instance into the static holder field, where the tab class reads it.
 */
package net.mcreator.warden.item;

import java.util.function.Supplier;

import net.mcreator.warden.WardenModElements;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@WardenModElements.ModElement.Tag
public class AchievementcreativetabiconItem extends WardenModElements.ModElement {
	/**
	 * Forge fills this field after registration with the item whose id matches the registry name
	 * set below. It reads as null until then.
	 */
	@ObjectHolder("warden:achievementcreativetabicon")
	public static final Item block = null;
	public AchievementcreativetabiconItem(WardenModElements instance) {
		super(instance, 6);
	}

	@Override
	public void initElements() {
		// Only a supplier is added, so the item is created when the element list is consumed. The
		// registry name must stay equal to the holder path, or the field stays null.
		elements.items.add(() -> new PickaxeItem(new IItemTier() {
			public int func_200926_a() {
				return 100;
			}

			public float func_200928_b() {
				return 0f;
			}

			public float func_200929_c() {
				return -2f;
			}

			public int func_200925_d() {
				return 0;
			}

			public int func_200927_e() {
				return 0;
			}

			public Ingredient func_200924_f() {
				return Ingredient.field_193370_a;
			}
		}, 1, -4f, new Item.Properties().func_200916_a(null)) {
		}.setRegistryName("achievementcreativetabicon"));
	}
}
