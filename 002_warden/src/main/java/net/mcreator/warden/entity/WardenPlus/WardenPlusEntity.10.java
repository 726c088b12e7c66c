package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Warden subclass whose attacks are built from many delayed WardenMod.queueServerWork jobs.
 * Effects scheduled by one call keep running on later delays, so one attack can overlap the next.
 * Only phase 2 unlocks the thunder, rain and ocean attacks.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
	private int phase = 1;
	private static WardenPlusListManager List;
	
	/**
	 * pillarIndex 0..7 spaces pillars 45 degrees apart around the entity; index 8 lands on the
	 * same angle as index 0.
	 */
	private void summonHeavenlyPillar(int pillarIndex) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		double angle = Math.toRadians(pillarIndex * 45);
		// Gives a distance from 8 up to 20 blocks, random for each pillar.
		double distance = 8 + this.f_19796_.m_188500_() * 12;
		double pillarX = this.m_20185_() + Math.cos(angle) * distance;
		double pillarZ = this.m_20189_() + Math.sin(angle) * distance;
		
		BlockPos groundPos = findGroundPosition(pillarX, pillarZ);
		if (groundPos != null) {
			double pillarHeight = 30 + this.f_19796_.m_188500_() * 20;
			
			for (double height = 0; height <= pillarHeight; height++) {
				// A lambda may only capture effectively final locals, so each layer copies the
				// loop value here.
				final double currentHeight = height;
				
				// Each layer waits height * 2. For a pillar 40 high the top layer runs at delay 80
				// and the explosion at 100.
				WardenMod.queueServerWork((int) (height * 2), () -> {
					for (int ring = 0; ring < 3; ring++) {
						// The radius tapers from 1.5 at the ground to 0 at the top, giving a cone.
						double radius = 1.5 * (1 - currentHeight / pillarHeight);
						for (int i = 0; i < 360; i += 15) {
							double pillarAngle = Math.toRadians(i);
							double x = pillarX + Math.cos(pillarAngle) * radius;
							double z = pillarZ + Math.sin(pillarAngle) * radius;
							double y = groundPos.m_123342_() + currentHeight;
							
							serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0.02, 0.02, 0.02, 0.01);
							serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.05, 0.05, 0.05, 0.005);
						}
					}
					
					if (currentHeight >= pillarHeight - 2) {
						serverLevel.m_8767_(ParticleTypes.f_123815_, pillarX, groundPos.m_123342_() + currentHeight, pillarZ, 10, 1, 1, 1, 0.1);
					}
				});
			}
			
			final double finalHeight = pillarHeight;
			WardenMod.queueServerWork((int) (finalHeight * 2) + 20, () -> {
				createPillarExplosion(pillarX, groundPos.m_123342_() + finalHeight, pillarZ);
			});
			
			// Damage is dealt now, at summon time, to anything inside the full-height 6x6 column.
			// It does not wait for the particle layers. This entity, other WardenPlusEntity
			// instances and entities that fail m_6084_ are left out.
			List<LivingEntity> entitiesNearPillar = this.m_9236_().m_6443_(LivingEntity.class, new AABB(pillarX - 3, groundPos.m_123342_(), pillarZ - 3, pillarX + 3, groundPos.m_123342_() + finalHeight, pillarZ + 3), entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
			
			for (LivingEntity target : entitiesNearPillar) {
				// Subtracts 15 from m_21223_ and passes the result to m_21153_. No floor is
				// applied here, unlike the finale and the moon impact.
				target.m_21153_(target.m_21223_() - 15.0F);
				target.m_20254_(5);
				spawnPillarImpactParticles(target);
			}
		}
	}
	
	private void summonMegaPillar() {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		double megaHeight = 50;
		BlockPos centerPos = this.m_20183_();
		
		this.m_5496_(SoundEvents.f_11891_, 10.0F, 0.2F);
		
		// Layers step by 2 with delay equal to their height, so 26 layers run from delay 0 to 50.
		// The finale follows at 80.
		for (double height = 0; height <= megaHeight; height += 2) {
			final double currentHeight = height;
			
			WardenMod.queueServerWork((int) height, () -> {
				for (int ring = 0; ring < 5; ring++) {
					// The radius shrinks from 4 at the base to 1 at the top, so it never reaches
					// zero.
					double radius = 3.0 * (1 - currentHeight / megaHeight) + 1;
					for (int i = 0; i < 360; i += 8) {
						double angle = Math.toRadians(i);
						// x and z are read when the job runs, so the column follows the entity. y
						// stays tied to centerPos, captured at the start.
						double x = this.m_20185_() + Math.cos(angle) * radius;
						double z = this.m_20189_() + Math.sin(angle) * radius;
						double y = centerPos.m_123342_() + currentHeight;
						
						serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 2, 0.1, 0.1, 0.1, 0.02);
						if (ring % 2 == 0) {
							serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
						}
					}
				}
				
				serverLevel.m_8767_(ParticleTypes.f_123815_, this.m_20185_(), centerPos.m_123342_() + currentHeight, this.m_20189_(), 5, 0.5, 0.5, 0.5, 0.05);
				
				// Only layers 46, 48 and 50 add the outward burst.
				if (currentHeight >= megaHeight - 5) {
					for (int i = 0; i < 100; i++) {
						double angle = this.f_19796_.m_188500_() * Math.PI * 2;
						double speed = 1 + this.f_19796_.m_188500_() * 3;
						double motionX = Math.cos(angle) * speed;
						double motionZ = Math.sin(angle) * speed;
						double motionY = this.f_19796_.m_188500_() * 2;
						
						serverLevel.m_8767_(ParticleTypes.f_175827_, this.m_20185_(), centerPos.m_123342_() + currentHeight, this.m_20189_(), 1, motionX, motionY, motionZ, 0.1);
					}
				}
			});
		}
		
		WardenMod.queueServerWork((int) megaHeight + 30, () -> {
			performMegaPillarFinale();
		});
	}
	
	private void performMegaPillarFinale() {
		if (this.m_9236_().f_46443_)
			return;
		
		List<LivingEntity> allEnemies = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(50.0), entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : allEnemies) {
			// Leaves each target at 20% of m_21233_ and never below 1. For example, 20 gives 4.
			float newHealth = target.m_21233_() * 0.2F;
			target.m_21153_(Math.max(1.0F, newHealth));
			
			target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 2));
			
			spawnFinalPillarEffect(target);
		}
		
		this.m_5496_(SoundEvents.f_12496_, 5.0F, 0.5F);
	}
	
	private void performThunderDominion() {
		if (this.phase != 2)
			return;
		
		this.m_5496_(SoundEvents.f_12090_, 12.0F, 0.1F);
		
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8606_(0, 6000, true, true);
		}
		
		// Fifteen strikes 15 apart run from delay 0 to 210. strikeIndex * 24 covers a full 360
		// degrees, with up to 30 degrees of random jitter added.
		for (int strike = 0; strike < 15; strike++) {
			final int currentStrike = strike;
			WardenMod.queueServerWork(strike * 15, () -> {
				summonLightningStrike(currentStrike);
			});
		}
	}
	
	private void summonLightningStrike(int strikeIndex) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		double angle = Math.toRadians(strikeIndex * 24 + this.f_19796_.m_188500_() * 30);
		double distance = 5 + this.f_19796_.m_188500_() * 20;
		double strikeX = this.m_20185_() + Math.cos(angle) * distance;
		double strikeZ = this.m_20189_() + Math.sin(angle) * distance;
		
		spawnLightningWarning(strikeX, strikeZ);
		
		// The bolt lands 20 after its warning markers appear.
		WardenMod.queueServerWork(20, () -> {
			LightningBolt lightning = new LightningBolt(EntityType.f_20465_, this.m_9236_());
			lightning.m_6027_(strikeX, findGroundHeight(strikeX, strikeZ), strikeZ);
			lightning.m_20874_(false);
			this.m_9236_().m_7967_(lightning);
			
			spawnEnhancedLightningEffects(strikeX, findGroundHeight(strikeX, strikeZ), strikeZ);
			createLightningShockwave(strikeX, findGroundHeight(strikeX, strikeZ), strikeZ);
		});
	}
	
	private void spawnLightningWarning(double x, double z) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		double groundY = findGroundHeight(x, z);
		
		for (int ring = 1; ring <= 3; ring++) {
			double radius = ring * 2.0;
			for (int i = 0; i < 360; i += 20) {
				double angle = Math.toRadians(i);
				double markerX = x + Math.cos(angle) * radius;
				double markerZ = z + Math.sin(angle) * radius;
				
				serverLevel.m_8767_(ParticleTypes.f_175830_, markerX, groundY + 0.5, markerZ, 2, 0.2, 0.2, 0.2, 0.03);
			}
		}
		
		// The column descends from y 50 at half a block per delay unit. If groundY is 50 or more,
		// nothing is queued.
		for (double height = 50; height > groundY; height -= 1.0) {
			final double currentHeight = height;
			WardenMod.queueServerWork((int) ((50 - height) / 2), () -> {
				serverLevel.m_8767_(ParticleTypes.f_123789_, x, currentHeight, z, 1, 0.05, 0.05, 0.05, 0.01);
			});
		}
	}
	
	private void spawnEnhancedLightningEffects(double x, double y, double z) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		for (int i = 0; i < 100; i++) {
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double speed = 0.5 + this.f_19796_.m_188500_() * 2.0;
			double motionX = Math.cos(angle) * speed;
			double motionZ = Math.sin(angle) * speed;
			double motionY = (this.f_19796_.m_188500_() - 0.3) * speed;
			
			serverLevel.m_8767_(ParticleTypes.f_175830_, x, y + 1, z, 1, motionX, motionY, motionZ, 0.05);
		}
		
		for (int chain = 0; chain < 5; chain++) {
			double chainAngle = Math.toRadians(chain * 72);
			double chainLength = 5 + this.f_19796_.m_188500_() * 10;
			
			for (double progress = 0; progress <= chainLength; progress += 0.5) {
				double chainX = x + Math.cos(chainAngle) * progress;
				double chainZ = z + Math.sin(chainAngle) * progress;
				double chainY = y + Math.sin(progress * 0.5) * 2;
				
				serverLevel.m_8767_(ParticleTypes.f_175830_, chainX, chainY, chainZ, 1, 0.1, 0.1, 0.1, 0.02);
			}
		}
	}
	
	private void performCelestialRain() {
		if (this.phase != 2)
			return;
		
		this.m_5496_(SoundEvents.f_12496_, 8.0F, 0.2F);
		
		// 25 meteors 8 apart start from delay 0 to 192. The moon fall at 220 begins after the last
		// of them.
		for (int meteor = 0; meteor < 25; meteor++) {
			final int currentMeteor = meteor;
			WardenMod.queueServerWork(meteor * 8, () -> {
				summonFallingStar(currentMeteor);
			});
		}
		
		WardenMod.queueServerWork(220, () -> {
			summonMoonFall();
		});
	}
	
	private void summonFallingStar(int starId) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 14.4 * 25 = 360, so the stars ring the entity once.
		double angle = Math.toRadians(starId * 14.4);
		double distance = 10 + this.f_19796_.m_188500_() * 25;
		double starX = this.m_20185_() + Math.cos(angle) * distance;
		double starZ = this.m_20189_() + Math.sin(angle) * distance;
		double starY = 80 + this.f_19796_.m_188500_() * 20;
		
		ParticleOptions starColor;
		// The particle type cycles every four stars.
		switch (starId % 4) {
			case 0 -> starColor = ParticleTypes.f_123815_;
			case 1 -> starColor = ParticleTypes.f_175827_;
			case 2 -> starColor = ParticleTypes.f_175830_;
			default -> starColor = ParticleTypes.f_123810_;
		}
		
		// One layer per delay unit. Each layer from 10 down to just above 0 calls
		// createStarImpact, so every star explodes three or four times.
		for (double height = starY; height > 0; height -= 3.0) {
			final double currentHeight = height;
			WardenMod.queueServerWork((int) ((starY - height) / 3), () -> {
				for (int i = 0; i < 5; i++) {
					double trailHeight = currentHeight - i * 0.6;
					if (trailHeight > 0) {
						double trailSize = 1.0 - i * 0.1;
						serverLevel.m_8767_(starColor, starX, trailHeight, starZ, 1, 0.1 * trailSize, 0.1 * trailSize, 0.1 * trailSize, 0.02);
					}
				}
				
				serverLevel.m_8767_(starColor, starX, currentHeight, starZ, 2, 0.3, 0.3, 0.3, 0.05);
				
				if (currentHeight <= 10) {
					BlockPos impactPos = findGroundPosition(starX, starZ);
					if (impactPos != null) {
						createStarImpact(starX, impactPos.m_123342_(), starZ, 2.0F);
					}
				}
			});
		}
	}
	
	private void summonMoonFall() {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.1F);
		
		double moonX = this.m_20185_();
		double moonZ = this.m_20189_();
		double moonY = 100;
		double moonSize = 15;
		
		for (double height = moonY; height > 0; height -= 2.0) {
			final double currentHeight = height;
			// The size grows from 7.5 at y 100 to 14.85 at y 2.
			final double currentSize = moonSize * (0.5 + (moonY - height) / moonY * 0.5);
			
			// Fifty layers from delay 0 to 49.
			WardenMod.queueServerWork((int) ((moonY - height) / 2), () -> {
				for (int ring = 0; ring < 3; ring++) {
					double ringRadius = currentSize * (1.0 - ring * 0.2);
					for (int i = 0; i < 360; i += 10) {
						double angle = Math.toRadians(i);
						double x = moonX + Math.cos(angle) * ringRadius;
						double z = moonZ + Math.sin(angle) * ringRadius;
						
						serverLevel.m_8767_(ParticleTypes.f_175826_, x, currentHeight, z, 1, 0.1, 0.1, 0.1, 0.02);
					}
				}
				
				for (int crater = 0; crater < 10; crater++) {
					double craterAngle = Math.toRadians(crater * 36);
					double craterDistance = currentSize * 0.3;
					double craterX = moonX + Math.cos(craterAngle) * craterDistance;
					double craterZ = moonZ + Math.sin(craterAngle) * craterDistance;
					
					serverLevel.m_8767_(ParticleTypes.f_123789_, craterX, currentHeight, craterZ, 2, 0.2, 0.2, 0.2, 0.03);
				}
				
				// Layers 20, 18, ..., 2 each call createMoonImpact, ten calls in all. Each uses
				// the entity's height at the moment its job runs.
				if (currentHeight <= 20) {
					createMoonImpact(moonX, this.m_20186_(), moonZ, moonSize);
				}
			});
		}
	}
	
	private void performOceanWrath() {
		if (this.phase != 2)
			return;
		
		this.m_5496_(SoundEvents.f_11880_, 10.0F, 0.2F);
		
		for (int wave = 0; wave < 5; wave++) {
			final int currentWave = wave;
			WardenMod.queueServerWork(wave * 30, () -> {
				summonTsunamiWave(currentWave);
			});
		}
	}
	
	private void summonTsunamiWave(int waveNumber) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// Wave n sits at 8 + 5n blocks and rises 5 + 2n high. n = 4 gives 28 and 13.
		double waveDistance = 8 + waveNumber * 5;
		double waveHeight = 5 + waveNumber * 2;
		
		for (int i = 0; i < 360; i += 5) {
			double angle = Math.toRadians(i);
			double x = this.m_20185_() + Math.cos(angle) * waveDistance;
			double z = this.m_20189_() + Math.sin(angle) * waveDistance;
			
			BlockPos groundPos = findGroundPosition(x, z);
			if (groundPos != null) {
				double wavePattern = Math.sin(angle * 3 + this.f_19797_ * 0.1) * 2;
				
				for (double height = 0; height <= waveHeight; height += 0.5) {
					double y = groundPos.m_123342_() + height + wavePattern;
					
					serverLevel.m_8767_(ParticleTypes.f_123804_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
					
					if (height > waveHeight - 1) {
						serverLevel.m_8767_(ParticleTypes.f_123769_, x, y, z, 1, 0.1, 0.1, 0.1, 0.02);
					}
				}
			}
		}
		
		// The query is the entity's box grown by the wave size, not a ring. Everything inside it
		// is hit, including entities near the centre.
		List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(waveDistance, waveHeight, waveDistance), entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : entitiesInWave) {
			target.m_21153_(target.m_21223_() - 10.0F);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
			
			// Sets the velocity outright: 2 horizontally away from the entity, plus 1 upward.
			Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
			target.m_20334_(awayFromCenter.f_82479_, 1.0, awayFromCenter.f_82481_);
		}
	}
	
	private void createPillarExplosion(double x, double y, double z) {
		if (this.m_9236_().f_46443_)
			return;
		
		this.m_9236_().m_255391_(this, x, y, z, 4.0F, true, Level.ExplosionInteraction.MOB);
		
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int ring = 1; ring <= 3; ring++) {
				// Rings at 5, 10 and 15 blocks.
				double radius = ring * 5;
				for (int i = 0; i < 360; i += 10) {
					double angle = Math.toRadians(i);
					double particleX = x + Math.cos(angle) * radius;
					double particleZ = z + Math.sin(angle) * radius;
					
					serverLevel.m_8767_(ParticleTypes.f_175827_, particleX, y, particleZ, 2, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}
	}
	
	private void spawnPillarImpactParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		for (int i = 0; i < 20; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			
			serverLevel.m_8767_(ParticleTypes.f_123810_, target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ, 1, 0.1, 0.1, 0.1, 0.02);
		}
	}
	
	private void createLightningShockwave(double x, double y, double z) {
		if (this.m_9236_().f_46443_)
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		for (int wave = 1; wave <= 3; wave++) {
			final int currentWave = wave;
			WardenMod.queueServerWork(wave * 5, () -> {
				double radius = currentWave * 4.0;
				for (int i = 0; i < 360; i += 8) {
					double angle = Math.toRadians(i);
					double particleX = x + Math.cos(angle) * radius;
					double particleZ = z + Math.sin(angle) * radius;
					
					serverLevel.m_8767_(ParticleTypes.f_175830_, particleX, y, particleZ, 1, 0.1, 0.1, 0.1, 0.02);
				}
			});
		}
	}
	
	private void createStarImpact(double x, double y, double z, float power) {
		if (this.m_9236_().f_46443_)
			return;
		
		this.m_9236_().m_255391_(this, x, y, z, power, true, Level.ExplosionInteraction.MOB);
		
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 50; i++) {
				double angle = this.f_19796_.m_188500_() * Math.PI * 2;
				double speed = 0.5 + this.f_19796_.m_188500_() * 2.0;
				double motionX = Math.cos(angle) * speed;
				double motionZ = Math.sin(angle) * speed;
				double motionY = (this.f_19796_.m_188500_() - 0.2) * speed;
				
				serverLevel.m_8767_(ParticleTypes.f_123815_, x, y, z, 1, motionX, motionY, motionZ, 0.1);
			}
		}
	}
	
	private void createMoonImpact(double x, double y, double z, double size) {
		if (this.m_9236_().f_46443_)
			return;
		
		this.m_9236_().m_255391_(this, x, y, z, (float) size, true, Level.ExplosionInteraction.MOB);
		
		// This filter keeps the entity itself and other WardenPlusEntity instances, so they take
		// damage too.
		List<LivingEntity> allEntities = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(50.0), entity -> entity.m_6084_());
		
		for (LivingEntity entity : allEntities) {
			double distance = entity.m_20270_(this);
			// Damage falls off linearly with distance: 100 at 0 and 50 at 25. Math.max below keeps
			// the health at least 1.
			float damage = (float) (100.0 * (1.0 - distance / 50.0));
			entity.m_21153_(Math.max(1.0F, entity.m_21223_() - damage));
			
			// The entity itself is left out because the offset from its own position is a zero
			// vector, which has no direction to push along.
			if (entity != this) {
				Vec3 awayFromCenter = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(10.0);
				entity.m_20334_(awayFromCenter.f_82479_, 3.0, awayFromCenter.f_82481_);
			}
		}
	}
}
