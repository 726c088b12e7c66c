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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
	private int phase = 1;
	private static WardenPlusListManager List;
	
	private void spawnAgingParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Decay and entropy particles
		for (int i = 0; i < 50; i++) {
			// Horizontal offsets stay within half the target's width on each side, and vertical
			// offsets run from its feet up to its full height.
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			
			// Aging particles
			serverLevel.m_8767_(ParticleTypes.f_123783_,
				target.m_20185_() + offsetX,
				target.m_20186_() + offsetY,
				target.m_20189_() + offsetZ,
				1, 0.05, 0.05, 0.05, 0.02);
			
			// Both particle types share one random point, so each pass emits two particles and the
			// loop emits 100.
			serverLevel.m_8767_(ParticleTypes.f_175832_,
				target.m_20185_() + offsetX,
				target.m_20186_() + offsetY,
				target.m_20189_() + offsetZ,
				1, 0.1, 0.1, 0.1, 0.01);
		}
		
		// Time dilation effect
		for (int ring = 1; ring <= 3; ring++) {
			double radius = target.m_20205_() + ring * 0.8;
			// Each ring gets 18 points at 20-degree steps, and the rings sit 0.8 apart beyond the
			// target's width.
			for (int i = 0; i < 360; i += 20) {
				double angle = Math.toRadians(i);
				double x = target.m_20185_() + Math.cos(angle) * radius;
				double z = target.m_20189_() + Math.sin(angle) * radius;
				double y = target.m_20186_() + target.m_20206_() * 0.7;
				
				serverLevel.m_8767_(ParticleTypes.f_123762_,
					x, y, z, 1, 0.1, 0.1, 0.1, 0.01);
			}
		}
	}
	
	private void spawnHealthFreezeParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Freeze particles around the target's body
		for (int i = 0; i < 100; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			
			serverLevel.m_8767_(ParticleTypes.f_175821_,
				target.m_20185_() + offsetX,
				target.m_20186_() + offsetY,
				target.m_20189_() + offsetZ,
				1, 0.05, 0.05, 0.05, 0.01);
		}
		
		// Freeze rings
		for (int ring = 1; ring <= 2; ring++) {
			double radius = target.m_20205_() + ring;
			for (int i = 0; i < 360; i += 15) {
				double angle = Math.toRadians(i);
				double x = target.m_20185_() + Math.cos(angle) * radius;
				double z = target.m_20189_() + Math.sin(angle) * radius;
				double y = target.m_20186_() + target.m_20206_() * 0.5;
				
				serverLevel.m_8767_(ParticleTypes.f_123810_,
					x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
		
		// Ice prison effect
		for (int i = 0; i < 360; i += 30) {
			// Twelve columns are drawn every 0.5 from the feet. A height of 1.8 gives points at 0,
			// 0.5, 1.0 and 1.5.
			for (double height = 0; height <= target.m_20206_(); height += 0.5) {
				double angle = Math.toRadians(i);
				double radius = target.m_20205_() + 0.3;
				double x = target.m_20185_() + Math.cos(angle) * radius;
				double z = target.m_20189_() + Math.sin(angle) * radius;
				double y = target.m_20186_() + height;
				
				serverLevel.m_8767_(ParticleTypes.f_123754_,
					x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
			}
		}
	}
	
	private void spawnLockBeam(LivingEntity from, LivingEntity to) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// The beam starts at the source's m_20192_ height and ends at 70% of the target's height.
		Vec3 fromPos = from.m_20182_().m_82520_(0, from.m_20192_(), 0);
		Vec3 toPos = to.m_20182_().m_82520_(0, to.m_20206_() * 0.7, 0);
		
		double distance = fromPos.m_82554_(toPos);
		// This gives ten samples per block. A 4-block gap gives 40 steps, 41 points, and accents
		// on 9 of them.
		int steps = (int)(distance * 10);
		
		// Beam from eye height to the target's upper body
		for (int i = 0; i <= steps; i++) {
			double progress = (double) i / steps;
			double x = fromPos.f_82479_ + (toPos.f_82479_ - fromPos.f_82479_) * progress;
			double y = fromPos.f_82480_ + (toPos.f_82480_ - fromPos.f_82480_) * progress;
			double z = fromPos.f_82481_ + (toPos.f_82481_ - fromPos.f_82481_) * progress;
			
			serverLevel.m_8767_(ParticleTypes.f_123792_,
				x, y, z, 1, 0.02, 0.02, 0.02, 0.005);
			
			// Accent particles every fifth step
			if (i % 5 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_123744_,
					x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
			}
		}
	}
	
	private void spawnMatrixBeam(double startX, double startY, double startZ, double endX, double endY, double endZ) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		double distance = Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY) + (endZ - startZ) * (endZ - startZ));
		// This gives eight samples per block, so 3 blocks give 24 steps and 25 particles.
		int steps = (int)(distance * 8);
		
		for (int i = 0; i <= steps; i++) {
			double progress = (double) i / steps;
			double x = startX + (endX - startX) * progress;
			double y = startY + (endY - startY) * progress;
			double z = startZ + (endZ - startZ) * progress;
			
			serverLevel.m_8767_(ParticleTypes.f_175830_,
				x, y, z, 1, 0.02, 0.02, 0.02, 0.01);
		}
	}
	
	private void spawnNumberThree(double centerX, double centerY, double centerZ) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Number 3 in particles
		double[][] points = {
			{0, 2}, {1, 2}, {2, 1}, {1, 0}, {0, 0},
			{1, 1},
			{2, 2}
		};
		
		for (double[] point : points) {
			// Digit points sit on a 0 to 2 grid. Subtracting 1 centres the shape from -1 to 1
			// around the given point.
			double x = centerX + point[0] - 1;
			double y = centerY + point[1] - 1;
			serverLevel.m_8767_(ParticleTypes.f_123744_,
				x, y, centerZ, 3, 0.2, 0.2, 0.2, 0.05);
		}
	}
	
	private void spawnNumberTwo(double centerX, double centerY, double centerZ) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Number 2 in particles
		double[][] points = {
			{0, 2}, {1, 2}, {2, 1}, // Top curve
			{1, 0}, {0, 0} // Bottom curve
		};
		
		for (double[] point : points) {
			double x = centerX + point[0] - 1;
			double y = centerY + point[1] - 1;
			serverLevel.m_8767_(ParticleTypes.f_123745_,
				x, y, centerZ, 3, 0.2, 0.2, 0.2, 0.05);
		}
	}
	
	private void spawnNumberOne(double centerX, double centerY, double centerZ) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Number 1 in particles
		double[][] points = {
			{1, 0}, {1, 1}, {1, 2}
		};
		
		for (double[] point : points) {
			double x = centerX + point[0] - 1;
			double y = centerY + point[1] - 1;
			serverLevel.m_8767_(ParticleTypes.f_123799_,
				x, y, centerZ, 3, 0.2, 0.2, 0.2, 0.05);
		}
	}
	
	private void spawnTransformationParticles() {
		if (this.m_9236_().f_46443_) 
			return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		for (int i = 0; i < 20; i++) {
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double distance = this.f_19796_.m_188500_() * 3;
			double speed = 0.5 + this.f_19796_.m_188500_() * 1.0;
			
			double motionX = Math.cos(angle) * speed;
			double motionZ = Math.sin(angle) * speed;
			double motionY = (this.f_19796_.m_188500_() - 0.3) * speed;
		}
		
		// Pulsing circular rings
		for (int ring = 1; ring <= 5; ring++) {
			double radius = ring * 1.5;
			// The pulse stays between 0 and 1 and scales the spread and the outward speed.
			double pulse = Math.sin(f_19797_ * 0.2 + ring) * 0.5 + 0.5;
			
			for (int i = 0; i < 360; i += 15) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				double y = this.m_20186_() + 1 + Math.sin(angle * 2) * 0.5;
				
				serverLevel.m_8767_(ParticleTypes.f_123745_, 
					x, y, z, 2, 0.1 * pulse, 0.1 * pulse, 0.1 * pulse, 0.02);
				
				double outwardSpeed = 0.1 + pulse * 0.2;
				double motionX = Math.cos(angle) * outwardSpeed;
				double motionZ = Math.sin(angle) * outwardSpeed;
				
				serverLevel.m_8767_(ParticleTypes.f_123799_,
					this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
					1, motionX, 0.1, motionZ, 0.05);
			}
		}
		
		// Runic circles
		if (f_19797_ % 10 == 0) {
			spawnTransformationRunes();
		}
	}
	
	private void spawnPhaseTwoAwakening() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Grand awakening explosion
		for (int i = 0; i < 500; i++) {
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double distance = this.f_19796_.m_188500_() * 15;
			double speed = 1.0 + this.f_19796_.m_188500_() * 2.0;
			
			double motionX = Math.cos(angle) * speed;
			double motionZ = Math.sin(angle) * speed;
			double motionY = (this.f_19796_.m_188500_() - 0.2) * speed;
			
			// Dark explosion particles
			serverLevel.m_8767_(ParticleTypes.f_123789_,
				this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
				1, motionX, motionY, motionZ, 0.1);
			
			// Of the 500 bursts, 167 add the second particle type and 100 add the third.
			if (i % 3 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_123745_,
					this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
					1, motionX * 0.7, motionY * 0.7, motionZ * 0.7, 0.08);
			}
			
			if (i % 5 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175830_,
					this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
					1, motionX * 0.5, motionY * 0.5, motionZ * 0.5, 0.05);
			}
		}
		
		// Expanding void rings
		for (int ring = 1; ring <= 8; ring++) {
			final int currentRing = ring;
			// Rings are queued at delays 3 to 24, with radii from 3 to 24 and 45 points each.
			WardenMod.queueServerWork(ring * 3, () -> {
				double radius = currentRing * 3.0;
				for (int i = 0; i < 360; i += 8) {
					double angle = Math.toRadians(i);
					double x = this.m_20185_() + Math.cos(angle) * radius;
					double z = this.m_20189_() + Math.sin(angle) * radius;
					
					serverLevel.m_8767_(ParticleTypes.f_175827_,
						x, this.m_20186_() + 1, z, 2, 0.4, 0.4, 0.4, 0.03);
				}
			});
		}
		
		// Crown of dark fire
		spawnVoidCrown();
	}
	
	private void spawnTransformationRunes() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Runic circles around the warden
		for (int rune = 0; rune < 6; rune++) {
			// The six runes sit 60 degrees apart and rotate 2 degrees per unit of f_19797_.
			double angle = Math.toRadians(rune * 60 + f_19797_ * 2);
			double distance = 5.0;
			double runeX = this.m_20185_() + Math.cos(angle) * distance;
			double runeZ = this.m_20189_() + Math.sin(angle) * distance;
			double runeY = this.m_20186_() + 1;
			
			// Rune circles
			for (int i = 0; i < 360; i += 45) {
				double runeAngle = Math.toRadians(i);
				double runeRadius = 1.0;
				double x = runeX + Math.cos(runeAngle) * runeRadius;
				double z = runeZ + Math.sin(runeAngle) * runeRadius;
				
				serverLevel.m_8767_(ParticleTypes.f_123809_,
					x, runeY, z, 3, 0.2, 0.2, 0.2, 0.0);
			}
			
			serverLevel.m_8767_(ParticleTypes.f_123789_,
				runeX, runeY, runeZ, 5, 0.3, 0.3, 0.3, 0.05);
		}
	}
	
	private void spawnVoidCrown() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Crown of dark energy above the warden
		double crownY = this.m_20186_() + this.m_20206_() + 2;
		
		// Draw crown shape
		for (int i = 0; i < 360; i += 10) {
			double angle = Math.toRadians(i);
			double radius = 2.0;
			double x = this.m_20185_() + Math.cos(angle) * radius;
			double z = this.m_20189_() + Math.sin(angle) * radius;
			
			serverLevel.m_8767_(ParticleTypes.f_123745_,
				x, crownY, z, 1, 0.0, 0.0, 0.0, 0.02);
		}
		
		for (int spike = 0; spike < 8; spike++) {
			double angle = Math.toRadians(spike * 45);
			double radius = 2.5;
			
			double baseX = this.m_20185_() + Math.cos(angle) * radius;
			double baseZ = this.m_20189_() + Math.sin(angle) * radius;
			
			for (double height = 0; height <= 3; height += 0.5) {
				double spikeY = crownY + height;
				// Spikes narrow toward the centre as they rise, reaching half the radius at height
				// 3.
				double spikeRadius = radius * (1.0 - height / 6.0);
				double x = this.m_20185_() + Math.cos(angle) * spikeRadius;
				double z = this.m_20189_() + Math.sin(angle) * spikeRadius;
				
				serverLevel.m_8767_(ParticleTypes.f_123799_,
					x, spikeY, z, 1, 0.05, 0.05, 0.05, 0.01);
			}
			
			serverLevel.m_8767_(ParticleTypes.f_175830_,
				baseX, crownY + 3, baseZ, 3, 0.2, 0.2, 0.2, 0.03);
		}
	}
	
	/**
	 * Both phase-2 attacks return at once unless phase is 2; phase starts at 1 and nothing here
	 * changes it.
	 */
	private void performVoidNova2() {
		// Void Nova with a long charge and massive impact
		if (this.phase != 2) return; // Only in phase 2
		
		m_5496_(SoundEvents.f_11860_, 15.0F, 0.1F);
		
		// Visual charge up effect
		for (int i = 0; i < 100; i++) {
			// The charge visuals are queued with delays 0 to 99, one call each, and the nova
			// itself is queued at 100 so it starts once the last charge call has run.
			WardenMod.queueServerWork(i, () -> spawnVoidNovaCharge());
		}
		
		// Execute the nova after charge
		WardenMod.queueServerWork(100, () -> executeVoidNova());
	}
	
	private void spawnVoidNovaCharge() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Energy particles being drawn from all directions
		for (int ring = 1; ring <= 10; ring++) {
			double radius = ring * 8.0;
			
			for (int i = 0; i < 360; i += 5) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				
				BlockPos groundPos = findGroundPosition(x, z);
				if (groundPos != null) {
					double y = groundPos.m_123342_() + 1;
					
					// Particles flowing inward
					double motionX = (this.m_20185_() - x) * 0.02;
					double motionZ = (this.m_20189_() - z) * 0.02;
					double motionY = (this.m_20186_() + 2 - y) * 0.02;
					
					ParticleOptions particleType;
					// Rings 3, 6 and 9 use f_123745_, rings 1, 4, 7 and 10 use f_123799_, and
					// rings 2, 5 and 8 use f_123789_.
					if (ring % 3 == 0) {
						particleType = ParticleTypes.f_123745_;
					} else if (ring % 3 == 1) {
						particleType = ParticleTypes.f_123799_;
					} else {
						particleType = ParticleTypes.f_123789_;
					}
					
					serverLevel.m_8767_(particleType,
						x, y, z, 1, motionX, motionY, motionZ, 0.01);
				}
			}
		}
		
		// The core spread swings between 0.5 and 1.5 as f_19797_ advances.
		double coreSize = 1.0 + Math.sin(f_19797_ * 0.3) * 0.5;
		serverLevel.m_8767_(ParticleTypes.f_175826_,
			this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
			20, coreSize, coreSize, coreSize, 0.1);
	}
	
	private void executeVoidNova() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Massive explosion with waves
		for (int wave = 1; wave <= 10; wave++) {
			final int currentWave = wave;
			WardenMod.queueServerWork(wave * 3, () -> {
				double radius = currentWave * 5.0;
				
				// Wave particles
				for (int i = 0; i < 360; i += 2) {
					double angle = Math.toRadians(i);
					double x = this.m_20185_() + Math.cos(angle) * radius;
					double z = this.m_20189_() + Math.sin(angle) * radius;
					
					// Apocalyptic wave
					serverLevel.m_8767_(ParticleTypes.f_235902_,
						x, this.m_20186_() + 1, z, 1, 0.0, 0.0, 0.0, 0.0);
					
				}
				
				// Damage entities in wave radius
				List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(LivingEntity.class,
					this.m_20191_().m_82400_(radius), entity -> entity != this && entity.m_6084_()
						&& !(entity instanceof WardenPlusEntity));
				
				for (LivingEntity target : entitiesInWave) {
					// This sets health to 1 instead of dealing damage. The effects last 200 ticks,
					// and each amplifier is one below the effect level.
					target.m_21153_(1.0F); // Set to 1 HP
					target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0)); // Blindness
					target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2)); // Wither
					target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 4)); // Slowness
					target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 3)); // Weakness
					target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1)); // Nausea
					
					// Special void particles on hit
					spawnVoidCorrosionParticles(target);
				}
			});
		}
		
		// Create void domain after nova
		WardenMod.queueServerWork(35, () -> createVoidDomain());
	}
	
	private void createVoidDomain() {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		int domainRadius = 25;
		
		for (int x = -domainRadius; x <= domainRadius; x++) {
			for (int z = -domainRadius; z <= domainRadius; z++) {
				// This keeps cells of the 51 by 51 square inside radius 25, since x*x + z*z must
				// be at most 625. It only scans this entity's own block height.
				if (x * x + z * z <= domainRadius * domainRadius) {
					BlockPos pos = this.m_20183_().m_7918_(x, 0, z);
					BlockPos abovePos = pos.m_7494_();
					
					// Add dark particles to show domain
					if (this.m_9236_().m_46859_(abovePos) && this.f_19796_.m_188501_() < 0.1f) {
							serverLevel.m_8767_(ParticleTypes.f_123789_,
							abovePos.m_123341_() + 0.5, abovePos.m_123342_() + 0.1, abovePos.m_123343_() + 0.5,
							1, 0.1, 0.1, 0.1, 0.01);
					}
				}
			}
		}
		
		// Continuous damage to entities in domain
		List<LivingEntity> entitiesInDomain = this.m_9236_().m_6443_(LivingEntity.class,
			this.m_20191_().m_82400_(domainRadius), entity -> entity != this && entity.m_6084_()
				&& !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : entitiesInDomain) {
			// Schedule periodic damage
			for (int i = 0; i < 10; i++) {
				// Each target gets ten ticks of damage at delays 0, 20, and so on up to 180. The
				// alive check runs at each of those times.
				WardenMod.queueServerWork(i * 20, () -> {
					if (target.m_6084_()) {
						float currentHealth = target.m_21223_();
						// The clamp keeps health at 1 or more, so this never kills. For example,
						// 35 health goes 25, 15, 5, then stays at 1.
						target.m_21153_(Math.max(1.0f, currentHealth - 10.0f));
						spawnVoidDomainDamageParticles(target);
					}
				});
			}
		}
	}
	

	private void performStarfallCataclysm() {
		// Summon stars from the sky
		if (this.phase != 2) return;
		
		m_5496_(SoundEvents.f_12090_, 12.0F, 0.1F);
		
		// Summon multiple stars over time
		for (int star = 0; star < 20; star++) {
			final int currentStar = star;
			WardenMod.queueServerWork(star * 10, () -> summonMeteor(currentStar));
		}
		
		// Create planet-buster at the end
		WardenMod.queueServerWork(200, () -> summonPlanetBuster());
	}
	
	private void summonMeteor(int meteorId) {
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// Meteor position
		double angle = Math.toRadians(meteorId * 18 + this.f_19796_.m_188500_() * 30);
		double distance = 15.0 + this.f_19796_.m_188500_() * 20.0;
		double meteorX = this.m_20185_() + Math.cos(angle) * distance;
		double meteorZ = this.m_20189_() + Math.sin(angle) * distance;
		// This is an absolute world height, not an offset from this entity.
		double meteorY = 100.0;
		
		// Meteor falling animation
		for (double height = meteorY; height > 0; height -= 5.0) {
			final double currentHeight = height;
			WardenMod.queueServerWork((int)((meteorY - height) / 5.0), () -> {
				// Meteor trail
				for (int i = 0; i < 10; i++) {
					double trailHeight = currentHeight - i * 0.5;
					if (trailHeight > 0) {
						serverLevel.m_8767_(ParticleTypes.f_123744_,
							meteorX, trailHeight, meteorZ, 2, 0.3, 0.3, 0.3, 0.05);
						serverLevel.m_8767_(ParticleTypes.f_123762_,
							meteorX, trailHeight, meteorZ, 1, 0.2, 0.2, 0.2, 0.02);
					}
				}
				
				// Meteor head
				serverLevel.m_8767_(ParticleTypes.f_123756_,
					meteorX, currentHeight, meteorZ, 3, 0.1, 0.1, 0.1, 0.0);
					
				// Check for ground impact
				if (currentHeight <= 10) {
					BlockPos impactPos = findGroundPosition(meteorX, meteorZ);
					if (impactPos != null) {
						createMeteorImpact(meteorX, impactPos.m_123342_(), meteorZ, 3.0f);
					}
				}
			});
		}
	}

}
