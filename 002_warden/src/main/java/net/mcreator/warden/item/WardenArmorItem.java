/*
 * Builds one armor material and registers a helmet and a chestplate made from it. Each item goes
 * into the shared element item list as a supplier, so the item is only built when that supplier is
 * called. The static fields are filled by Forge's object holder injection, keyed by the registry
 * names, and stay null until that injection runs.
 */
package net.mcreator.warden.item;

import java.util.function.Supplier;

import net.mcreator.warden.WardenModElements;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@WardenModElements.ModElement.Tag
public class WardenArmorItem extends WardenModElements.ModElement {
	@ObjectHolder("warden:warden_armor_helmet")
	public static final Item helmet = null;
	@ObjectHolder("warden:warden_armor_chestplate")
	public static final Item body = null;
	@ObjectHolder("warden:warden_armor_leggings")
	public static final Item legs = null;
	@ObjectHolder("warden:warden_armor_boots")
	public static final Item boots = null;
	public WardenArmorItem(WardenModElements instance) {
		super(instance, 2);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			public int func_200896_a(EquipmentSlotType slot) {
				// Durability for each slot. The array is indexed by the slot's armor index (feet,
				// legs, chest, head), so the helmet gets 11 × 125 = 1375 and the chestplate gets
				// 16 × 125 = 2000.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 125;
			}

			public int func_200902_b(EquipmentSlotType slot) {
				// Protection for each slot, using the same indexing: the helmet gets 42 and the
				// chestplate gets 46.
				return new int[]{42, 45, 46, 42}[slot.func_188454_b()];
			}

			public int func_200900_a() {
				return 9;
			}

			public SoundEvent func_200899_b() {
				// The equip sound is looked up by name in the Forge sound registry each time it is
				// requested.
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("ambient.cave"));
			}

			public Ingredient func_200898_c() {
				return Ingredient.field_193370_a;
			}

			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "warden_armor";
			}

			public float func_200901_e() {
				return 0F;
			}
		};
		// The anonymous subclass overrides only the texture path; the material supplies every
		// stat.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// Only the legs slot selects texture layer 2, so both the helmet and the
				// chestplate render from layer 1.
				return "warden:textures/models/armor/warden_armor_layer_" + ((slot == EquipmentSlotType.LEGS) ? "2" : "1") + ".png";
			}
		}.setRegistryName("warden_armor_helmet"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "warden:textures/models/armor/warden_armor_layer_" + ((slot == EquipmentSlotType.LEGS) ? "2" : "1") + ".png";
			}
		}.setRegistryName("warden_armor_chestplate"));
	}
}
