package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {

	private int yinYangCollisionCooldown = 0;
	/**
	 * This field is named List, the same as the imported java.util.List. Java still reads
	 * List<LivingEntity> in the declarations below as the type, but an expression starting with
	 * List. resolves to this field.
	 */
	private static WardenPlusListManager List;

	private void spawnRandomElementalBurst(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// The bound here must match the number of cases below. The switch has no default, so any
		// value outside 0-4 would spawn nothing.
		int burstType = this.f_19796_.m_188503_(5); // 0-4 for different types

		switch (burstType) {
			case 0 -> spawnFireStorm(center, searchArea);
			case 1 -> spawnFrostSpikes(center, searchArea);
			case 2 -> spawnLightningStrikes(center, searchArea);
			case 3 -> spawnEarthquake(center, searchArea);
			case 4 -> spawnVoidTears(center, searchArea);
		}
	}

	private void spawnElementalEntanglement(LivingEntity target) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Spawn particles that stick to the target
		for (int i = 0; i < 3; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

			ParticleOptions particle;
			// The default branch exists so that particle is definitely assigned before use, which
			// the compiler requires for a switch over an int.
			switch (this.f_19796_.m_188503_(6)) {
				case 0 -> particle = ParticleTypes.f_123744_;
				case 1 -> particle = ParticleTypes.f_175821_;
				case 2 -> particle = ParticleTypes.f_175830_;
				case 3 -> particle = ParticleTypes.f_123797_;
				case 4 -> particle = ParticleTypes.f_123809_;
				case 5 -> particle = ParticleTypes.f_123745_;
				default -> particle = ParticleTypes.f_123810_;
			}

			serverLevel.m_8767_(particle, target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
					1, 0.05, 0.05, 0.05, 0.01);
		}
	}

	private void spawnFireStorm(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Create multiple small fire pillars around the area
		for (int i = 0; i < 10; i++) {
			// Subtracting 0.5 centres the random spread on zero. For example, a draw of 0.9 gives
			// an offset of 0.4 × 14 = 5.6 blocks.
			double x = center.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 14;
			double z = center.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 14;

			// Find ground level
			BlockPos groundPos = findSurfacePosition(x, z, searchArea);
			if (groundPos != null) {
				// Spawn fire pillar
				for (int j = 0; j < 5; j++) {
					serverLevel.m_8767_(ParticleTypes.f_123744_, groundPos.m_123341_() + 0.5, groundPos.m_123342_() + j,
							groundPos.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.02);
				}

				// Damage nearby entities
				List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class,
						new AABB(groundPos.m_123341_() - 2, groundPos.m_123342_(), groundPos.m_123343_() - 2,
								groundPos.m_123341_() + 2, groundPos.m_123342_() + 5, groundPos.m_123343_() + 2));

				// The box reaches 2 blocks out on each side and 5 up from the found block. Pillars
				// whose boxes overlap hit the same entity more than once.
				for (LivingEntity entity : nearbyEntities) {
					entity.m_20254_(5);
					entity.m_6469_(this.m_269291_().m_269425_(), 5.0F);
				}
			}
		}
	}

	private void spawnFrostSpikes(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Create radial ice spikes
		for (int i = 0; i < 8; i++) {
			// Choosing an angle and a distance separately packs spikes closer to the centre than a
			// square spread would.
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double distance = this.f_19796_.m_188500_() * 6;
			double x = center.f_82479_ + Math.cos(angle) * distance;
			double z = center.f_82481_ + Math.sin(angle) * distance;

			BlockPos groundPos = findSurfacePosition(x, z, searchArea);
			if (groundPos != null) {
				// Spawn ice spike
				for (int j = 0; j < 3; j++) {
					serverLevel.m_8767_(ParticleTypes.f_175821_, x, groundPos.m_123342_() + j + 0.5, z,
							5, 0.3, 0.3, 0.3, 0.01);
				}

				// Damage and slow entities
				List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class,
						new AABB(x - 1.5, groundPos.m_123342_(), z - 1.5, x + 1.5, groundPos.m_123342_() + 3, z + 1.5));

				for (LivingEntity entity : nearbyEntities) {
					entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
					entity.m_6469_(this.m_269291_().m_269425_(), 3.0F);
				}
			}
		}
	}

	private void spawnLightningStrikes(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Strike at random locations within a 12-block square around the center
		for (int i = 0; i < 3; i++) {
			double x = center.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 12;
			double z = center.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 12;

			BlockPos groundPos = findSurfacePosition(x, z, searchArea);
			if (groundPos != null) {
				// Spawn lightning particles
				serverLevel.m_8767_(ParticleTypes.f_175830_, x, groundPos.m_123342_() + 8, z,
						20, 1.0, 1.0, 1.0, 0.1);

				// Damage and debuff entities at the strike point
				List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class,
						new AABB(x - 1.0, groundPos.m_123342_(), z - 1.0, x + 1.0, groundPos.m_123342_() + 2, z + 1.0));

				for (LivingEntity entity : nearbyEntities) {
					entity.m_6469_(this.m_269291_().m_269425_(), 1500.0F);
					entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 0));
				}
			}
		}
	}

	private void spawnEarthquake(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Create expanding circles of ground knockback
		for (int ring = 1; ring <= 3; ring++) {
			double radius = ring * 2.5;
			// Stepping by 15 degrees gives 24 points per ring. With radii 2.5, 5 and 7.5, that is
			// 72 surface scans per call.
			for (int i = 0; i < 360; i += 15) {
				double angle = Math.toRadians(i);
				double x = center.f_82479_ + Math.cos(angle) * radius;
				double z = center.f_82481_ + Math.sin(angle) * radius;

				BlockPos groundPos = findSurfacePosition(x, z, searchArea);
				if (groundPos != null) {
					// Spawn ground particles
					serverLevel.m_8767_(ParticleTypes.f_123796_, x, groundPos.m_123342_() + 0.1, z,
							2, 0.1, 0.0, 0.1, 0.01);

					// Knockback entities
					List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class,
							new AABB(x - 1.5, groundPos.m_123342_(), z - 1.5, x + 1.5, groundPos.m_123342_() + 2, z + 1.5));

					// Neighbouring 3×3 boxes overlap, so an entity standing between sample points
					// is processed once for each box that contains it.
					for (LivingEntity entity : nearbyEntities) {
						// The fixed 0.3 lift keeps the push from being purely horizontal. An
						// entity 4 blocks east gets about (0.997, 0.075, 0) before the 0.5 scale.
						// One standing exactly at the centre gets a straight-up push.
						Vec3 direction = new Vec3(entity.m_20185_() - center.f_82479_, 0.3, entity.m_20189_() - center.f_82481_).m_82541_();
						entity.m_20256_(direction.m_82490_(0.5));
					}
				}
			}
		}
	}

	private void spawnVoidTears(Vec3 center, AABB searchArea) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Create floating void portals
		for (int i = 0; i < 5; i++) {
			double x = center.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 10;
			double z = center.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 10;
			double y = center.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 6;

			// Spawn void particles
			serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 10, 0.5, 0.5, 0.5, 0.05);
			serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 5, 0.3, 0.3, 0.3, 0.02);

			// Pull entities toward the portal
			List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class,
					new AABB(x - 3, y - 2, z - 3, x + 3, y + 2, z + 3));

			for (LivingEntity entity : nearbyEntities) {
				Vec3 pullDirection = new Vec3(x - entity.m_20185_(), y - entity.m_20186_(), z - entity.m_20189_()).m_82541_();
				entity.m_20256_(entity.m_20184_().m_82549_(pullDirection.m_82490_(0.2)));

				// Random void damage
				if (this.f_19796_.m_188501_() < 0.1f) {
					entity.m_6469_(this.m_269291_().m_269425_(), 4.0F);
				}
			}
		}
	}

	private BlockPos findSurfacePosition(double x, double z, AABB searchArea) {
		// The (int) casts truncate toward zero, so -3.7 becomes -3 rather than -4. On negative
		// axes the column scanned is offset by one block from the point.
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos((int) x, (int) searchArea.f_82292_, (int) z);
		// The comparison is strict, so the box's lower y bound itself is never tested. Callers
		// must handle the null returned when nothing is found.
		while (pos.m_123342_() > searchArea.f_82289_) {
			if (!this.m_9236_().m_46859_(pos)) {
				return pos.m_7949_();
			}
			pos.m_122173_(Direction.DOWN);
		}
		return null;
	}

	private void performYinYangCollision() {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		LivingEntity target = this.m_5448_();

		// The cooldown is checked before anything is queued. It is then set before the effects
		// start, so a second call during the same tick returns here.
		if (this.yinYangCollisionCooldown > 0)
			return;

		// Set cooldown for 60 seconds (1200 ticks)
		this.yinYangCollisionCooldown = 1200;

		// Play initial charge sound with adjusted volume
		this.m_5496_(SoundEvents.f_11894_, 15.0f, 0.1f);
		this.m_5496_(SoundEvents.f_12090_, 12.0f, 0.2f);

		// Define the collision point
		final Vec3 collisionCenter = target != null && target.m_6084_() ? target.m_20182_().m_82520_(0, 1, 0) : this.m_20182_().m_82549_(this.m_20154_().m_82490_(10)).m_82520_(0, 1, 0);

		// Make the Warden invulnerable and weightless during the effect
		this.m_20331_(true);
		this.m_20242_(true);

		// Phase 1: Energy Accumulation (Ticks 0-200)
		for (int i = 0; i < 200; i++) {
			// Each iteration queues one job with delay i, giving one yin and one yang burst per
			// tick. These bursts continue after the collision at tick 100, up to tick 199.
			WardenMod.queueServerWork(i, () -> {
				// Yin energy (dark side) - comes from below
				spawnYinEnergy(collisionCenter);

				// Yang energy (light side) - comes from above
				spawnYangEnergy(collisionCenter);
			});
		}

		// Phase 2: Energy Collision (Tick 100)
		WardenMod.queueServerWork(100, () -> {
			// This check runs when the job executes, 100 ticks after queuing, because the Warden's
			// state can change during that delay.
			if (this.m_6084_()) {
				createEnergyCollision(collisionCenter);
			}
		});
	}

	private void spawnYinEnergy(Vec3 center) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Spawn Yin particles from below
		for (int i = 0; i < 20; i++) {
			// Start from below the collision point and move upward
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			// The start ring lies 15 to 25 blocks out horizontally. For example, a draw of 0.5
			// gives 20 blocks.
			double distance = 15.0 + this.f_19796_.m_188500_() * 10.0;
			double startX = center.f_82479_ + Math.cos(angle) * distance;
			double startZ = center.f_82481_ + Math.sin(angle) * distance;
			double startY = center.f_82480_ - 10.0 - this.f_19796_.m_188500_() * 5.0;

			// Calculate movement towards center
			double dx = (center.f_82479_ - startX) * 0.02;
			// startY is always below the centre here, so dy is always positive.
			double dy = (center.f_82480_ - startY) * 0.02;
			double dz = (center.f_82481_ - startZ) * 0.02;

			// Yin particles (dark, void-like)
			ParticleOptions yinParticle;
			switch (this.f_19796_.m_188503_(4)) {
				case 0 -> yinParticle = ParticleTypes.f_123745_;
				case 1 -> yinParticle = ParticleTypes.f_175821_;
				case 2 -> yinParticle = ParticleTypes.f_123799_;
				case 3 -> yinParticle = ParticleTypes.f_123789_;
				default -> yinParticle = ParticleTypes.f_123783_;
			}

			// Spawn particles with varying density
			for (int j = 0; j < 5; j++) {
				double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
				double offsetY = (this.f_19796_.m_188500_() - 0.5) * 2.0;
				double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;

				serverLevel.m_8767_(yinParticle, startX + offsetX, startY + offsetY, startZ + offsetZ,
						3, dx, dy, dz, 0.03);
			}

			// Add some reverse gravity particles for dramatic effect
			if (i % 5 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_235898_, startX, startY, startZ,
						5, dx * 0.5, dy * 0.5, dz * 0.5, 0.02);
			}
		}
	}

	private void spawnYangEnergy(Vec3 center) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Spawn Yang particles from above
		for (int i = 0; i < 20; i++) {
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double distance = 15.0 + this.f_19796_.m_188500_() * 10.0;
			double startX = center.f_82479_ + Math.cos(angle) * distance;
			double startZ = center.f_82481_ + Math.sin(angle) * distance;
			double startY = center.f_82480_ + 10.0 + this.f_19796_.m_188500_() * 5.0;

			// Calculate movement towards center
			double dx = (center.f_82479_ - startX) * 0.02;
			// startY is always above the centre here, so dy is always negative, mirroring the yin
			// side.
			double dy = (center.f_82480_ - startY) * 0.02;
			double dz = (center.f_82481_ - startZ) * 0.02;

			// Yang particles (light, energy-like)
			ParticleOptions yangParticle;
			switch (this.f_19796_.m_188503_(4)) {
				case 0 -> yangParticle = ParticleTypes.f_123744_;
				case 1 -> yangParticle = ParticleTypes.f_175830_;
				case 2 -> yangParticle = ParticleTypes.f_175827_;
				case 3 -> yangParticle = ParticleTypes.f_123815_;
				default -> yangParticle = ParticleTypes.f_123810_;
			}

			// Spawn particles with varying density
			for (int j = 0; j < 5; j++) {
				double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
				double offsetY = (this.f_19796_.m_188500_() - 0.5) * 2.0;
				double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;

				serverLevel.m_8767_(yangParticle, startX + offsetX, startY + offsetY, startZ + offsetZ,
						3, dx, dy, dz, 0.03);
			}

			// Add some extra particles for dramatic effect
			if (i % 5 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_123809_, startX, startY, startZ,
						5, dx * 0.5, dy * 0.5, dz * 0.5, 0.02);
			}
		}
	}

	private void createEnergyCollision(Vec3 center) {
		if (this.m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// Play collision sound with adjusted volume
		this.m_5496_(SoundEvents.f_11913_, 15.0f, 0.1f);
		this.m_5496_(SoundEvents.f_11860_, 12.0f, 0.2f);

		// Create the main collision effect
		for (int i = 0; i < 500; i++) {
			// Create spiral pattern
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			double radius = this.f_19796_.m_188500_() * 5.0;
			double speed = 0.5 + this.f_19796_.m_188500_() * 2.0;

			double dx = Math.cos(angle) * speed;
			double dz = Math.sin(angle) * speed;
			double dy = (this.f_19796_.m_188500_() - 0.5) * speed;

			// Alternate between Yin and Yang particles
			ParticleOptions particle;
			// This is a separate coin flip per particle, so the yin and yang counts are only
			// roughly equal, not strictly alternating.
			if (this.f_19796_.m_188499_()) {
				// Yin particles
				switch (this.f_19796_.m_188503_(4)) {
					case 0 -> particle = ParticleTypes.f_123745_;
					case 1 -> particle = ParticleTypes.f_175821_;
					case 2 -> particle = ParticleTypes.f_123799_;
					case 3 -> particle = ParticleTypes.f_123789_;
					default -> particle = ParticleTypes.f_123783_;
				}
			} else {
				// Yang particles
				switch (this.f_19796_.m_188503_(4)) {
					case 0 -> particle = ParticleTypes.f_123744_;
					case 1 -> particle = ParticleTypes.f_175830_;
					case 2 -> particle = ParticleTypes.f_175827_;
					case 3 -> particle = ParticleTypes.f_123815_;
					default -> particle = ParticleTypes.f_123810_;
				}
			}

			// Spawn particles
			serverLevel.m_8767_(particle, center.f_82479_, center.f_82480_, center.f_82481_,
					2, dx, dy, dz, 0.05);

			// Add some central explosion effects
			if (i % 10 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_,
						1, 0.0, 0.0, 0.0, 0.0);
			}

			// Add some spiral effects
			if (i % 5 == 0) {
				// spiralY uses the same sine as spiralZ, so the spiral points lie in a tilted
				// plane where y and z stay equal relative to the centre.
				double spiralAngle = angle + (this.f_19797_ * 0.1);
				double spiralRadius = radius * 0.5;
				double spiralX = center.f_82479_ + Math.cos(spiralAngle) * spiralRadius;
				double spiralZ = center.f_82481_ + Math.sin(spiralAngle) * spiralRadius;
				double spiralY = center.f_82480_ + Math.sin(spiralAngle) * spiralRadius;

				serverLevel.m_8767_(ParticleTypes.f_123809_, spiralX, spiralY, spiralZ,
						1, 0.1, 0.1, 0.1, 0.01);
			}
		}

		// Damage and knock back every other living entity in the blast
		List<LivingEntity> entitiesInBlast = this.m_9236_().m_6443_(LivingEntity.class,
				new AABB(center.f_82479_ - 10, center.f_82480_ - 5, center.f_82481_ - 10,
						center.f_82479_ + 10, center.f_82480_ + 5, center.f_82481_ + 10),
				entity -> entity != this && entity.m_6084_());

		for (LivingEntity entity : entitiesInBlast) {
			float damage = 30.0f;
			entity.m_6469_(this.m_269291_().m_269425_(), damage);

			// Apply knockback
			Vec3 knockback = entity.m_20182_().m_82546_(center).m_82541_().m_82490_(3.0);
			// The vertical component is fixed at 1.0, and only the horizontal part comes from the
			// direction. An entity directly above the centre therefore gets no sideways push.
			entity.m_20334_(knockback.f_82479_, 1.0, knockback.f_82481_);

			// Random effects
			if (this.f_19796_.m_188499_()) {
				// Yin effects
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
			} else {
				// Yang effects
				entity.m_20254_(5);
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
			}
		}

		// Create the final energy field
		WardenMod.queueServerWork(20, () -> {
			createYinYangField(center);
		});
	}

}
