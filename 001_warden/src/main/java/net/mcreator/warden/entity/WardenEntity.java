/*
 * Registers a hostile mob with its spawn egg, world spawning, dungeon spawner entry and client
 * renderer, and defines the mob's behaviour and its box model. initElements builds the EntityType
 * into the static entity field and queues suppliers for it and the egg, so it must run before
 * init, the renderer registration or the packet constructor read that field. init then adds the
 * type to every registered biome's monster spawn list and to the dungeon mob table. On the client,
 * registerModels binds a MobRenderer that draws Modelcustom_model with a fixed texture, and
 * func_225597_a_ turns the model's limbs and head from the values passed to it.
 */
package net.mcreator.warden.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.function.Supplier;

import net.mcreator.warden.WardenModElements;
import net.mcreator.warden.itemgroup.WardenCreativeTabItemGroup;
import net.minecraft.block.Blocks;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.DungeonHooks;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

@WardenModElements.ModElement.Tag
public class WardenEntity extends WardenModElements.ModElement {
	/**
	 * Shared by every other member of this file. It stays null until initElements runs, so lambdas
	 * and constructors that read it must not be called before then.
	 */
	public static EntityType entity = null;
	public WardenEntity(WardenModElements instance) {
		super(instance, 1);
		// Registering on the mod event bus is what lets the @SubscribeEvent method registerModels
		// receive ModelRegistryEvent.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		// CustomEntity::new is passed twice. The first is for normal creation. The second is the
		// client factory that takes the spawn packet, which matches the packet constructor below
		// and the packet returned by func_213297_N.
		entity = (EntityType) EntityType.Builder.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER)
				.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new)
				.func_220321_a(1.3f, 2.6f).func_206830_a("warden").setRegistryName("warden");
		// Both are added as suppliers rather than values, so they yield whatever entity holds when
		// they are called. The type and the egg share the name warden, but each goes into its own
		// registry.
		elements.entities.add(() -> entity);
		elements.items.add(
				() -> new SpawnEggItem(entity, -16777216, -13369345, new Item.Properties().func_200916_a(WardenCreativeTabItemGroup.tab))
						.setRegistryName("warden"));
	}

	@Override
	public void init(FMLCommonSetupEvent event) {
		// Each biome in the Forge registry at common setup gets a monster spawn entry with weight
		// 4 and a group size of exactly 1.
		for (Biome biome : ForgeRegistries.BIOMES.getValues())
			biome.func_76747_a(EntityClassification.MONSTER).add(new Biome.SpawnListEntry(entity, 4, 1, 1));
		// Spawns are placed on the ground against the heightmap that ignores leaves, and each
		// spawn must also pass MonsterEntity::func_223324_d.
		EntitySpawnPlacementRegistry.func_209343_a(entity, EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, MonsterEntity::func_223324_d);
		// 180 is the weight this mob gets when dungeon spawners pick a mob.
		DungeonHooks.addDungeonMob(entity, 180);
	}

	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public void registerModels(ModelRegistryEvent event) {
		RenderingRegistry.registerEntityRenderingHandler(entity, renderManager -> {
			// 1.2f is the shadow radius. One model instance is created per renderer and reused for
			// every warden that renderer draws.
			return new MobRenderer(renderManager, new Modelcustom_model(), 1.2f) {
				@Override
				public ResourceLocation func_110775_a(Entity entity) {
					return new ResourceLocation("warden:textures/warden.png");
				}
			};
		});
	}
	public static class CustomEntity extends MonsterEntity {
		/**
		 * Client-side constructor chosen through setCustomClientFactory. It ignores the packet
		 * contents and uses the static type, which therefore must already be built.
		 */
		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(entity, world);
		}

		public CustomEntity(EntityType<CustomEntity> type, World world) {
			super(type, world);
			field_70728_aV = 400;
			func_94061_f(false);
		}

		@Override
		public IPacket<?> func_213297_N() {
			// Forge's spawning packet is what makes the client run the custom client factory for
			// this modded type.
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		@Override
		protected void func_184651_r() {
			super.func_184651_r();
			// Lower numbers win when movement goals conflict, so melee attack outranks wandering,
			// looking around, swimming and watching rabbits.
			this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 1.2, false));
			this.field_70714_bg.func_75776_a(2, new RandomWalkingGoal(this, 1.0));
			// Target goals go into a second selector. Retaliation (3) and hunting players (7) are
			// therefore ranked only against each other, not against the movement goals.
			this.field_70715_bh.func_75776_a(3, new HurtByTargetGoal(this, new Class[0]).func_220794_a(new Class[] { this.getClass() }));
            this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));
			this.field_70714_bg.func_75776_a(5, new SwimGoal(this));
			this.field_70714_bg.func_75776_a(6, new LookAtGoal(this, RabbitEntity.class, (float) 3));
			this.field_70715_bh.func_75776_a(7, new NearestAttackableTargetGoal(this, PlayerEntity.class, true, true));
		}

		@Override
		public CreatureAttribute func_70668_bt() {
			return CreatureAttribute.field_223223_b_;
		}

		@Override
		protected void func_213333_a(DamageSource p_213333_1_, int p_213333_2_, boolean p_213333_3_) {
			super.func_213333_a(p_213333_1_, p_213333_2_, p_213333_3_);
			// This runs after the inherited drops, so one single-item stack is added on top of
			// them each time the method is called.
			this.func_199701_a_(new ItemStack(Blocks.field_150484_ah, (int) (1)));
		}

		@Override
		public SoundEvent func_184639_G() {
			// Each call looks the sound up by name in the Forge sound registry. These strings must
			// match the names under which the mod's sounds are registered.
			return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("warden:idle_warden"));
		}

		@Override
		public SoundEvent func_184601_bQ(DamageSource ds) {
			return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("warden:roar_warden"));
		}

		@Override
		public SoundEvent func_184615_bR() {
			return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("warden:warden_angry"));
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			// Each of these three attributes is set only if the inherited set already contains it;
			// a missing one is skipped without error.
			if (this.func_110148_a(SharedMonsterAttributes.field_111263_d) != null)
				this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3);
			if (this.func_110148_a(SharedMonsterAttributes.field_111267_a) != null)
				this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(450);
			if (this.func_110148_a(SharedMonsterAttributes.field_188791_g) != null)
				this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(60);
			// Unlike the others, this attribute is registered when absent. That guarantees the
			// unconditional set on the next line never dereferences null.
			if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) == null)
				this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
			this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(63);
		}
	}

	public static class Modelcustom_model extends EntityModel<Entity> {
		private final ModelRenderer head;
		private final ModelRenderer jaw;
		private final ModelRenderer body;
		private final ModelRenderer rotation;
		private final ModelRenderer warden;
		private final ModelRenderer warden_right_leg;
		private final ModelRenderer warden_left_leg;
		private final ModelRenderer warden_left_arm;
		private final ModelRenderer warden_right_arm;
		private final ModelRenderer warden_body;
		private final ModelRenderer warden_head;
		private final ModelRenderer left_horn2;
		private final ModelRenderer right_horn;
		private final ModelRenderer leg1;
		private final ModelRenderer leg2;
		private final ModelRenderer leg3;
		private final ModelRenderer leg4;
		private final ModelRenderer neck;

		public Modelcustom_model() {
			field_78090_t = 128;
			field_78089_u = 64;

			head = new ModelRenderer(this);
			head.func_78793_a(0.0F, 10.0F, -10.0F);
			jaw = new ModelRenderer(this);
			jaw.func_78793_a(0.0F, 8.0F, -8.0F);
			body = new ModelRenderer(this);
			body.func_78793_a(0.0F, 1.0F, 3.5F);

			rotation = new ModelRenderer(this);
			rotation.func_78793_a(0.0F, 0.0F, 0.0F);
			// rotation and warden turn by +1.5708 and −1.5708 radians (about ±90°) on x. The two
			// turns cancel, so the warden parts end up upright under body's pivot at (0, 1, 3.5).
			body.func_78792_a(rotation);
			setRotationAngle(rotation, 1.5708F, 0.0F, 0.0F);

			warden = new ModelRenderer(this);
			warden.func_78793_a(0.0F, -4.0F, 8.0F);
			rotation.func_78792_a(warden);
			setRotationAngle(warden, -1.5708F, 0.0F, 0.0F);

			warden_right_leg = new ModelRenderer(this);
			warden_right_leg.func_78793_a(-6.0F, 18.0F, 0.0F);
			warden.func_78792_a(warden_right_leg);
			// Legs pivot at x ±6 with boxes from −3 to 3, so they span x 3..9 and −9..−3, directly
			// under the torso. They start at y 18, where the torso ends.
			warden_right_leg.func_78784_a(58, 36).func_228303_a_(-3.0F, 0.0F, -3.0F, 6.0F, 13.0F, 6.0F, 0.0F, false);

			warden_left_leg = new ModelRenderer(this);
			warden_left_leg.func_78793_a(6.0F, 18.0F, 0.0F);
			warden.func_78792_a(warden_left_leg);
			warden_left_leg.func_78784_a(82, 36).func_228303_a_(-3.0F, 0.0F, -3.0F, 6.0F, 13.0F, 6.0F, 0.0F, false);

			warden_left_arm = new ModelRenderer(this);
			warden_left_arm.func_78793_a(11.0F, 2.0F, 0.0F);
			warden.func_78792_a(warden_left_arm);
			// Arm boxes are offset outward from their pivots at ±11. The left arm spans x 9..17
			// and the right −17..−9, so each starts at the torso's side edge at ±9.
			warden_left_arm.func_78784_a(84, 0).func_228303_a_(-2.0F, -4.0F, -4.0F, 8.0F, 28.0F, 8.0F, 0.0F, false);

			warden_right_arm = new ModelRenderer(this);
			warden_right_arm.func_78793_a(-11.0F, 2.0F, 0.0F);
			warden.func_78792_a(warden_right_arm);
			warden_right_arm.func_78784_a(52, 0).func_228303_a_(-6.0F, -4.0F, -4.0F, 8.0F, 28.0F, 8.0F, 0.0F, false);

			warden_body = new ModelRenderer(this);
			warden_body.func_78793_a(0.0F, 31.0F, 0.0F);
			warden.func_78792_a(warden_body);
			// Pivot 31 plus a box start of −33 puts the torso at y −2..18 relative to warden,
			// between the head above and the legs below.
			warden_body.func_78784_a(0, 26).func_228303_a_(-9.0F, -33.0F, -5.0F, 18.0F, 20.0F, 11.0F, 0.0F, false);

			warden_head = new ModelRenderer(this);
			warden_head.func_78793_a(0.0F, -2.0F, 0.0F);
			warden.func_78792_a(warden_head);
			// The head box spans y −16..0 from its pivot at −2, so its bottom meets the torso top
			// at y −2.
			warden_head.func_78784_a(0, 0).func_228303_a_(-8.0F, -16.0F, -5.0F, 16.0F, 16.0F, 10.0F, 0.0F, false);

			left_horn2 = new ModelRenderer(this);
			left_horn2.func_78793_a(8.0F, -10.0F, 0.0F);
			warden_head.func_78792_a(left_horn2);
			// The horns are zero-depth planes hung at the head's side edges, x ±8. They are
			// children of warden_head, so they follow its yaw and pitch.
			left_horn2.func_78784_a(106, 46).func_228303_a_(0.0F, -9.0F, 0.0F, 10.0F, 10.0F, 0.0F, 0.0F, false);

			right_horn = new ModelRenderer(this);
			right_horn.func_78793_a(-8.0F, -10.0F, 0.0F);
			warden_head.func_78792_a(right_horn);
			right_horn.func_78784_a(106, 36).func_228303_a_(-10.0F, -9.0F, 0.0F, 10.0F, 10.0F, 0.0F, 0.0F, false);

			leg1 = new ModelRenderer(this);
			leg1.func_78793_a(8.0F, -13.0F, 21.0F);

			leg2 = new ModelRenderer(this);
			leg2.func_78793_a(-8.0F, -13.0F, 21.0F);

			leg3 = new ModelRenderer(this);
			leg3.func_78793_a(8.0F, -13.0F, -3.5F);

			leg4 = new ModelRenderer(this);
			leg4.func_78793_a(-8.0F, -13.0F, -3.5F);

			neck = new ModelRenderer(this);
			neck.func_78793_a(0.0F, -6.0F, 8.0F);

		}

		@Override
		public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green,
				float blue, float alpha) {
			// Only these root parts are drawn directly. The warden limbs, torso, head and horns
			// are reached through body's child chain, so a new part must hang under one of these
			// roots to appear.
			head.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			jaw.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			body.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			leg1.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			leg2.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			leg3.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			leg4.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
			neck.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
		}

		/**
		 * Writes all three rotation fields directly. Within this file it is called only during
		 * construction, for the fixed turns of rotation and warden; the animation writes the
		 * fields itself.
		 */
		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}

		@Override
		public void func_225597_a_(Entity e, float f, float f1, float f2, float f3, float f4) {
			// The right arm adds π to its argument to offset it from the left arm, and the left
			// leg is multiplied by −1 against the right leg. Arms scale f by 0.6662 while legs use
			// f unchanged. Every limb's value is multiplied by f1, so an f1 of 0 leaves all four
			// at rotation 0.
			this.warden_right_arm.field_78795_f = MathHelper.func_76134_b(f * 0.6662F + (float) Math.PI) * f1;
			this.warden_right_leg.field_78795_f = MathHelper.func_76134_b((float) (f * 1F)) * 1F * f1;
			this.warden_left_leg.field_78795_f = MathHelper.func_76134_b((float) (f * 1F)) * -1F * f1;
			this.warden_left_arm.field_78795_f = MathHelper.func_76134_b(f * 0.6662F) * f1;
			// Dividing by 180/π converts degrees to radians; for example, 90 becomes about 1.5708.
			// f3 drives the head's y field and f4 its x field.
			this.warden_head.field_78796_g = f3 / (180F / (float) Math.PI);
			this.warden_head.field_78795_f = f4 / (180F / (float) Math.PI);
		}
	}
}
