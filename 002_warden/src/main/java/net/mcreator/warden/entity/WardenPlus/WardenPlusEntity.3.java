package net.mcreator.warden.entity.WardenPlus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.warden.Config.AdaptationConfigManager;
import net.mcreator.warden.WardenMod;
import net.mcreator.warden.init.WardenModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.NotNull;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
	private final ServerBossEvent bossInfo = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.PROGRESS);
	private float otherResistance = 1.0F;
	private float InvulnerableTiem = 0f;
	private int teleportCooldown = 0;
	private int voidFieldCooldown = 0;
	private boolean voidFieldActive = false;
	private int vortexCooldown = 0;
	private BlockPos vortexCenter = null;
	private int timeWarpCooldown = 0;
	private final List<BlockPos> voidFieldPositions = new ArrayList<>();
	private static final EntityDataAccessor<Float> CUSTOM_HEALTH = SynchedEntityData.m_135353_(WardenPlusEntity.class, EntityDataSerializers.f_135029_);
	private final Map<ResourceKey<DamageType>, Float> damageResistances = new HashMap<>();

	private int phase = 1;
	private boolean isTransforming = false;
	private int transformationTimer = 0;

	private static WardenPlusListManager List;

	public float RealHealth = 0.0F;

	// 初始化所有伤害类型的阻力
	private void initDamageResistances() {
		addDamageResistance(DamageTypes.f_268631_);
		addDamageResistance(DamageTypes.f_268468_);
		addDamageResistance(DamageTypes.f_268546_);
		addDamageResistance(DamageTypes.f_268434_);
		addDamageResistance(DamageTypes.f_268612_);
		addDamageResistance(DamageTypes.f_268613_);
		addDamageResistance(DamageTypes.f_268722_);
		addDamageResistance(DamageTypes.f_268441_);
		addDamageResistance(DamageTypes.f_268585_);
		addDamageResistance(DamageTypes.f_268671_);
		addDamageResistance(DamageTypes.f_268576_);
		addDamageResistance(DamageTypes.f_268433_);
		addDamageResistance(DamageTypes.f_268493_);
		addDamageResistance(DamageTypes.f_268444_);
		addDamageResistance(DamageTypes.f_268669_);
		addDamageResistance(DamageTypes.f_268659_);
		addDamageResistance(DamageTypes.f_268526_);
		addDamageResistance(DamageTypes.f_268513_);
		addDamageResistance(DamageTypes.f_268566_);
		addDamageResistance(DamageTypes.f_268511_);
		addDamageResistance(DamageTypes.f_268464_);
		addDamageResistance(DamageTypes.f_268739_);
		addDamageResistance(DamageTypes.f_268714_);
		addDamageResistance(DamageTypes.f_268534_);
		addDamageResistance(DamageTypes.f_268425_);
		addDamageResistance(DamageTypes.f_268684_);
		addDamageResistance(DamageTypes.f_268428_);
		addDamageResistance(DamageTypes.f_268515_);
		addDamageResistance(DamageTypes.f_268530_);
		addDamageResistance(DamageTypes.f_268641_);
		addDamageResistance(DamageTypes.f_268440_);
		addDamageResistance(DamageTypes.f_268450_);
		addDamageResistance(DamageTypes.f_268448_);
		addDamageResistance(DamageTypes.f_268565_);
		addDamageResistance(DamageTypes.f_268679_);
		addDamageResistance(DamageTypes.f_268650_);
		addDamageResistance(DamageTypes.f_286973_);
		addDamageResistance(DamageTypes.f_268469_);
		addDamageResistance(DamageTypes.f_268656_);
		addDamageResistance(DamageTypes.f_268752_);
	}

	// 辅助方法：添加伤害类型阻力
	private void addDamageResistance(ResourceKey<DamageType> damageType) {
		damageResistances.put(damageType, 1.0f);
	}

	@Override
	public boolean m_6469_(@NotNull DamageSource damageSource, float amount) {
		// This returns before any lookup, so hits turned away here do not wear resistances down.
		if (this.m_20147_()) {
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("WardenPlus is Invulnerable and InvulnerableTime = " + InvulnerableTiem);
			}
			return false;
		}
		if (!AdaptationConfigManager.isEnabled()) {
			// With adaptation off, the raw amount goes to RealHealth and to super. There is no
			// cap, no non-player multiplier and no timer reset.
			return handleDamageWithoutAdaptation(damageSource, amount);
		}
		ResourceKey<DamageType> matchedType = null;
		// The map is a HashMap, so keys are tried in hash order, not in the order they were added.
		// If a source matches several keys, only the first one found adapts.
		for (ResourceKey<DamageType> damageType : damageResistances.keySet()) {
			if (damageSource.m_276093_(damageType)) {
				matchedType = damageType;
				break;
			}
		}
		// 应用适应机制
		float resistance;
		if (matchedType != null) {
			resistance = damageResistances.get(matchedType);

			// 应用适应机制
			float adaptationSpeed = AdaptationConfigManager.getAdaptationSpeed();
			float minResistance = AdaptationConfigManager.getMinResistance();

			// Resistance drops before it is used, so even the first hit of a type is reduced. With
			// a speed of 0.1 and a minimum of 0.2, the factor goes 0.9, 0.8, and so on, and stays
			// at about 0.2 from the eighth hit on.
			resistance = Math.max(minResistance, resistance - adaptationSpeed);
			damageResistances.put(matchedType, resistance);

			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Adaptation applied to " + matchedType.m_135782_() +
						": new resistance = " + resistance);
			}
		} else {
			// 未知伤害类型，使用默认阻力
			resistance = otherResistance;

			// 应用适应机制
			float adaptationSpeed = AdaptationConfigManager.getAdaptationSpeed();
			float minResistance = AdaptationConfigManager.getMinResistance();
			// Every type that is not in the map shares this one pooled value, so a hit from any
			// unlisted type also lowers the factor for all the other unlisted types.
			otherResistance = Math.max(minResistance, otherResistance - adaptationSpeed);
			resistance = otherResistance;

			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Adaptation applied to unknown damage type: new resistance = " + resistance);
			}
		}

		// 计算实际伤害
		float actualDamage = amount * resistance;
		// This is reached when the amount is zero or less, or when the minimum resistance lets the
		// factor reach zero. The super call is then skipped entirely.
		if (actualDamage <= 0) {
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Damage fully resisted: " + amount + " -> " + actualDamage);
			}
			return false;
		}


		// This caps each hit at one fiftieth of m_21233_(). For a value of 1000 the cap is 20,
		// whatever the amount or resistance.
		if(actualDamage >= this.m_21233_()/50.0f) {
			actualDamage = this.m_21233_()/50.0f;
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Limit damage!");
			}
		}

		// 应用真实伤害到RealHealth
		if (!m_20147_()) {
			if (!(damageSource.m_7639_() instanceof Player)) {
				if (AdaptationConfigManager.isDebugEnabled()){
					if (m_9236_().m_5776_()) {
						System.out.println("DoubleDamage: " + actualDamage);
					}
				}
				// The multiplier is applied after the cap, so damage from a non-player source can
				// go past m_21233_()/50. A null m_7639_() is not a Player, so it is multiplied as
				// well.
				actualDamage *= (float) AdaptationConfigManager.damageMultiplier;
			}

			// The timer is set before RealHealth is lowered, using the configured value on every
			// hit that gets through.
			setInvulnerableTime((float) AdaptationConfigManager.invulnerableTime);
			setRealHealth(getRealHealth() - actualDamage);

			// 同步健康值到客户端
			this.f_19804_.m_135381_(CUSTOM_HEALTH, Math.max(0.0F, this.m_21223_() - actualDamage));

			if (AdaptationConfigManager.isDebugEnabled()) {
				if (m_9236_().m_5776_()) {
					System.out.println("Damage applied: " + amount + " * " + resistance + "= " + actualDamage);
				}
				if (m_9236_().m_5776_()) {
					System.out.println("New RealHealth: " + getRealHealth());
				}
			}
		}

		// 调用父类方法
		return super.m_6469_(damageSource, actualDamage);
	}

	@Override
	@NotNull
	public void m_141960_(EntityInLevelCallback entityInLevelCallback) {
		if (entityInLevelCallback == EntityInLevelCallback.f_156799_)
			return;
		super.m_141960_(entityInLevelCallback);
	}

	// 不启用适应机制时的伤害处理
	private boolean handleDamageWithoutAdaptation(DamageSource damageSource, float amount) {
		// 直接应用伤害到RealHealth

		float actualDamage = amount; // 不应用阻力

		// 应用真实伤害到RealHealth
		setRealHealth(getRealHealth() - actualDamage);

		// 同步健康值到客户端
		this.f_19804_.m_135381_(CUSTOM_HEALTH, Math.max(0.0F, this.m_21223_() - actualDamage));

		// 调用父类方法
		return super.m_6469_(damageSource, actualDamage);
	}

	// 重置所有阻力
	public void resetAllResistances() {
		// put() on keys that already exist does not change the map's structure, so it is allowed
		// while iterating keySet().
		for (ResourceKey<DamageType> damageType : damageResistances.keySet()) {
			damageResistances.put(damageType, 1.0f);
		}
		otherResistance = 1.0f;
		if (AdaptationConfigManager.isDebugEnabled()) {
			System.out.println("All resistances reset to 1.0");
		}
	}

	// 获取特定伤害类型的阻力
	public float getResistance(ResourceKey<DamageType> damageType) {
		// Types that are not in the map report the shared pooled value.
		return damageResistances.getOrDefault(damageType, otherResistance);
	}

	// 设置特定伤害类型的阻力
	public void setResistance(ResourceKey<DamageType> damageType, float resistance) {
		float minResistance = AdaptationConfigManager.getMinResistance();
		// This clamps to [minResistance, 1.0]. A key that is not yet present gets added, and from
		// then on it matches in the damage lookup.
		float clampedResistance = Mth.m_14036_(resistance, minResistance, 1.0f);
		damageResistances.put(damageType, clampedResistance);
		if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
			System.out.println("Resistance set for " + damageType.m_135782_() + ": " + clampedResistance);
		}
	}

	@Override
	@NotNull
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public double m_6049_() {
		return -0.35D;
	}

	public static void init() {
		SpawnPlacements.m_21754_(WardenModEntities.WARDEN_PLUS.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			// Spawning is limited to these four biomes. Any other biome is rejected before the
			// other checks.
			boolean isOuterEnd = world.m_204166_(pos).m_203565_(Biomes.f_48164_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48163_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48162_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48165_);
			if (!(isOuterEnd)) return false;
			// Spawning needs a non-peaceful difficulty, the two checks to pass, and a 0.1% roll;
			// the roll is drawn only if the rest pass.
			return world.m_46791_() != Difficulty.PEACEFUL && m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random) && random.m_188501_() < 0.001f;

		});
	}

	@Override
	public void m_6457_(@NotNull ServerPlayer player) {
		super.m_6457_(player);
		this.bossInfo.m_6543_(player);
	}

	@Override
	public void m_6452_(@NotNull ServerPlayer player) {
		super.m_6452_(player);
		this.bossInfo.m_6539_(player);
	}

	@Override
	public void m_147240_(double strength, double x, double z) {
	}

	public boolean m_6094_() {
		return false;
	}

	public void m_7334_(@NotNull Entity entity) {
	}

	public void m_6123_(@NotNull Player player) {
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		// 过渡动画处理
		if (isTransforming) {
			transformationTimer--;

			// 过渡期间停止移动并设为无敌
			this.m_20334_(0, 0, 0);
			this.m_20331_(true);


			return;
		}
		// Both skill rolls fall on ticks that are multiples of 600, so both can fire on the same
		// tick.
		if (phase == 2 && this.f_19797_ % 300 == 0 && this.f_19796_.m_188501_() < 0.3f) {
			int skillChoice = this.f_19796_.m_188503_(4);
			System.err.println(31);
			switch (skillChoice) {
				case 0 -> performHeavenlyPillar();
				case 1 -> performThunderDominion();
				case 2 -> performCelestialRain();
				case 3 -> performOceanWrath();

			}
		}
		if (phase == 2) {
			// The bar shows RealHealth over m_21233_(), for example 500 / 1000 gives 0.5.
			bossInfo.m_142711_(this.RealHealth/this.m_21233_());

			if (this.f_19797_ % 200 == 0 && this.f_19796_.m_188501_() < 0.4f) {
				int skillChoice = this.f_19796_.m_188503_(3);
				System.err.println(32);
				switch (skillChoice) {
					case 0 -> performVoidNova2();
					case 1 -> performStarfallCataclysm();
					case 2 -> performVoidTide();
					case 3 -> performBigBang();
					case 4 -> performQuantumEntanglement();
					case 5 -> performSpacetimeFracture();
				}
			}

			if (this.f_19797_ % 2 == 0) {
				spawnPhaseTwoAura();
			}
		}else bossInfo.m_142711_(this.RealHealth/this.m_21233_());

		// 更新Boss栏
		bossInfo.m_142711_(this.RealHealth/this.m_21233_());

		if (teleportCooldown > 0) {
			teleportCooldown--;
		}

		activateVoidField();
		updateVoidField();
		// 时间扭曲技能
		performTimeWarp();

		// 重力漩涡技能
		createGravityVortex();
		updateGravityVortex();

		// 传送逻辑
		if (teleportCooldown <= 0) {
			// 确保有目标
			LivingEntity target = this.m_5448_();
			if (target == null || !target.m_6084_()) {
				// 尝试找到最近的有效目标
				target = findNearestTarget();
				if (target != null) {
					this.m_6710_(target);
				}
			}

			// A teleport happens only past 5 blocks. The 40-tick cooldown is set only after a
			// teleport, so with no far target this check runs every tick.
			if (target != null && this.m_20270_(target) > 5.0D) {
				teleportToTarget(target);
				teleportCooldown = 40;
			}
		}

	}

	// 查找最近的有效目标
	private LivingEntity findNearestTarget() {
		List<LivingEntity> entities = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(20.0D),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof Player)
		);

		if (!entities.isEmpty()) {
			return entities.stream()
					.min(Comparator.comparingDouble(this::m_20280_))
					.orElse(null);
		}
		return null;
	}

	// 传送到目标附近
	private void teleportToTarget(LivingEntity target) {
		if (target == null) return;

		double x = target.m_20185_();
		double y = target.m_20186_();
		double z = target.m_20189_();

		// 寻找安全位置
		BlockPos safePos = findSafeTeleportPosition(x, y, z);

		this.m_6021_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5);
		this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
	}



	private BlockPos findSafeTeleportPosition(double x, double y, double z) {
		// The cast truncates toward zero, so x = 3.7 gives 3 and x = -3.7 gives -3.
		BlockPos center = new BlockPos((int)x, (int)y, (int)z);

		// 如果中心位置安全，直接使用
		if (isSafePosition(center)) {
			return center;
		}

		// 向外搜索安全位置
		for (int range = 1; range <= 3; range++) {
			for (int dx = -range; dx <= range; dx++) {
				for (int dz = -range; dz <= range; dz++) {
					for (int dy = -range; dy <= range; dy++) {
						BlockPos pos = center.m_7918_(dx, dy, dz);
						if (isSafePosition(pos)) {
							return pos;
						}
					}
				}
			}
		}

		// 如果找不到安全位置，返回中心位置（可能会卡在方块中）
		return center;
	}

	private boolean isSafePosition(BlockPos pos) {
		// 检查脚下是否有实心方块
		if (!m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
			return false;
		}

		// 检查是否有足够空间容纳实体
		if (!m_9236_().m_45772_(this.m_20191_().m_82386_(
				pos.m_123341_() - this.m_20185_(),
				pos.m_123342_() - this.m_20186_(),
				pos.m_123343_() - this.m_20189_()
		))) {
			return false;
		}

		// 检查方块本身和上方是否为空气
		return m_9236_().m_8055_(pos).m_60795_() &&
				m_9236_().m_8055_(pos.m_7494_()).m_60795_();
	}

	public static AttributeSupplier.Builder m_219463_() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 1000);
		builder = builder.m_22268_(Attributes.f_22284_, 20);
		builder = builder.m_22268_(Attributes.f_22281_, 50);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 1.0);
		return builder;
	}

	private void activateVoidField() {
		// 虚空领域 - 冷却时间30秒
		if (voidFieldCooldown <= 0 && !voidFieldActive) {
			voidFieldActive = true;
			voidFieldCooldown = 600; // 30秒冷却
			this.m_5496_(SoundEvents.f_11736_, 3.0F, 0.5F);
			int radius = 12;

			// 在地面放置方块
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					// This keeps a disc of radius 12: 12² = 144, so (12, 0) is inside and (9, 9) =
					// 162 is not.
					if (x * x + z * z <= radius * radius) { // 圆形范围
						BlockPos pos = m_20183_().m_7918_(x, 0, z);

						// 检查地面高度，确保放置在合适位置
						if (m_9236_().m_46859_(pos.m_7494_()) && m_9236_().m_8055_(pos).m_280296_()) {
							// Only positions placed here are recorded, so deactivation touches no
							// other blocks.
							voidFieldPositions.add(pos.m_7494_());
							m_9236_().m_46597_(pos.m_7494_(), Blocks.f_220855_.m_49966_());
						}
					}
				}
			}
			WardenMod.queueServerWork(600, this::deactivateVoidField);
		}
	}

	private void deactivateVoidField() {
		voidFieldActive = false;

		// 移除所有放置的方块
		for (BlockPos pos : voidFieldPositions) {
			// A block that has since been replaced by something else is left alone.
			if (m_9236_().m_8055_(pos).m_60713_(Blocks.f_220855_)) {
				m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
			}
		}
		// The list is cleared so the next activation starts empty.
		voidFieldPositions.clear();

		// 对领域内的实体造成伤害并施加状态效果
		List<LivingEntity> entitiesInField = m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82377_(12.0, 5.0, 12.0),
				entity -> entity != this && entity.m_6084_()
		);

		for (LivingEntity target : entitiesInField) {
			target.m_6469_(this.m_269291_().m_269425_(), 30.0F);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
		}
	}

	private void updateVoidField() {
		if (voidFieldActive) {
			// 在虚空领域内持续造成伤害
			List<LivingEntity> entitiesInField = m_9236_().m_6443_(
					LivingEntity.class,
					this.m_20191_().m_82377_(12.0, 5.0, 12.0),
					entity -> entity != this && entity.m_6084_()
			);

			for (LivingEntity target : entitiesInField) {
				// This is tested per entity inside the loop, so everyone in the field takes the 5
				// damage together every 40 ticks.
				if (this.f_19797_ % 40 == 0) { // 每2秒造成伤害
					target.m_6469_(this.m_269291_().m_269251_(), 5.0F);
				}

				// 创建粒子效果
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(ParticleTypes.f_235898_,
							target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(),
							3, 0.5D, 1.0D, 0.5D, 0.1D);
				}
			}
		}

		if (voidFieldCooldown > 0) {
			voidFieldCooldown--;
		}
	}

	private void performTimeWarp() {
		if (timeWarpCooldown > 0) return;

		timeWarpCooldown = 400;
		this.m_5496_(SoundEvents.f_11738_, 3.0F, 1.0F);

		// 对周围的实体施加状态效果
		List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(15.0D),
				entity -> entity != this && entity.m_6084_()
		);

		for (LivingEntity target : nearbyEntities) {
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));

			// 创建时间扭曲粒子效果
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				for (int i = 0; i < 20; i++) {
					serverLevel.m_8767_(ParticleTypes.f_123789_,
							target.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
							target.m_20186_() + this.f_19796_.m_188500_() * 2.0,
							target.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
							5, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}

		// 为自身施加增益效果
		this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
		this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1));
	}

	private void createGravityVortex() {
		if (vortexCooldown > 0) return;

		// The center is cleared after 300 ticks by queued work, well before the 500-tick cooldown
		// ends.
		vortexCooldown = 500;
		vortexCenter = this.m_20183_();
		this.m_5496_(SoundEvents.f_11880_, 3.0F, 0.7F);

		// 创建重力漩涡粒子效果
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 100; i++) {
				double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
				double distance = this.f_19796_.m_188500_() * 10.0D;
				double x = vortexCenter.m_123341_() + Math.cos(angle) * distance;
				double z = vortexCenter.m_123343_() + Math.sin(angle) * distance;

				serverLevel.m_8767_(ParticleTypes.f_123766_,
						x, vortexCenter.m_123342_() + 1, z,
						3, 0.2D, 0.5D, 0.2D, 0.1D);
			}
		}

		// 延迟后移除漩涡
		WardenMod.queueServerWork(300, () -> vortexCenter = null);
	}

}
