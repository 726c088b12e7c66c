package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Boss variant of Warden whose phase starts at 1. The phase-2 abilities return early unless phase
 * is exactly 2. The planet buster has no phase check. All particles and damage are produced from
 * server-side work queued through WardenMod.queueServerWork.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {

	// 所有实例共用的静态名单管理器
	private static WardenPlusListManager List;

	// 当前阶段
	private int phase = 1;

	/** 星球爆破术 */
	private void summonPlanetBuster() {
		// Every helper returns early here before casting the level to ServerLevel, and the cast on
		// the next line relies on that return.
		if (this.m_9236_().f_46443_) return; // 仅在服务端执行
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// X and Z are captured once at cast time, so the meteor column stays where the cast began
		// even if this entity moves.
		double meteorX = this.m_20185_();
		double meteorZ = this.m_20189_();
		double meteorY = 150.0; // 初始高度
		// 播放下降音效
		this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.05F);
		// 分步生成陨石下降粒子
		for (double height = meteorY; height > 0.0; height -= 3.0) {
			// Copy of the loop variable so the lambda captures a fixed value.
			double currentHeight = height;
			// Heights run 150, 147, …, 3, which is 50 steps queued with delays 0 to 49 ticks, one
			// step of descent per tick.
			WardenMod.queueServerWork((int) ((meteorY - height) / 3), () -> {
				// 陨石尺寸随下降增大
				double size = 5.0 + (meteorY - currentHeight) * 0.1;
				// 陨石尾迹拖尾
				for (int i = 0; i < 50; i++) {
					double trailHeight = currentHeight - i * 0.2;
					if (trailHeight > 0.0) {
						// The factor falls from 1.0 at i = 0 to 0.02 at i = 49, so the trail
						// spread stays positive.
						double trailSize = size * (1.0 - i * 0.02);
						serverLevel.m_8767_(ParticleTypes.f_123744_, meteorX, trailHeight, meteorZ, 5, trailSize, trailSize, trailSize, 0.1);
					}
				}
				// 陨石本体
				serverLevel.m_8767_(ParticleTypes.f_123756_, meteorX, currentHeight, meteorZ, 20, size, size, size, 0.0);
				// 陨石周围光环
				for(int ring = 1; ring <= 3; ring++) {
					double ringRadius = ring * size * 0.5;
					for(int i = 0; i < 360; i += 20) {
						double angle = Math.toRadians(i);
						double x = meteorX + Math.cos(angle) * ringRadius;
						double z = meteorZ + Math.sin(angle) * ringRadius;
						serverLevel.m_8767_(ParticleTypes.f_123745_, x, currentHeight, z, 2, 0.2, 0.2, 0.2, 0.03);
					}
				}
				// 陨石接近地面时的撞击逻辑
				if (currentHeight <= 15.0) {
					// Heights 15, 12, 9, 6 and 3 all pass the test above, so this block runs on
					// five consecutive ticks. The blast uses this entity's Y at run time, not the
					// meteor height.
					createMeteorImpact(meteorX, this.m_20186_(), meteorZ, 10.0f);
					// 范围内敌人生命降至最大生命的一成并被击飞
					List<LivingEntity> allEnemies = this.m_9236_().m_6443_(
							LivingEntity.class,
							this.m_20191_().m_82400_(100.0),
							entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
					);
					for(LivingEntity target : allEnemies) {
						float newHealth = target.m_21233_() * 0.1f;
						// Health is set directly rather than dealt as damage. Targets drop to 10%
						// of max health with a floor of 1, so this never kills. For example, max
						// 20 becomes 2.
						target.m_21153_(Math.max(1.0f, newHealth));
						Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(10.0);
						// This replaces the current velocity: horizontal speed 10 away from this
						// entity and a fixed upward 5.
						target.m_20334_(awayFromCenter.f_82479_, 5.0, awayFromCenter.f_82481_);
						target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400, 0));
						target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400, 4));
					}
				}
			});
		}
	}

	/** 虚空潮汐 */
	private void performVoidTide() {
		if (phase != 2) return;
		this.m_5496_(SoundEvents.f_12643_, 8.0F, 0.1F);
		// 分步执行五波上升浪潮
		for (int wave = 0; wave < 5; wave++) {
			int currentWave = wave;
			// Waves start at ticks 0, 40, 80, 120 and 160. The tsunami at 200 comes 40 ticks after
			// the last wave starts.
			WardenMod.queueServerWork(wave * 40, () -> {
				createVoidWave(currentWave);
			});
		}
		// 在第五波后引发虚空海啸
		WardenMod.queueServerWork(200, () -> {
			createVoidTsunami();
		});
	}

	/** 创建虚空浪潮（上升粒子波，粘粒子） */
	private void createVoidWave(int waveNumber) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// Wave 0 has radius 10 and height 3. Wave 4 has radius 22 and height 7. The three rings
		// sit at the radius minus 0, 2 and 4.
		double waveRadius = 10 + waveNumber * 3;
		double waveHeight = 3 + waveNumber;
		for (int ring = 0; ring < 3; ring++) {
			double currentRadius = waveRadius - ring * 2;
			for (int i = 0; i < 360; i += 5) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * currentRadius;
				double z = this.m_20189_() + Math.sin(angle) * currentRadius;
				// 找到地面
				BlockPos groundPos = findGroundPosition(x, z);
				if (groundPos != null) {
					// 波浪高度变化
					double waveOffset = Math.sin(angle * 3 + this.f_19797_ * 0.2) * 0.5;
					double y = groundPos.m_123342_() + waveHeight + waveOffset;
					// 生成上升粒子链
					for (double height = groundPos.m_123342_(); height <= y; height += 0.5) {
						// 高度逐渐降低粒子密度
						double density = 1.0 - (height - groundPos.m_123342_()) / waveHeight;
						// Density goes from 1 at the ground to 0 at waveHeight and below 0 above
						// it, so the up-to-0.5 offset peak never spawns particles.
						if (this.f_19796_.m_188501_() < density) {
							serverLevel.m_8767_(ParticleTypes.f_123799_, x, height, z, 1, 0.05, 0.05, 0.05, 0.01);
						}
					}
				}
			}
		}
		// 对范围内实体造成伤害并击退
		List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82377_(waveRadius, waveHeight, waveRadius),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
		);
		for (LivingEntity target : entitiesInWave) {
			// 基础伤害 + 波次递增
			float damage = 20.0f + waveNumber * 5.0f;
			float currentHealth = target.m_21223_();
			target.m_21153_(Math.max(1.0f, currentHealth - damage));
			// 浪潮推力
			Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0 + waveNumber * 0.5);
			target.m_20334_(awayFromCenter.f_82479_, 1.0, awayFromCenter.f_82481_);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 100, 0));
			target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
		}
	}

	/** 生成第二阶段专属光效 */
	private void spawnPhaseTwoAura() {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 虚空能量缠绕
		for (int i = 0; i < 5; i++) {
			double time = this.f_19797_ * 0.1 + i * 0.5;
			double radius = 2.5 + Math.sin(time) * 0.3;
			for (int j = 0; j < 360; j += 30) {
				// The angle advances 2 degrees per tick and is offset per strand, so the five
				// strands rotate together.
				double angle = Math.toRadians(j + time * 20); // 旋转角度
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				double y = this.m_20186_() + 1.0 + Math.cos(angle * 2 + time) * 0.5;

				serverLevel.m_8767_(ParticleTypes.f_123745_,
						x, y, z,
						1, 0.05, 0.05, 0.05, 0.01);
			}
		}
		// 随机生成裂隙
		if (this.f_19796_.m_188501_() < 0.02f) {
			double riftX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10;
			double riftZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10;
			BlockPos groundPos = findGroundPosition(riftX, riftZ);
			if (groundPos != null) {
				// 生成虚空裂隙
				spawnMiniVoidRift(riftX, groundPos.m_123342_() + 1, riftZ);
			}
		}
	}

	/** 虚空侵蚀粒子效果 */
	private void spawnVoidCorrosionParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		for (int i = 0; i < 20; i++) {
			// Offsets stay inside the target's bounding width and height.
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

			// 虚空侵蚀粒子
			serverLevel.m_8767_(ParticleTypes.f_123783_,
					target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
					1, 0.1, 0.1, 0.1, 0.02);
		}
	}

	/** 虚空领域伤害粒子 */
	private void spawnVoidDomainDamageParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		for (int i = 0; i < 10; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

			// 虚空领域伤害
			serverLevel.m_8767_(ParticleTypes.f_235898_,
					target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
					1, 0.05, 0.05, 0.05, 0.01);
		}
	}

	/** 陨石撞击效果 */
	private void createMeteorImpact(double x, double y, double z, float power) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// 大型爆炸
		this.m_9236_().m_255391_(this, x, y, z, power, true, Level.ExplosionInteraction.MOB);

		// 冲击波粒子
		for (int wave = 1; wave <= 3; wave++) {
			// Radii are 3, 6 and 9, each with 36 points.
			double radius = wave * 3.0;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double particleX = x + Math.cos(angle) * radius;
				double particleZ = z + Math.sin(angle) * radius;

				// 冲击波粒子
				serverLevel.m_8767_(ParticleTypes.f_123759_, particleX, y, particleZ, 2, 0.3, 0.3, 0.3, 0.05);
			}
		}
	}

	/** 生成迷你虚空裂隙 */
	private void spawnMiniVoidRift(double x, double y, double z) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 裂隙粒子
		for (int i = 0; i < 10; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;

			serverLevel.m_8767_(ParticleTypes.f_123789_,
					x + offsetX, y, z + offsetZ,
					2, 0.2, 0.5, 0.2, 0.03);
		}
	}

	/** 虚空海啸 */
	private void createVoidTsunami() {
		if (this.m_9236_().f_46443_) return;
		this.m_5496_(SoundEvents.f_11880_, 10.0F, 0.1F);
		// 将大范围内敌人生命降至1并施加效果
		double tsunamiRadius = 30.0;
		double tsunamiHeight = 10.0;
		List<LivingEntity> allEnemies = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(tsunamiRadius),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
		);
		for (LivingEntity target : allEnemies) {
			target.m_21153_(1.0f);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0));
			// 海啸冲击效果
			spawnTsunamiEffect(target);
		}
	}

	/** 生成海啸效果 */
	private void spawnTsunamiEffect(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 1. 整面水墙 - 环形生长（15格高度）
		double tsunamiHeight = 15.0; // 高度
		double tsunamiWidth = 8.0;   // 长度
		// 分三层生成厚度
		for (int ring = 1; ring <= 3; ring++) {
			// Radii are 2.5, 5 and 7.5. The outer one matches the 7.5 used for the slime ring
			// below.
			double radius = ring * 2.5;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double x = target.m_20185_() + Math.cos(angle) * radius;
				double z = target.m_20189_() + Math.sin(angle) * radius;
				// 垂直方向生长
				for (double height = 0.0; height <= tsunamiHeight; height += 0.5) {
					double wavePattern = Math.sin(angle * 2 + height * 0.3 + this.f_19797_ * 0.1) * 0.3;
					double actualHeight = height + wavePattern;
					// 主水体
					serverLevel.m_8767_(ParticleTypes.f_123804_, x, target.m_20186_() + actualHeight, z, 1, 0.05, 0.05, 0.05, 0.01);
					// 水雾
					if (height % 2 == 0 && this.f_19796_.m_188501_() < 0.3f) {
						serverLevel.m_8767_(ParticleTypes.f_123795_, x, target.m_20186_() + actualHeight, z, 1, 0.1, 0.1, 0.1, 0.02);
					}
					// 波浪尖端效果
					if (height > tsunamiHeight - 2.0 && this.f_19796_.m_188501_() < 0.2f) {
						double splashX = x + (this.f_19796_.m_188500_() - 0.5) * 0.5;
						double splashZ = z + (this.f_19796_.m_188500_() - 0.5) * 0.5;

						serverLevel.m_8767_(ParticleTypes.f_123769_,
								splashX, target.m_20186_() + actualHeight + 0.5, splashZ,
								1, 0.1, 0.2, 0.1, 0.05);
					}
				}
			}
		}
		// 2. 虚空海啸 - 粘粒子流动效果
		for (int i = 0; i < 360; i += 15) {
			double angle = Math.toRadians(i);
			double radius = 7.5;
			double x = target.m_20185_() + Math.cos(angle) * radius;
			double z = target.m_20189_() + Math.sin(angle) * radius;
			double y = target.m_20186_() + tsunamiHeight;
			serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 2, 0.2, 0.2, 0.2, 0.03);
			double flowAngle = angle + this.f_19797_ * 0.05;
			double flowX = target.m_20185_() + Math.cos(flowAngle) * radius;
			double flowZ = target.m_20189_() + Math.sin(flowAngle) * radius;
			serverLevel.m_8767_(ParticleTypes.f_123799_, flowX, y, flowZ, 1, 0.0, 0.1, 0.0, 0.02);
		}
		// 3. 内部虚空漩涡效果
		spawnTsunamiVortex(target, tsunamiHeight);
		// 4. 海啸冲击效果
		spawnTsunamiImpact(target);
		// 特殊音效
		target.m_5496_(SoundEvents.f_12537_, 3.0F, 0.5F);
		target.m_5496_(SoundEvents.f_11880_, 2.0F, 0.8F);
	}

	/** 生成内部漩涡 */
	private void spawnTsunamiVortex(LivingEntity target, double tsunamiHeight) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// 中央黑洞
		for (int layer = 0; layer < 5; layer++) {
			// Layers sit at 0, 3.75, …, 15. The radius shrinks from 2 to 0, so the top layer
			// collapses onto the target's axis.
			double layerHeight = layer * (tsunamiHeight / 4.0);
			double vortexRadius = 2.0 * (1.0 - layer / 4.0); // 逐渐变细

			for (int i = 0; i < 360; i += 10) {
				// Turns 3 degrees per tick, in the opposite direction from the aura.
				double angle = Math.toRadians(i - this.f_19797_ * 3); // 快速旋转
				double x = target.m_20185_() + Math.cos(angle) * vortexRadius;
				double z = target.m_20189_() + Math.sin(angle) * vortexRadius;
				double y = target.m_20186_() + layerHeight;

				// 漩涡粒子
				serverLevel.m_8767_(ParticleTypes.f_123804_, x, y, z, 1, 0.02, 0.02, 0.02, 0.005);

				// 偶尔冒出虚空粒子
				if (this.f_19796_.m_188501_() < 0.1f) {
					serverLevel.m_8767_(ParticleTypes.f_123774_, x, y, z, 1, 0.05, 0.1, 0.05, 0.01);
				}
				// 中央持续形成
				if (i % 30 == 0) {
					serverLevel.m_8767_(ParticleTypes.f_235898_, x, y, z, 1, 0.1, 0.1, 0.1, 0.02);
				}
			}
		}

		// 垂直漩涡柱
		for (double height = 0.0; height <= tsunamiHeight; height += 0.3) {
			// Pulse swings between 0.4 and 1.0 and scales the spread.
			double pulse = Math.sin(this.f_19797_ * 0.2 + height * 0.5) * 0.3 + 0.7;

			serverLevel.m_8767_(ParticleTypes.f_123789_,
					target.m_20185_(), target.m_20186_() + height, target.m_20189_(),
					1, 0.1 * pulse, 0.1 * pulse, 0.1 * pulse, 0.01);

			// 水滴与虚空粒子混合
			if (height % 2 == 0 && this.f_19796_.m_188501_() < 0.2f) {
				serverLevel.m_8767_(ParticleTypes.f_175830_,
						target.m_20185_(), target.m_20186_() + height, target.m_20189_(),
						2, 0.2, 0.2, 0.2, 0.03);
			}
		}
	}

	/** 海啸冲击效果 */
	private void spawnTsunamiImpact(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 海啸冲击波
		for (int wave = 1; wave <= 5; wave++) {
			int currentWave = wave;
			// Shockwaves fire at ticks 5, 10, …, 25 with radii 3 to 15. Each one reads the
			// target's position when it runs.
			WardenMod.queueServerWork(wave * 5, () -> {
				double radius = currentWave * 3.0;
				// 冲击波环
				for (int i = 0; i < 360; i += 8) {
					double angle = Math.toRadians(i);
					double x = target.m_20185_() + Math.cos(angle) * radius;
					double z = target.m_20189_() + Math.sin(angle) * radius;
					// 地面冲击波
					serverLevel.m_8767_(ParticleTypes.f_235902_, x, target.m_20186_() + 1.0, z, 1, 0.0, 0.0, 0.0, 0.0);
					// 水花飞溅
					serverLevel.m_8767_(ParticleTypes.f_123769_, x, target.m_20186_() + 0.5, z, 2, 0.2, 0.2, 0.2, 0.05);
				}
				// 对冲击波内的实体造成伤害和效果
				List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
						LivingEntity.class,
						target.m_20191_().m_82400_(radius),
						entity -> entity != this && entity != target && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
				);
				// The boxes grow but overlap, so an entity near the target is hit by every wave,
				// up to 25 health in total, never below 1.
				for (LivingEntity entity : entitiesInWave) {
					// 造成伤害
					float currentHealth = entity.m_21223_();
					entity.m_21153_(Math.max(1.0f, currentHealth - 5.0f));
					// 向外推力
					Vec3 awayFromCenter = entity.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(1.5);
					entity.m_20334_(awayFromCenter.f_82479_, 0.5, awayFromCenter.f_82481_);
					entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
				}
			});
		}
		// 海啸消散效果
		WardenMod.queueServerWork(30, () -> {
			// 水花和虚空粒子混合爆发
			for (int i = 0; i < 200; i++) {
				double angle = f_19796_.m_188500_() * Math.PI * 2.0;
				double distance = f_19796_.m_188500_() * 5.0;
				double speed = 0.5 + f_19796_.m_188500_() * 1.5;
				double motionX = Math.cos(angle) * speed;
				double motionZ = Math.sin(angle) * speed;
				double motionY = 1.0 + f_19796_.m_188500_() * 2.0;
				// 水花粒子
				serverLevel.m_8767_(ParticleTypes.f_123804_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, motionX, motionY, motionZ, 0.1);
				// 偶尔夹杂虚空粒子
				if (i % 5 == 0) {
					serverLevel.m_8767_(ParticleTypes.f_123772_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, motionX * 0.5, motionY * 0.5, motionZ * 0.5, 0.05);
				}
			}
			// 虚空水雾扩散
			spawnTsunamiDissipation(target);
		});
	}

	/** 海啸消散 */
	private void spawnTsunamiDissipation(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 海啸消散动画
		for (int stage = 0; stage < 5; stage++) {
			int currentStage = stage;
			// Stages start 30, 40, …, 70 ticks after the impact began, because this method is
			// itself queued at 30.
			WardenMod.queueServerWork(stage * 10, () -> {
				// 水墙逐渐降低
				double dissipationFactor = 1.0 - (currentStage / 4.0);
				double remainingHeight = 15.0 * dissipationFactor;
				double remainingRadius = 8.0 * dissipationFactor;
				// 残留水体
				for (int i = 0; i < 360; i += 20) {
					double angle = Math.toRadians(i);
					double x = target.m_20185_() + Math.cos(angle) * remainingRadius;
					double z = target.m_20189_() + Math.sin(angle) * remainingRadius;
					for (double height = 0.0; height <= remainingHeight; height += 1.0) {
						serverLevel.m_8767_(ParticleTypes.f_123804_, x, target.m_20186_() + height, z, 2, 0.1, 0.1, 0.1, 0.01);
						serverLevel.m_8767_(ParticleTypes.f_123796_, x, target.m_20186_() + height, z, 1, 0.05, 0.05, 0.05, 0.005);
					}
				}
				// 虚空效果逐渐消失
				if (currentStage == 4) {
					// 虚空效果消散
					for (int i = 0; i < 50; i++) {
						double angle = f_19796_.m_188500_() * Math.PI * 2.0;
						double speed = 0.2 + f_19796_.m_188500_() * 0.5;
						double motionX = Math.cos(angle) * speed;
						double motionZ = Math.sin(angle) * speed;
						// Vertical motion ranges from -0.2 to 0.8 times speed, so it is mostly
						// upward.
						double motionY = (f_19796_.m_188500_() - 0.2) * speed;

						serverLevel.m_8767_(ParticleTypes.f_123789_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 1, motionX, motionY, motionZ, 0.02);
					}

					// 海啸消散音效
					target.m_5496_(SoundEvents.f_12590_, 2.0F, 1.0F);
				}
			});
		}
	}

	/** 天国之柱 */
	private void performHeavenlyPillar() {
		if (phase != 2) return;
		// 播放召唤音效
		this.m_5496_(SoundEvents.f_11736_, 8.0F, 0.1F);
		this.m_5496_(SoundEvents.f_12090_, 6.0F, 0.3F);
		// 依次召唤8根光柱
		for (int pillar = 0; pillar < 8; pillar++) {
			int currentPillar = pillar;
			// Pillars appear at ticks 0 to 70. The mega pillar at 100 follows 30 ticks after the
			// last.
			WardenMod.queueServerWork(pillar * 10, () -> { // 每根柱子间隔10tick
				summonHeavenlyPillar(currentPillar);
			});
		}
		// 最后召唤巨型光柱
		WardenMod.queueServerWork(100, () -> { // 100tick后召唤
			summonMegaPillar();
		});
	}
}
