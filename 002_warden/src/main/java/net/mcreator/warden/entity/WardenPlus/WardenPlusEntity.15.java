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
import net.minecraft.world.phys.AABB;

/**
 * This Warden subclass draws particle effects server-side and applies effects to living entities
 * around it.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
	private static WardenPlusListManager List;

	// === DIMENSIONAL MANIPULATION ===
	private void spawnQuantumConnection(ServerLevel serverLevel, double x1, double y1, double z1, double x2, double y2,
			double z2) {
		double distance = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
		// There are ten points per block. For example, a distance of 2.5 gives 25 steps and 26
		// points, because the loop includes both ends.
		int steps = (int) (distance * 10);

		for (int i = 0; i <= steps; i++) {
			double progress = (double) i / steps;
			double x = x1 + (x2 - x1) * progress;
			double y = y1 + (y2 - y1) * progress;
			double z = z1 + (z2 - z1) * progress;

			// Only every third point gets the primary particle.
			if (i % 3 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
			}

			// Each point has roughly a 10% chance of an extra particle.
			if (f_19796_.m_188501_() < 0.1f) {
				serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.1, 0.1, 0.1, 0.005);
			}
		}
	}

	private void spawnAbsoluteZeroParticles(LivingEntity target) {
		// It returns when f_46443_ is set, because the cast below needs a ServerLevel.
		if (m_9236_().f_46443_)
			return;

		ServerLevel serverLevel = (ServerLevel) m_9236_();

		for (int i = 0; i < 30; i++) {
			double offsetX = (f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (f_19796_.m_188500_() - 0.5) * target.m_20205_();

			serverLevel.m_8767_(ParticleTypes.f_175821_, target.m_20185_() + offsetX, target.m_20186_() + offsetY,
					target.m_20189_() + offsetZ, 2, 0.1, 0.1, 0.1, 0.02);

			serverLevel.m_8767_(ParticleTypes.f_123789_, target.m_20185_() + offsetX, target.m_20186_() + offsetY,
					target.m_20189_() + offsetZ, 1, 0.05, 0.05, 0.05, 0.01);
		}
	}

	private void spawnOrbitingFragment(ServerLevel serverLevel, double y, BlockPos center) {
		for (int i = 0; i < 20; i++) {
			// A final copy is needed for the lambda. Delays run 0 to 38 ticks.
			final int current = i;
			WardenMod.queueServerWork(i * 2, () -> {
				// The angle comes from wall-clock milliseconds, not game ticks. It advances 20
				// degrees per second, and each fragment is offset by 18 degrees so the 20
				// fragments span 360.
				double angle = Math.toRadians((System.currentTimeMillis() / 50.0 + current * 18) % 360);
				double radius = 3.0 + Math.sin(angle * 2) * 0.5;

				double fragX = center.m_123341_() + Math.cos(angle) * radius;
				double fragZ = center.m_123343_() + Math.sin(angle) * radius;
				double fragY = y + Math.cos(angle * 3) * 0.5;

				serverLevel.m_8767_(ParticleTypes.f_123797_, fragX, fragY, fragZ, 3, 0.1, 0.1, 0.1, 0.05);

				serverLevel.m_8767_(ParticleTypes.f_123762_, fragX, fragY, fragZ, 1, 0.05, 0.05, 0.05, 0.01);
			});
		}
	}

	private void spawnVoidRift(ServerLevel serverLevel, double x, double y, double z) {
		m_5496_(SoundEvents.f_11859_, 3.0f, 0.2f);

		serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 20, 0.5, 0.5, 0.5, 0.1);

		// This makes 24 points every 15 degrees at radius 1.5.
		for (int i = 0; i < 360; i += 15) {
			double angle = Math.toRadians(i);
			double riftX = x + Math.cos(angle) * 1.5;
			double riftZ = z + Math.sin(angle) * 1.5;

			serverLevel.m_8767_(ParticleTypes.f_123760_, riftX, y, riftZ, 5, 0.2, 0.2, 0.2, 0.05);

			serverLevel.m_8767_(ParticleTypes.f_123789_, riftX, y + 0.5, riftZ, 3, 0.1, 0.3, 0.1, 0.02);
		}

		// The box is a 6-block cube centred on the rift. The filter excludes this entity.
		List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class,
				new AABB(x - 3, y - 3, z - 3, x + 3, y + 3, z + 3),
				entity -> entity != this && entity.m_6084_());

		for (LivingEntity target : nearbyEntities) {
			// The pull is 5% of the offset toward a spot one block above the rift. For example, a
			// target 3 blocks away gets 0.15 on that axis.
			double dx = (x - target.m_20185_()) * 0.05;
			double dy = (y + 1 - target.m_20186_()) * 0.05;
			double dz = (z - target.m_20189_()) * 0.05;

			target.m_20256_(target.m_20184_().m_82520_(dx, dy, dz));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
		}
	}

	private void createAntimatterAnnihilation(ServerLevel serverLevel) {
		m_5496_(SoundEvents.f_11913_, 8.0f, 0.1f);

		serverLevel.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + 3, m_20189_(), 1, 0, 0, 0, 0);

		// Rings have radius 3, 6, 9, 12 and 15 and are delayed 3 to 15 ticks.
		for (int ring = 1; ring <= 5; ring++) {
			final int currentRing = ring;
			// Each task reads this entity's coordinates when it runs, not when it is queued. So
			// later rings centre on wherever the entity is by then.
			WardenMod.queueServerWork(ring * 3, () -> {
				double radius = currentRing * 3.0;

				for (int i = 0; i < 360; i += 10) {
					double angle = Math.toRadians(i);
					double x = m_20185_() + Math.cos(angle) * radius;
					double z = m_20189_() + Math.sin(angle) * radius;

					serverLevel.m_8767_(ParticleTypes.f_123799_, x, m_20186_() + 2, z, 2, 0.1, 0.1, 0.1, 0.03);

					serverLevel.m_8767_(ParticleTypes.f_175830_, x, m_20186_() + 2.5, z, 1, 0.05, 0.05, 0.05, 0.01);
				}
			});
		}

		// Damage and effects are applied at once, before any of the delayed rings appear. The area
		// is the bounding box grown by 10 on every side.
		List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class,
				m_20191_().m_82400_(10.0), entity -> entity != this && entity.m_6084_());

		for (LivingEntity target : nearbyEntities) {
			target.m_6469_(m_269291_().m_269425_(), 6.0f);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
		}
	}

	// === TEMPORAL CONTROL ===
	private void spawnTimeCrystal(ServerLevel serverLevel, double x, double y, double z) {
		serverLevel.m_8767_(ParticleTypes.f_175826_, x, y, z, 10, 0.3, 0.3, 0.3, 0.1);

		for (int layer = 0; layer < 3; layer++) {
			double layerY = y + layer * 0.5;
			// The layers are 1.0, 0.8 and 0.6 wide at y, y+0.5 and y+1.
			double size = 1.0 - layer * 0.2;

			for (int i = 0; i < 360; i += 45) {
				double angle = Math.toRadians(i);
				double crystalX = x + Math.cos(angle) * size;
				double crystalZ = z + Math.sin(angle) * size;

				serverLevel.m_8767_(ParticleTypes.f_175827_, crystalX, layerY, crystalZ, 2, 0.1, 0.1, 0.1, 0.02);
			}
		}

		for (int wave = 0; wave < 5; wave++) {
			final int currentWave = wave;
			WardenMod.queueServerWork(wave * 5, () -> {
				// The radius grows 1.0, 1.5, ... 3.0, with one wave every 5 ticks.
				double radius = 1.0 + currentWave * 0.5;

				for (int i = 0; i < 360; i += 15) {
					double angle = Math.toRadians(i);
					double waveX = x + Math.cos(angle) * radius;
					double waveZ = z + Math.sin(angle) * radius;

					serverLevel.m_8767_(ParticleTypes.f_123789_, waveX, y, waveZ, 1, 0.05, 0.05, 0.05, 0.01);
				}
			});
		}
	}

	private void createTimeRipple(ServerLevel serverLevel, double radius) {
		m_5496_(SoundEvents.f_11871_, 4.0f, 0.5f);

		for (int i = 0; i < 360; i += 10) {
			double angle = Math.toRadians(i);
			double x = m_20185_() + Math.cos(angle) * radius;
			double z = m_20189_() + Math.sin(angle) * radius;

			serverLevel.m_8767_(ParticleTypes.f_175827_, x, m_20186_() + 1, z, 2, 0.1, 0.1, 0.1, 0.02);

			serverLevel.m_8767_(ParticleTypes.f_123789_, x, m_20186_() + 1.5, z, 1, 0.05, 0.05, 0.05, 0.01);
		}

		// The search uses a box, not a sphere, so entities in its corners beyond the ring radius
		// are still affected.
		List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class,
				m_20191_().m_82400_(radius), entity -> entity != this && entity.m_6084_());

		for (LivingEntity target : nearbyEntities) {
			// A coin flip chooses one of two effect pairs for each target. Both pairs last 80
			// ticks at amplifier 1.
			if (f_19796_.m_188499_()) {
				target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 1));
				target.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 80, 1));
			} else {
				target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
				target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1));
			}
		}
	}

	// === INFINITE FORMS ===
	private void performSymphonyMovement(ServerLevel serverLevel, int movement) {
		// Pitch rises by 0.1 per movement. Values other than 0 to 3 play the sound but spawn
		// nothing.
		m_5496_(SoundEvents.f_11699_, 6.0f, 0.3f + movement * 0.1f);

		switch (movement) {
			case 0 -> {
				for (int i = 0; i < 360; i += 10) {
					double angle = Math.toRadians(i);
					double radius = 8.0;
					double x = m_20185_() + Math.cos(angle) * radius;
					double z = m_20189_() + Math.sin(angle) * radius;

					serverLevel.m_8767_(ParticleTypes.f_175827_, x, m_20186_() + 3, z, 3, 0.2, 0.2, 0.2, 0.03);
				}
			}
			case 1 -> {
				for (int element = 0; element < 6; element++) {
					double angle = Math.toRadians(element * 60);
					double radius = 6.0;
					double x = m_20185_() + Math.cos(angle) * radius;
					double z = m_20189_() + Math.sin(angle) * radius;

					ParticleOptions particle;
					switch (element) {
						case 0 -> particle = ParticleTypes.f_123744_;
						case 1 -> particle = ParticleTypes.f_175821_;
						case 2 -> particle = ParticleTypes.f_175830_;
						case 3 -> particle = ParticleTypes.f_123797_;
						case 4 -> particle = ParticleTypes.f_123799_;
						case 5 -> particle = ParticleTypes.f_175827_;
						// Element only runs from 0 to 5, so this branch is never taken.
						default -> particle = ParticleTypes.f_175827_;
					}

					serverLevel.m_8767_(particle, x, m_20186_() + 4, z, 10, 0.3, 0.3, 0.3, 0.05);
				}
			}
			case 2 -> {
				for (int layer = 0; layer < 5; layer++) {
					double y = m_20186_() + 2 + layer;

					for (int i = 0; i < 360; i += 15) {
						double angle = Math.toRadians(i);
						// Radius 4, 5.5, 7, 8.5 and 10 at heights +2 to +6 widens the cone upward.
						double radius = 4.0 + layer * 1.5;
						double x = m_20185_() + Math.cos(angle) * radius;
						double z = m_20189_() + Math.sin(angle) * radius;

						serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 2, 0.1, 0.1, 0.1, 0.02);
					}
				}
			}
			case 3 -> {
				for (int i = 0; i < 100; i++) {
					// 100 points at 3.6 degrees each close the full circle.
					double angle = Math.toRadians(i * 3.6);
					double radius = 10.0;
					double x = m_20185_() + Math.cos(angle) * radius;
					double z = m_20189_() + Math.sin(angle) * radius;

					serverLevel.m_8767_(ParticleTypes.f_123815_, x, m_20186_() + 5, z, 1, 0.2, 0.2, 0.2, 0.05);
				}
			}
		}
	}

	private void performCosmicFinale(ServerLevel serverLevel) {
		m_5496_(SoundEvents.f_11891_, 15.0f, 0.1f);

		m_5496_(SoundEvents.f_12496_, 12.0f, 0.5f);

		for (int i = 0; i < 360; i += 5) {
			double angle = Math.toRadians(i);
			double distance = 15.0;
			double x = m_20185_() + Math.cos(angle) * distance;
			double z = m_20189_() + Math.sin(angle) * distance;

			double motionX = Math.cos(angle) * 0.5;
			double motionZ = Math.sin(angle) * 0.5;

			serverLevel.m_8767_(ParticleTypes.f_123799_, x, m_20186_() + 3, z, 3, motionX, 0.2, motionZ, 0.1);
		}

		serverLevel.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + 5, m_20189_(), 1, 5, 5, 5, 0);

		for (int ring = 1; ring <= 5; ring++) {
			final int currentRing = ring;
			WardenMod.queueServerWork(ring * 5, () -> {
				double radius = currentRing * 4.0;

				for (int i = 0; i < 360; i += 10) {
					double angle = Math.toRadians(i);
					double x = m_20185_() + Math.cos(angle) * radius;
					double z = m_20189_() + Math.sin(angle) * radius;

					serverLevel.m_8767_(ParticleTypes.f_175827_, x, m_20186_() + 3, z, 2, 0.1, 0.1, 0.1, 0.03);
				}
			});
		}

		// The area is the bounding box grown by 20, wider than the 15-block particle ring.
		List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class,
				m_20191_().m_82400_(20.0), entity -> entity != this && entity.m_6084_());

		for (LivingEntity target : nearbyEntities) {
			// This is 20% of the horizontal offset away from this entity. A target 10 blocks east
			// gets 2.0 on x.
			double dx = (target.m_20185_() - m_20185_()) * 0.2;
			double dz = (target.m_20189_() - m_20189_()) * 0.2;
			target.m_20334_(dx, 0.5, dz);

			target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
		}
	}

	// === TRANSCENDENT LIGHT ===
	private void performGenesisLightSymphony() {
		if (m_9236_().f_46443_) return;

		for (int lightType = 0; lightType < 5; lightType++) {
			final int currentLight = lightType;
			// Lights fire at ticks 0, 20, 40, 60 and 80. The fuse at 120 and the explosion at 200
			// are timed to come after the last light, so changing any of these delays can reorder
			// the sequence.
			WardenMod.queueServerWork(lightType * 20, () -> awakenGenesisLight(currentLight));
		}

		WardenMod.queueServerWork(120, this::fuseLightSpectrum);
		WardenMod.queueServerWork(200, this::unleashGenesisExplosion);
	}

	private void awakenGenesisLight(int lightType) {
		// This runs from a queued task, so the side check is repeated before the cast to
		// ServerLevel.
		if (m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) m_9236_();

		// Light types outside 0 to 4 do nothing.
		switch (lightType) {
			case 0 -> awakenPrismaticCrystal(serverLevel);
			case 1 -> awakenAuroraVeil(serverLevel);
			case 2 -> awakenPhotonSphere(serverLevel);
			case 3 -> awakenRainbowVortex(serverLevel);
			case 4 -> awakenStarlightNexus(serverLevel);
		}
	}

	private void awakenPrismaticCrystal(ServerLevel serverLevel) {
		m_5496_(SoundEvents.f_144243_, 6.0f, 0.8f);

		// The height goes 0, 0.5, ... 15.0, which is 31 layers. Halves are exact in binary, so
		// 15.0 is reached. The delay is height times 3, giving 0 to 45 ticks.
		for (double height = 0; height <= 15.0; height += 0.5) {
			final double currentHeight = height;
			WardenMod.queueServerWork((int)(height * 3), () -> {
				// The radius grows linearly from 0 at the base to 2.0 at the top.
				double crystalRadius = 2.0 * (currentHeight / 15.0);

				for (int face = 0; face < 6; face++) {
					double faceAngle = Math.toRadians(face * 60);

					// With a radius of 0 the loop still runs once, at edge 0.
					for (double edge = 0; edge <= crystalRadius; edge += 0.3) {
						double x = m_20185_() + Math.cos(faceAngle) * edge;
						double z = m_20189_() + Math.sin(faceAngle) * edge;

						for (int color = 0; color < 7; color++) {
							// Seven colours spaced 51.4 degrees apart cover nearly a full turn.
							double colorAngle = Math.toRadians(color * 51.4);
							double colorDistance = 0.5 + color * 0.2;
							double colorX = x + Math.cos(colorAngle) * colorDistance;
							double colorZ = z + Math.sin(colorAngle) * colorDistance;

							serverLevel.m_8767_(ParticleTypes.f_175830_, colorX, m_20186_() + currentHeight, colorZ,
									1, 0.05, 0.05, 0.05, 0.02);
						}
					}
				}

				serverLevel.m_8767_(ParticleTypes.f_175826_, m_20185_(), m_20186_() + currentHeight,
						m_20189_(), 10, 1.0, 0.5, 1.0, 0.1);
			});
		}

		for (int beam = 0; beam < 12; beam++) {
			WardenMod.queueServerWork(beam * 5, () -> {
				// The angle and distance are drawn when the task runs, so every beam is
				// independent. The distance falls in 20 to 30.
				double beamAngle = Math.toRadians(f_19796_.m_188500_() * 360);
				double beamDistance = 20.0 + f_19796_.m_188500_() * 10;
				spawnPrismaticBeam(serverLevel, beamAngle, beamDistance);
			});
		}
	}

	private void awakenAuroraVeil(ServerLevel serverLevel) {
		m_5496_(SoundEvents.f_12643_, 4.0f, 1.5f);

		for (int curtain = 0; curtain < 3; curtain++) {
			// The curtains are 10, 18 and 26 blocks tall.
			double curtainHeight = 10 + curtain * 8;
			double curtainWidth = 25.0;

			for (int segment = 0; segment < 100; segment++) {
				final int currentSegment = segment;
				// Each curtain queues its own 100 tasks with delays 0 to 198 ticks. Segments with
				// the same index in all three curtains therefore run on the same tick.
				WardenMod.queueServerWork(segment * 2, () -> {
					double progress = currentSegment / 100.0;
					double x = m_20185_() + (progress - 0.5) * curtainWidth;

					// f_19797_ is read when each task runs, so segments queued at different delays
					// get different phases.
					double wave1 = Math.sin(progress * Math.PI * 4 + f_19797_ * 0.1) * 3.0;
					double wave2 = Math.cos(progress * Math.PI * 2 + f_19797_ * 0.05) * 2.0;
					double z = m_20189_() + wave1 + wave2;

					for (double height = 0; height <= curtainHeight; height += 0.5) {
						ParticleOptions particle;
						double colorProgress = height / curtainHeight;

						// The colour changes at each third of the curtain's height.
						if (colorProgress < 0.33) {
							particle = ParticleTypes.f_175830_;
						} else if (colorProgress < 0.66) {
							particle = ParticleTypes.f_175827_;
						} else {
							particle = ParticleTypes.f_123744_;
						}

						serverLevel.m_8767_(particle, x, m_20186_() + height, z,
								1, 0.1, 0.1, 0.1, 0.01);
					}
				});
			}
		}
	}

	private void awakenPhotonSphere(ServerLevel serverLevel) {
		m_5496_(SoundEvents.f_11887_, 5.0f, 0.5f);

		double sphereRadius = 8.0;

		for (int layer = 0; layer < 5; layer++) {
			// The shells have radius 8, 6.8, 5.6, 4.4 and 3.2.
			double currentRadius = sphereRadius * (1 - layer * 0.15);

			// Phi stops at 170, so the bottom pole is not drawn.
			for (int phi = 0; phi < 180; phi += 10) {
				double phiRad = Math.toRadians(phi);

				for (int theta = 0; theta < 360; theta += 10) {
					double thetaRad = Math.toRadians(theta);

					double x = m_20185_() + currentRadius * Math.sin(phiRad) * Math.cos(thetaRad);
					double y = m_20186_() + 5 + currentRadius * Math.cos(phiRad);
					double z = m_20189_() + currentRadius * Math.sin(phiRad) * Math.sin(thetaRad);

					double flowSpeed = 0.1 + Math.sin(phiRad * 2) * 0.05;
					double motionX = Math.cos(thetaRad + f_19797_ * flowSpeed) * 0.1;
					double motionZ = Math.sin(thetaRad + f_19797_ * flowSpeed) * 0.1;

					serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, motionX, 0, motionZ, 0.02);

					if (f_19796_.m_188501_() < 0.1f) {
						serverLevel.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.2, 0.2, 0.2, 0);
					}
				}
			}
		}

		for (int burst = 0; burst < 3; burst++) {
			// Bursts come at 0, 15 and 30 ticks.
			WardenMod.queueServerWork(burst * 15, () -> createPhotonBurst(serverLevel));
		}
	}

}
