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
import net.minecraft.world.phys.Vec3;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {

	
	private static WardenPlusListManager List;
	
	// 洪荒之力特殊攻击技能
	private void spawnFinalPillarEffect(LivingEntity target) {
		// Returns before the ServerLevel cast whenever f_46443_ is set. Every effect method below
		// repeats this guard for the same reason.
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 在目标位置创建洪荒能量柱
		for (int i = 0; i < 30; i++) {
			// Horizontal offsets span plus or minus one target width. Vertical offsets span from
			// the target's feet up to its full height.
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2.0D;
			double offsetY = (double) this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2.0D;
			
			// 洪荒之力的柱效果
			serverLevel.m_8767_(ParticleTypes.f_175827_, 
				target.m_20185_() + offsetX, 
				target.m_20186_() + offsetY, 
				target.m_20189_() + offsetZ, 
				2, 0.2D, 0.2D, 0.2D, 0.05D);
			
			// 混沌能量粒子
			serverLevel.m_8767_(ParticleTypes.f_123810_, 
				target.m_20185_() + offsetX, 
				target.m_20186_() + offsetY, 
				target.m_20189_() + offsetZ, 
				1, 0.1D, 0.1D, 0.1D, 0.02D);
		}
	}
	
	// 大爆炸技能：分阶段的范围伤害
	private void performBigBang() {
		// 大爆炸预备音效
		this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.05F);
		// The stages that follow are queued at 40, 100 and 200 relative to this call. Only the
		// singularity runs immediately.
		this.m_5496_(SoundEvents.f_12090_, 12.0F, 0.1F);
		
		// 第一阶段：奇点形成
		spawnSingularity();
		
		// 第二阶段：宇宙扩张
		WardenMod.queueServerWork(40, () -> createCosmicExpansion());
		
		// 第三阶段：星系形成
		WardenMod.queueServerWork(100, () -> spawnGalaxyFormation());
		
		// 最终阶段：超新星爆发
		WardenMod.queueServerWork(200, () -> createSupernova());
	}
	
	private void spawnSingularity() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建奇点效果
		for (int i = 0; i < 1000; i++) {
			// progress runs from 0 to 0.999, so particles spread out to just under 20 blocks while
			// density drops toward 0.
			double progress = i / 1000.0D;
			double density = 1.0D - progress; // 密度递减
			
			// 奇点核心逐渐向外辐射
			double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
			double distance = 20.0D * progress;
			
			double x = this.m_20185_() + Math.cos(angle) * distance;
			double z = this.m_20189_() + Math.sin(angle) * distance;
			double y = this.m_20186_() + 2.0D;
			
			// 吸积效果
			double motionX = (this.m_20185_() - x) * 0.1D * density;
			double motionZ = (this.m_20189_() - z) * 0.1D * density;
			// y is always the caster's height + 2, so motionY is always 0.
			double motionY = (this.m_20186_() + 2.0D - y) * 0.1D * density;
			
			// 按距离选择粒子类型
			net.minecraft.core.particles.ParticleOptions particle;
			// The first 30% of iterations cover the inner 6 blocks, and the next 30% cover 6 to 12
			// blocks.
			if (progress < 0.3D) {
				particle = ParticleTypes.f_123745_;
			} else if (progress < 0.6D) {
				particle = ParticleTypes.f_123799_;
			} else {
				particle = ParticleTypes.f_123789_;
			}
			
			serverLevel.m_8767_(particle, x, y, z, 1, motionX, motionY, motionZ, 0.02D * density);
		}
		
		// 奇点脉冲效果
		for (int i = 0; i < 200; i++) {
			// f_19797_ does not change inside this loop, so all 200 bursts share one pulse value
			// in the range 0.4 to 1.0.
			double pulse = Math.sin(this.f_19797_ * 0.5D) * 0.3D + 0.7D;
			serverLevel.m_8767_(ParticleTypes.f_175826_, 
				this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
				10, 0.5D * pulse, 2.0D * pulse, 0.5D * pulse, 0.2D);
		}
	}
	
	private void createCosmicExpansion() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 宇宙大爆炸音效
		this.m_5496_(SoundEvents.f_12376_, 10.0F, 0.1F);
		
		// 创建多层次的宇宙扩张波
		for (int wave = 1; wave <= 10; wave++) {
			final int currentWave = wave;
			// Each wave is delayed a further wave * 5 (5 to 50). Its radius grows from 8 to 80 and
			// its speed from 2.5 to 7.
			WardenMod.queueServerWork(wave * 5, () -> {
				double radius = currentWave * 8.0D;
				double speed = 2.0D + currentWave * 0.5D;
				
				// 创建脉冲波
				for (int i = 0; i < 360; i += 3) {
					double angle = Math.toRadians(i);
					double x = this.m_20185_() + Math.cos(angle) * radius;
					double z = this.m_20189_() + Math.sin(angle) * radius;
					double y = this.m_20186_() + 2.0D;
					
					// 径向扩张运动
					double motionX = Math.cos(angle) * speed;
					double motionZ = Math.sin(angle) * speed;
					double motionY = 0.0D;
					
					// 每一波使用不同的粒子类型
					net.minecraft.core.particles.ParticleOptions particle;
					// Waves 1 to 10 map to cases 1,2,3,4,5,0,1,2,3,4. Wave 5 takes the default
					// branch and wave 6 takes case 0.
					switch (currentWave % 6) {
						case 0: particle = ParticleTypes.f_123744_; break;
						case 1: particle = ParticleTypes.f_123745_; break;
						case 2: particle = ParticleTypes.f_175830_; break;
						case 3: particle = ParticleTypes.f_123799_; break;
						case 4: particle = ParticleTypes.f_175827_; break;
						default: particle = ParticleTypes.f_123789_; break;
					}
					
					// Motion is scaled down tenfold. Example: wave 1 speed 2.5 becomes 0.25.
					serverLevel.m_8767_(particle, x, y, z, 2, motionX * 0.1D, motionY, motionZ * 0.1D, 0.05D);
					
					// 每30度放置特效
					if (i % 30 == 0) {
						serverLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 3, 0.3D, 0.3D, 0.3D, 0.1D);
					}
				}
				
				// 对范围内实体造成伤害
				List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(LivingEntity.class, 
					this.m_20191_().m_82400_(radius), 
					entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
				
				for (LivingEntity target : entitiesInWave) {
					double distance = this.m_20270_(target);
					// Damage falls off linearly from 50 at the caster to 0 at the wave radius,
					// floored at 10 below. Example: wave 2 has radius 16, so a target 8 away takes
					// 25. The inflated box reaches past the radius at its corners, where this goes
					// negative and the floor applies.
					float damage = (float) (50.0D * (1.0D - distance / (currentWave * 8.0D)));
					target.m_6469_(this.m_269291_().m_269425_(), Math.max(10.0F, damage));
					
					// 添加状态效果
					target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
					target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
				}
			});
		}
	}
	
	// 量子纠缠技能
	private void performQuantumEntanglement() {
		// 量子效果预备音效
		this.m_5496_(SoundEvents.f_11737_, 8.0F, 0.1F);
		this.m_5496_(SoundEvents.f_11887_, 6.0F, 0.5F);
		
		// 第一阶段：量子叠加态
		spawnQuantumSuperposition();
		
		// 第二阶段：量子纠缠网络
		WardenMod.queueServerWork(50, () -> createEntanglementNetwork());
		
		// 第三阶段：量子坍缩
		WardenMod.queueServerWork(150, () -> performQuantumCollapse());
	}
	
	private void spawnQuantumSuperposition() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建量子叠加态效果
		for (int i = 0; i < 500; i++) {
			// 量子不确定性分布
			double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 15.0D;
			double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 15.0D;
			double y = this.m_20186_() + this.f_19796_.m_188500_() * 10.0D;
			
			// 量子颗粒随机出现和消失
			if (this.f_19796_.m_188501_() < 0.3F) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.02D);
			}
			
			// 概率性显现
			if (this.f_19796_.m_188501_() < 0.1F) {
				serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.01D);
			}
		}
		
		// 量子涨落效果
		for (int ring = 1; ring <= 5; ring++) {
			double radius = ring * 3.0D;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				double y = this.m_20186_() + 2.0D + Math.sin(angle * 2.0D) * 2.0D;
				
				// 量子跳跃效果
				double probability = Math.sin(this.f_19797_ * 0.2D + angle) * 0.5D + 0.5D;
				if (this.f_19796_.m_188501_() < probability) {
					serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.01D);
				}
			}
		}
	}
	
	private void createEntanglementNetwork() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建量子纠缠网络效果
		List<LivingEntity> allEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(20.0D), 
			entity -> entity.m_6084_());
		
		// 在所有实体之间创建量子纠缠连接
		for (int i = 0; i < allEntities.size(); i++) {
			// Starting j at i + 1 draws each unordered pair once. With n entities that is n(n-1)/2
			// lines.
			for (int j = i + 1; j < allEntities.size(); j++) {
				LivingEntity entity1 = allEntities.get(i);
				LivingEntity entity2 = allEntities.get(j);
				
				if (entity1 != this && entity2 != this) {
					spawnQuantumConnection(entity1, entity2);
				}
			}
		}
		
		// 对纠缠实体造成量子效果
		for (LivingEntity entity : allEntities) {
			if (entity != this) {
				// 量子力学效果
				entity.m_6469_(m_269291_().m_269425_(), 30.0F);
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 3));
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 1));
			}
		}
	}
	
	private void spawnQuantumConnection(LivingEntity entity1, LivingEntity entity2) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		Vec3 pos1 = entity1.m_20182_().m_82520_(0, entity1.m_20206_() * 0.5D, 0);
		Vec3 pos2 = entity2.m_20182_().m_82520_(0, entity2.m_20206_() * 0.5D, 0);
		
		double distance = pos1.m_82554_(pos2);
		// Roughly ten points per block of separation. Example: 3 blocks apart gives 30 steps, 31
		// points, and energy nodes at i = 0, 10, 20 and 30.
		int steps = (int) (distance * 10);
		
		// 创建量子连接线
		for (int i = 0; i <= steps; i++) {
			double progress = (double) i / steps;
			
			double x = pos1.f_82479_ + (pos2.f_82479_ - pos1.f_82479_) * progress;
			double y = pos1.f_82480_ + (pos2.f_82480_ - pos1.f_82480_) * progress;
			double z = pos1.f_82481_ + (pos2.f_82481_ - pos1.f_82481_) * progress;
			
			// 量子隧穿效果的粒子运动
			double tunnelEffect = Math.sin(progress * Math.PI * 4.0D + this.f_19797_ * 0.5D) * 0.3D;
			
			serverLevel.m_8767_(ParticleTypes.f_175830_, x, y + tunnelEffect, z, 
				1, 0.02D, 0.02D, 0.02D, 0.005D);
			
			// 每10个粒子放置一个能量节点
			if (i % 10 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 
					2, 0.1D, 0.1D, 0.1D, 0.01D);
			}
		}
	}
	
	// 时空裂缝技能
	private void performSpacetimeFracture() {
		// 时空扭曲预备音效
		this.m_5496_(SoundEvents.f_11860_, 12.0F, 0.1F);
		// The later stages are queued at 80, 160 and 240 relative to this call.
		this.m_5496_(SoundEvents.f_11983_, 8.0F, 0.3F);
		
		// 第一阶段：时空裂缝形成
		createSpacetimeRifts();
		
		// 第二阶段：时间流扭曲
		WardenMod.queueServerWork(80, () -> disruptTimeFlow());
		
		// 第三阶段：空间压缩
		WardenMod.queueServerWork(160, () -> warpSpaceContinuum());
		
		// 最终阶段：时空修复
		WardenMod.queueServerWork(240, () -> repairSpacetime());
	}
	
	private void createSpacetimeRifts() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建多个时空裂缝
		for (int rift = 0; rift < 6; rift++) {
			double angle = Math.toRadians(rift * 60);
			// Six rifts are placed 60 degrees apart, each 8 to 20 blocks out.
			double distance = 8.0D + this.f_19796_.m_188500_() * 12.0D;
			double riftX = this.m_20185_() + Math.cos(angle) * distance;
			double riftZ = this.m_20189_() + Math.sin(angle) * distance;
			
			BlockPos groundPos = findGroundPosition(riftX, riftZ);
			// A null ground position skips that rift entirely, including its core effect.
			if (groundPos != null) {
				// 时空裂缝效果
				for (int i = 0; i < 100; i++) {
					double time = this.f_19797_ * 0.1D + i * 0.1D;
					// riftSize oscillates between 2 and 4 as time advances by 0.1 per iteration.
					double riftSize = 3.0D + Math.sin(time) * 1.0D;
					
					for (int j = 0; j < 360; j += 15) {
						double riftAngle = Math.toRadians(j);
						double x = riftX + Math.cos(riftAngle) * riftSize;
						double z = riftZ + Math.sin(riftAngle) * riftSize;
						double y = groundPos.m_123342_() + 1 + Math.cos(riftAngle * 2.0D + time) * 2.0D;
						
						// 时空粒子
						serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.01D);
						
						// 虚拟粒子对
						if (j % 45 == 0) {
							serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 2, 0.2D, 0.2D, 0.2D, 0.03D);
						}
					}
				}
				
				// 裂缝核心效果
				serverLevel.m_8767_(ParticleTypes.f_123799_, 
					riftX, groundPos.m_123342_() + 2, riftZ, 
					20, 1.0D, 2.0D, 1.0D, 0.1D);
			}
		}
	}
	
	// 星系形成技能
	private void spawnGalaxyFormation() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 星系形成音效
		this.m_5496_(SoundEvents.f_11739_, 8.0F, 0.3F);
		
		// 创建多个小星系
		for (int galaxy = 0; galaxy < 4; galaxy++) {
		    final int currentGalaxy = galaxy;

		    double galaxyAngle = Math.toRadians(galaxy * 90);
		    double galaxyDistance = 15 + galaxy * 5;
		    // The galaxy centres are fixed from the caster's position when this method runs. starY
		    // and the core height read the caster's height only when each delayed task fires.
		    double galaxyX = this.m_20185_() + Math.cos(galaxyAngle) * galaxyDistance;
		    double galaxyZ = this.m_20189_() + Math.sin(galaxyAngle) * galaxyDistance;
		    
		    // Galaxies appear 0, 20, 40 and 60 ticks apart, at distances 15, 20, 25 and 30 along
		    // the four compass angles.
		    WardenMod.queueServerWork(galaxy * 20, () -> {
		        // 星系核心
		        for (int i = 0; i < 50; i++) {
		            serverLevel.m_8767_(ParticleTypes.f_123815_, 
		                galaxyX, this.m_20186_() + 10.0D, galaxyZ, 
		                5, 2.0D, 2.0D, 2.0D, 0.1D);
		        }
		        
		        // 旋臂结构
		        for (int arm = 0; arm < 4; arm++) {
		            double armAngle = Math.toRadians(arm * 90);
		            // A 0.5 step is exact in binary, so each arm always gets 11 stars, from 3.0 to
		            // 8.0.
		            for (double distance = 3.0D; distance <= 8.0D; distance += 0.5D) {
		                double angle = armAngle + distance * 0.5D;
		                double starX = galaxyX + Math.cos(angle) * distance;
		                double starZ = galaxyZ + Math.sin(angle) * distance;
		                double starY = this.m_20186_() + 10.0D + Math.sin(angle) * 2.0D;
		                
		                // 恒星
		                serverLevel.m_8767_(ParticleTypes.f_175827_, 
		                    starX, starY, starZ, 2, 0.3D, 0.3D, 0.3D, 0.05D);
		                
		                // 行星系统
		                for (int planet = 0; planet < 3; planet++) {
		                    double planetAngle = angle + planet * 1.2D;
		                    double planetDistance = 1.0D + planet * 0.5D;
		                    double planetX = starX + Math.cos(planetAngle) * planetDistance;
		                    double planetZ = starZ + Math.sin(planetAngle) * planetDistance;
		                    
		                    serverLevel.m_8767_(ParticleTypes.f_123753_, 
		                        planetX, starY, planetZ, 1, 0.1D, 0.1D, 0.1D, 0.02D);
		                }
		            }
		        }
		    });
		}
	}
	
	// 超新星爆发技能
	private void createSupernova() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 超新星爆发音效
		this.m_5496_(SoundEvents.f_11891_, 20.0F, 0.05F);
		
		// 超新星爆发效果
		for (int i = 0; i < 1000; i++) {
			double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
			double speed = 2.0D + f_19796_.m_188500_() * 8.0D;
			double distance = f_19796_.m_188500_() * 30.0D;
			
			double motionX = Math.cos(angle) * speed;
			double motionZ = Math.sin(angle) * speed;
			// The 0.3 offset biases the vertical motion upward, from -0.3 to 0.7 times speed.
			double motionY = (f_19796_.m_188500_() - 0.3D) * speed;
			
			// 主爆发粒子
			serverLevel.m_8767_(ParticleTypes.f_123744_, 
				this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
				1, motionX, motionY, motionZ, 0.1D);
			
			// 每10个粒子附加一个较慢的粒子
			if (i % 10 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175826_, 
					this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
					1, motionX * 0.5D, motionY * 0.5D, motionZ * 0.5D, 0.05D);
			}
			
			// 每50个粒子发出一束高速喷流
			if (i % 50 == 0) {
				for (int j = 0; j < 10; j++) {
					double gammaAngle = angle + j * 0.1D;
					double gammaSpeed = speed * 3.0D;
					double gammaX = Math.cos(gammaAngle) * gammaSpeed;
					double gammaZ = Math.sin(gammaAngle) * gammaSpeed;
					
					serverLevel.m_8767_(ParticleTypes.f_175830_, 
						this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
						1, gammaX, motionY * 2.0D, gammaZ, 0.2D);
				}
			}
		}
		
		// 超新星伤害效果
		List<LivingEntity> allEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(50.0D), 
			entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : allEntities) {
			// 血量降至当前的10%，至少保留1点
			float newHealth = target.m_21223_() * 0.1F;

			// 然后设置新血量
			target.m_21153_(Math.max(1.0F, newHealth));
			
			// 瞬间毁灭效果
			target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 400, 3)); // 凋零
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0)); // 失明
			target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0)); // 发光
			
			// 向外击飞
			Vec3 awayVector = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(15.0D);
			target.m_20334_(awayVector.f_82479_, 8.0D, awayVector.f_82481_);
		}
	}
	
	private void performQuantumCollapse() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 量子坍缩音效
		this.m_5496_(SoundEvents.f_11983_, 10.0F, 0.2F);
		
		// 所有纠缠效果瞬间坍缩
		for (int i = 0; i < 200; i++) {
			// 随机坍缩位置
			double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
			double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
			double y = this.m_20186_() + this.f_19796_.m_188500_() * 10.0D;
			
			// 坍缩点粒子
			serverLevel.m_8767_(ParticleTypes.f_123747_, x, y, z, 
				1, 0.0D, 0.0D, 0.0D, 0.0D);
			
			// 坍缩瞬间爆炸效果
			if (i % 10 == 0) {
				// 坍缩波传播
				for (int wave = 1; wave <= 3; wave++) {
					double radius = wave * 2.0D;
					for (int j = 0; j < 360; j += 30) {
						double angle = Math.toRadians(j);
						double waveX = x + Math.cos(angle) * radius;
						double waveZ = z + Math.sin(angle) * radius;
						
						serverLevel.m_8767_(ParticleTypes.f_235902_, 
							waveX, y, waveZ, 
							1, 0.0D, 0.0D, 0.0D, 0.0D);
					}
				}
			}
		}
		
		// 对所有纠缠实体造成坍缩伤害
		List<LivingEntity> entangledEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(25.0D), 
			entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : entangledEntities) {
			// 量子坍缩伤害
			float collapseDamage = target.m_21223_() * 0.7F;
			target.m_6469_(this.m_269291_().m_269425_(), collapseDamage);
			
			// 失去量子状态
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255)); // 缓慢
			target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 255)); // 挖掘疲劳
		}
	}
}
