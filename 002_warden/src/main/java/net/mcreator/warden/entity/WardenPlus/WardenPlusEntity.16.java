package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {

    /**
     * Queues 7 spirals of 100 points each, 700 tasks in all, with each point's index as its delay
     * so every spiral grows outward together. At point 50, progress is 0.5, so radius is 6, height
     * is 7.5 and the angle has turned two full circles.
     */
    private void awakenRainbowVortex(ServerLevel world) {
        for (int spiral = 0; spiral < 7; spiral++) {
            final int currentSpiral = spiral;
            for (int point = 0; point < 100; point++) {
                final int currentPoint = point;
                WardenMod.queueServerWork(point, () -> {
                    double progress = currentPoint / 100.0;
                    double radius = progress * 12;
                    double height = progress * 15;
                    // progress times 8π gives four turns per spiral. The 2π/7 term spaces the
                    // seven spirals evenly around the circle.
                    double angle = (progress * Math.PI * 8) + (currentSpiral * Math.PI * 2 / 7);

                    double x = this.m_20185_() + Math.cos(angle) * radius;
                    double z = this.m_20189_() + Math.sin(angle) * radius;
                    double y = this.m_20186_() + height;

                    // currentSpiral is 0 to 6, so each spiral keeps a single particle type and the
                    // default branch is never taken.
                    ParticleOptions particle = switch (currentSpiral % 7) {
                        case 0 -> ParticleTypes.f_123744_;
                        case 1 -> ParticleTypes.f_123792_;
                        case 2 -> ParticleTypes.f_123748_;
                        case 3 -> ParticleTypes.f_175830_;
                        case 4 -> ParticleTypes.f_123799_;
                        case 5 -> ParticleTypes.f_123789_;
                        case 6 -> ParticleTypes.f_123809_;
                        default -> ParticleTypes.f_175827_;
                    };

                    world.m_8767_(particle, x, y, z, 2, 0.1, 0.1, 0.1, 0.03);

                    // Every tenth point draws a beam to the point ten steps further on. At point
                    // 90, nextPoint wraps to 0, so that beam runs back to the spiral's start.
                    if (currentPoint % 10 == 0) {
                        int nextPoint = (currentPoint + 10) % 100;
                        double nextProgress = nextPoint / 100.0;
                        double nextRadius = nextProgress * 12;
                        double nextHeight = nextProgress * 15;
                        double nextAngle = (nextProgress * Math.PI * 8) + (currentSpiral * Math.PI * 2 / 7);
                        double nextX = this.m_20185_() + Math.cos(nextAngle) * nextRadius;
                        double nextZ = this.m_20189_() + Math.sin(nextAngle) * nextRadius;
                        double nextY = this.m_20186_() + nextHeight;

                        spawnRainbowBeam(world, x, y, z, nextX, nextY, nextZ, currentSpiral);
                    }
                });
            }
        }
    }

    /**
     * Places 24 nodes 15 degrees apart, at a random distance of 6 to 14 and a random height of 3
     * to 9 from m_20185_, m_20186_ and m_20189_.
     */
    private void awakenStarlightNexus(ServerLevel world) {
        this.m_5496_(SoundEvents.f_11699_, 7.0f, 0.3f);
        for (int node = 0; node < 24; node++) {
            double nodeAngle = Math.toRadians(node * 15);
            double nodeDistance = 6 + this.f_19796_.m_188500_() * 8;
            double nodeX = this.m_20185_() + Math.cos(nodeAngle) * nodeDistance;
            double nodeZ = this.m_20189_() + Math.sin(nodeAngle) * nodeDistance;
            double nodeY = this.m_20186_() + 3 + this.f_19796_.m_188500_() * 6;
            world.m_8767_(ParticleTypes.f_123815_, nodeX, nodeY, nodeZ, 5, 0.5, 0.5, 0.5, 0.1);
            for (int connection = 1; connection <= 3; connection++) {
                // Offsets of 8 and 16 link each node to the nodes a third and two thirds of the
                // way round. An offset of 24 wraps back to the node's own angle. Each target draws
                // fresh random values, so a line ends near its target node's angle, not at that
                // node's placed position.
                int targetNode = (node + connection * 8) % 24;
                double targetAngle = Math.toRadians(targetNode * 15);
                double targetDistance = 6 + this.f_19796_.m_188500_() * 8;
                double targetX = this.m_20185_() + Math.cos(targetAngle) * targetDistance;
                double targetZ = this.m_20189_() + Math.sin(targetAngle) * targetDistance;
                double targetY = this.m_20186_() + 3 + this.f_19796_.m_188500_() * 6;

                spawnStarlightConnection(world, nodeX, nodeY, nodeZ, targetX, targetY, targetZ);
            }
            // Pulses are queued at node times 3, from 0 to 69, so they travel round the circle in
            // order.
            WardenMod.queueServerWork(node * 3, () -> {
                createStarlightPulse(world, nodeX, nodeY, nodeZ);
            });
        }
    }

    private void fuseLightSpectrum() {
        // Returns early on the client side so that the cast to ServerLevel below cannot fail.
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerLevel world = (ServerLevel)this.m_9236_();
        this.m_5496_(SoundEvents.f_11739_, 12.0f, 0.3f);
        // Rings of radius 2.5 to 25 are queued at 5 to 50, so larger rings appear later. Each ring
        // has 72 points, one every 5 degrees.
        for (int fusionRing = 1; fusionRing <= 10; fusionRing++) {
            final int currentRing = fusionRing;
            WardenMod.queueServerWork(fusionRing * 5, () -> {
                double radius = currentRing * 2.5;
                for (int i = 0; i < 360; i += 5) {
                    double angle = Math.toRadians(i);
                    double x = this.m_20185_() + Math.cos(angle) * radius;
                    double z = this.m_20189_() + Math.sin(angle) * radius;
                    // The motion is 2% of the offset back toward the centre, so larger rings get
                    // stronger values. At ring 10 (radius 25) the value is 0.5.
                    double motionX = (this.m_20185_() - x) * 0.02;
                    double motionZ = (this.m_20189_() - z) * 0.02;

                    // i/5 runs from 0 to 71, so the seven particle types repeat around the ring.
                    ParticleOptions particle = switch ((i / 5) % 7) {
                        case 0 -> ParticleTypes.f_123744_;
                        case 1 -> ParticleTypes.f_123792_;
                        case 2 -> ParticleTypes.f_123748_;
                        case 3 -> ParticleTypes.f_175830_;
                        case 4 -> ParticleTypes.f_123799_;
                        case 5 -> ParticleTypes.f_123789_;
                        case 6 -> ParticleTypes.f_123809_;
                        default -> ParticleTypes.f_175827_;
                    };

                    world.m_8767_(particle, x, this.m_20186_() + 3, z, 1, motionX, 0.1, motionZ, 0.03);
                }
            });
        }
        for (int flash = 0; flash < 15; flash++) {
            final int finalFlash = flash;
            WardenMod.queueServerWork(flash * 4, () -> {
                // The 15 flashes are queued every 4 from 0 to 56, with their spread growing from
                // 1.0 to 5.2.
                double flashSize = 1.0 + finalFlash * 0.3;
                world.m_8767_(ParticleTypes.f_123747_,
                        this.m_20185_(), this.m_20186_() + 5, this.m_20189_(),
                        1, flashSize, flashSize, flashSize, 0);
            });
        }
    }

    private void unleashGenesisExplosion() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerLevel world = (ServerLevel)this.m_9236_();
        this.m_5496_(SoundEvents.f_11891_, 20.0f, 0.2f);
        this.m_5496_(SoundEvents.f_12496_, 15.0f, 0.8f);
        // Waves of radius 4 to 32 are queued at 10 to 80. The final step at 100 therefore always
        // comes after the last wave.
        for (int wave = 1; wave <= 8; wave++) {
            final int currentWave = wave;
            WardenMod.queueServerWork(wave * 10, () -> {
                createGenesisLightWave(world, currentWave * 4.0);
            });
        }

        WardenMod.queueServerWork(100, () -> {
            performFinalLightBaptism(world);
        });
    }

    /**
     * The beam starts 8 above m_20186_ and ends at findGroundHeight. It uses two samples per unit
     * of distance, endpoints included.
     */
    private void spawnPrismaticBeam(ServerLevel world, double angle, double distance) {
        double targetX = this.m_20185_() + Math.cos(angle) * distance;
        double targetZ = this.m_20189_() + Math.sin(angle) * distance;
        double targetY = findGroundHeight(targetX, targetZ);
        double steps = distance * 2;
        for (int i = 0; i <= steps; i++) {
            double progress = i / steps;
            double x = this.m_20185_() + (targetX - this.m_20185_()) * progress;
            double z = this.m_20189_() + (targetZ - this.m_20189_()) * progress;
            double y = this.m_20186_() + 8 + (targetY - this.m_20186_() - 8) * progress;
            for (int color = 0; color < 3; color++) {
                double colorOffset = color * 0.3;
                ParticleOptions particle = switch (color % 3) {
                    case 0 -> ParticleTypes.f_175830_;
                    case 1 -> ParticleTypes.f_175827_;
                    case 2 -> ParticleTypes.f_123810_;
                    default -> ParticleTypes.f_123744_;
                };
                world.m_8767_(particle, x + colorOffset, y + colorOffset, z + colorOffset, 1, 0.02 , 0.02, 0.02, 0.01);
            }
        }
        world.m_8767_(ParticleTypes.f_123812_, targetX, targetY + 1, targetZ, 1, 0, 0, 0, 0);
    }

    private void spawnRainbowBeam(ServerLevel world, double x1, double y1, double z1, double x2, double y2, double z2, int colorIndex) {
        double distance = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1) + (z2-z1)*(z2-z1));
        // The line uses 8 samples per unit of distance. Since the loop is inclusive, steps+1
        // particles are spawned.
        int steps = (int)(distance * 8);

        for (int i = 0; i <= steps; i++) {
            double progress = (double)i / steps;
            double x = x1 + (x2 - x1) * progress;
            double y = y1 + (y2 - y1) * progress;
            double z = z1 + (z2 - z1) * progress;

            ParticleOptions particle = switch (colorIndex % 7) {
                case 0 -> ParticleTypes.f_123744_;
                case 1 -> ParticleTypes.f_123792_;
                case 2 -> ParticleTypes.f_123748_;
                case 3 -> ParticleTypes.f_175830_;
                case 4 -> ParticleTypes.f_123799_;
                case 5 -> ParticleTypes.f_123789_;
                case 6 -> ParticleTypes.f_123809_;
                default -> ParticleTypes.f_175827_;
            };

            world.m_8767_(particle, x, y, z, 1, 0.03, 0.03, 0.03, 0.005);
        }
    }

    private void spawnStarlightConnection(ServerLevel world, double x1, double y1, double z1, double x2, double y2, double z2) {
        double distance = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1) + (z2-z1)*(z2-z1));
        // The line uses 6 samples per unit of distance, with an extra particle on every fifth
        // sample.
        int steps = (int)(distance * 6);

        for (int i = 0; i <= steps; i++) {
            double progress = (double)i / steps;
            double x = x1 + (x2 - x1) * progress;
            double y = y1 + (y2 - y1) * progress;
            double z = z1 + (z2 - z1) * progress;

            world.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.02, 0.02, 0.02, 0.003);
            if (i % 5 == 0) {
                world.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0.05, 0.05, 0.05, 0);
            }
        }
    }

    private void createPhotonBurst(ServerLevel world) {
        for (int i = 0; i < 200; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double speed = 1.0 + this.f_19796_.m_188500_() * 3.0;
            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;
            // Subtracting 0.2 puts the vertical factor between -0.2 and 0.8, so most particles go
            // upward.
            double motionY = (this.f_19796_.m_188500_() - 0.2) * speed;

            world.m_8767_(ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_() + 5, this.m_20189_(),
                    1, motionX, motionY, motionZ, 0.08);

            // Every tenth particle adds a second one at half the motion, 20 in all.
            if (i % 10 == 0) {
                world.m_8767_(ParticleTypes.f_123747_,
                        this.m_20185_(), this.m_20186_() + 5, this.m_20189_(),
                        1, motionX * 0.5, motionY * 0.5, motionZ * 0.5, 0.05);
            }
        }
    }

    private void createStarlightPulse(ServerLevel world, double x, double y, double z) {
        // Draws three rings of radius 2, 4 and 6, each with 24 points.
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 2.0;
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i);
                double pulseX = x + Math.cos(angle) * radius;
                double pulseZ = z + Math.sin(angle) * radius;

                world.m_8767_(ParticleTypes.f_175827_,
                        pulseX, y, pulseZ,
                        2, 0.2, 0.2, 0.2, 0.02);
            }
        }
        world.m_8767_(ParticleTypes.f_123815_,
                x, y, z, 3, 0.3, 0.3, 0.3, 0.05);
    }

    private void createGenesisLightWave(ServerLevel world, double radius) {
        // Draws 120 points around the circle, one every 3 degrees.
        for (int i = 0; i < 360; i += 3) {
            double angle = Math.toRadians(i);
            double x = this.m_20185_() + Math.cos(angle) * radius;
            double z = this.m_20189_() + Math.sin(angle) * radius;

            world.m_8767_(ParticleTypes.f_235902_, x, this.m_20186_() + 1, z, 1, 0, 0, 0, 0);
            for (int color = 0; color < 3; color++) {
                double colorOffset = color * 0.5;
                // Adding color to i/3 gives each of the three stacked particles a different type,
                // and the pattern shifts by one at each point.
                ParticleOptions particle = switch ((i/3 + color) % 7) {
                    case 0 -> ParticleTypes.f_123744_;
                    case 1 -> ParticleTypes.f_123792_;
                    case 2 -> ParticleTypes.f_123748_;
                    case 3 -> ParticleTypes.f_175830_;
                    case 4 -> ParticleTypes.f_123799_;
                    case 5 -> ParticleTypes.f_123789_;
                    case 6 -> ParticleTypes.f_123809_;
                    default -> ParticleTypes.f_175827_;
                };
                world.m_8767_(particle, x + colorOffset, this.m_20186_() + 1 + colorOffset, z + colorOffset,
                        1, 0.1, 0.1, 0.1, 0.02);
            }
        }

        // The query box is square, so its corners reach past radius. Self, other WardenPlusEntity
        // instances and entities failing m_6084_ are skipped.
        List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(radius),
                entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));

        for (LivingEntity target : entitiesInWave) {
            // Damage falls linearly from 30 at the centre. With radius 8 and distance 4 it is 15.
            // Beyond radius the value turns negative, so the Math.max floor of 5 applies at any
            // distance.
            float damage = (float)(30.0 * (1.0 - this.m_20270_(target) / radius));
            target.m_6469_(this.m_269291_().m_269425_(), Math.max(5.0f, damage));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            spawnLightPurificationParticles(target);
        }
    }

    private void performFinalLightBaptism(ServerLevel world) {
        // Runs 1000 streaks that start within 30 horizontally and 20 to 30 above. Each streak
        // descends in steps of 0.5, about 40 to 60 samples, which comes to roughly 50,000
        // particles in one call.
        for (int i = 0; i < 1000; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = this.f_19796_.m_188500_() * 30;
            // Draws a random value that is not used, advancing the random sequence
            this.f_19796_.m_188500_();

            double startX = this.m_20185_() + Math.cos(angle) * distance;
            double startZ = this.m_20189_() + Math.sin(angle) * distance;
            double startY = this.m_20186_() + 20 + this.f_19796_.m_188500_() * 10;
            for (double y = startY; y > this.m_20186_(); y -= 0.5) {
                // progress falls from 1 at the top to near 0 at the bottom, so each streak bends
                // toward m_20185_ and m_20189_ as it descends.
                double progress = (y - this.m_20186_()) / (startY - this.m_20186_());
                double currentX = startX + (this.m_20185_() - startX) * (1 - progress);
                double currentZ = startZ + (this.m_20189_() - startZ) * (1 - progress);

                world.m_8767_(ParticleTypes.f_123810_, currentX, y, currentZ, 1, 0.02, 0.02, 0.02, 0.01);
            }
        }
        world.m_8767_(ParticleTypes.f_123747_,
                this.m_20185_(), this.m_20186_() + 10, this.m_20189_(),
                1, 10, 10, 10, 0);
        List<LivingEntity> allEnemies = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(50),
                entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));

        // Every match inside a box inflated by 50 has m_21153_ set to 30% of its current m_21223_.
        // A value of 20 becomes 6.
        for (LivingEntity target : allEnemies) {
            target.m_21153_(target.m_21223_() * 0.3f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 400, 0));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0));
            spawnFinalPurificationParticles(target);
        }
    }

    private void spawnLightPurificationParticles(LivingEntity target) {
        // Returns early on the client side so that the cast to ServerLevel below cannot fail.
        if (this.m_9236_().f_46443_) {
            return;
        }
        ServerLevel world = (ServerLevel)this.m_9236_();
        for (int i = 0; i < 20; i++) {
            // The X and Z offsets stay within half of m_20205_ on either side, and the Y offset
            // runs from 0 to the full m_20206_.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            world.m_8767_(ParticleTypes.f_175827_,
                    target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
                    1, 0.1, 0.1, 0.1, 0.02);
            world.m_8767_(ParticleTypes.f_123810_,
                    target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
                    1, 0.05, 0.05, 0.05, 0.01);
        }
    }

    private void spawnFinalPurificationParticles(LivingEntity target) {
        // Returns early on the client side so that the cast to ServerLevel below cannot fail.
        if (this.m_9236_().f_46443_) {
            return;
        }
        ServerLevel world = (ServerLevel)this.m_9236_();
        for (int ring = 1; ring <= 3; ring++) {
            // The rings sit 0.8, 1.6 and 2.4 beyond m_20205_, at 70% of m_20206_.
            double radius = target.m_20205_() + ring * 0.8;
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i);
                double x = target.m_20185_() + Math.cos(angle) * radius;
                double z = target.m_20189_() + Math.sin(angle) * radius;
                double y = target.m_20186_() + target.m_20206_() * 0.7;
                world.m_8767_(ParticleTypes.f_123815_,
                        x, y, z, 2, 0.2, 0.2, 0.2, 0.03);
            }
        }
        for (int i = 0; i < 50; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            world.m_8767_(ParticleTypes.f_175830_,
                    target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
                    1, 0.1, 0.1, 0.1, 0.02);
        }
    }

    private static WardenPlusListManager List;
    private int transformationTimer = 0;

    public int getTransformationTimer() {
        return transformationTimer;
    }

    public void setTransformationTimer(int transformationTimer) {
        this.transformationTimer = transformationTimer;
    }


    public int getSkillTicks() {
        int skillTicks = 0;
        return skillTicks;
    }

    public boolean isCastingUltimate() {
        boolean isCastingUltimate = false;
        return isCastingUltimate;
    }




}
