package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Warden subclass whose abilities run now or are queued through WardenMod.queueServerWork; queued
 * lambdas capture this entity and local values, and run after the given delay.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private static WardenPlusListManager List;

    /**
     * Starts at 0; in this class it is only written by absorbDrainedLife and the final queued step
     * of performLifeResetField.
     */
    public float RealHealth = 0F;

    // 引力牵引更新
    private void updateBlackHole(BlockPos center) {
        // Returns when f_46443_ is set, so the ServerLevel cast below is only reached when it is
        // false; the other particle and area methods use the same guard.
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        double blackHoleRadius = 15.0;
        // 吞噬周围2倍领域内的所有实体
        List<Entity> allEntities = this.m_9236_()
                .m_6443_(Entity.class, new AABB(center).m_82400_(blackHoleRadius * 2),
                        (entity) -> entity != this && entity.m_6084_());
        for (Entity entity : allEntities) {
            // Distance is measured to the middle of the center block (+0.5 on each axis), not to
            // its corner.
            double distance = entity.m_20182_().m_82554_(
                    new Vec3(center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5));
            if (distance < blackHoleRadius * 2) {
                // 引力拉力
                double strength = 0.5 * (1 - distance / (blackHoleRadius * 2));
                Vec3 toCenter = new Vec3(
                        center.m_123341_() + 0.5 - entity.m_20185_(),
                        center.m_123342_() + 0.5 - entity.m_20186_(),
                        center.m_123343_() + 0.5 - entity.m_20189_()).m_82541_().m_82490_(strength);
                // The pull is added to the existing motion, so it accumulates on every call while
                // the entity stays inside.
                entity.m_20256_(entity.m_20184_().m_82549_(toCenter));

                // 对进入领域内的生物造成伤害
                if (distance < blackHoleRadius) {
                    if (entity instanceof LivingEntity living) {
                        living.m_6469_(this.m_269291_().m_269425_(), 10.0F);

                        // 每20tick施加负面效果
                        if (this.f_19797_ % 20 == 0) {
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 2));
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
                        }
                    }

                    // 空间撕裂效果
                    spawnSpaghettificationParticles(entity);
                }
            }
        }
        // 中心黑洞特效
        spawnBlackHoleParticles(center, blackHoleRadius);
        // 吸积盘效果
        spawnAccretionDisk(center);
    }

    // 黑洞创建
    private void spawnBlackHoleCreation(BlockPos center) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        // 快速聚拢效果
        for (int i = 0; i < 500; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            // Start points lie up to 20 blocks out at a random angle; each velocity is 10% of the
            // offset toward the center.
            double distance = f_19796_.m_188500_() * 20;
            double startX = center.m_123341_() + 0.5 + Math.cos(angle) * distance;
            double startZ = center.m_123343_() + 0.5 + Math.sin(angle) * distance;
            double endX = center.m_123341_() + 0.5;
            double endZ = center.m_123343_() + 0.5;
            double velocityX = (endX - startX) * 0.1;
            double velocityZ = (endZ - startZ) * 0.1;
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                    startX, center.m_123342_() + 1, startZ,
                    1, velocityX, 0.0, velocityZ, 0.05 );
        }

        // 黑洞膨胀特效
        for (int wave = 1; wave <= 5; wave++) {
            // Copied into a local because the lambda can only capture an effectively final
            // variable; wave itself changes each iteration.
            int currentWave = wave;
            WardenMod.queueServerWork(wave * 10, () -> {
                // Waves run at delays 10 to 50 with radii 6 to 30; each ring has 72 points (0 to
                // 355 in steps of 5).
                double radius = currentWave * 6.0;
                for (int i = 0; i < 360; i += 5) {
                    double angle = Math.toRadians(i);
                    double x = center.m_123341_() + 0.5 + Math.cos(angle) * radius;
                    double z = center.m_123343_() + 0.5 + Math.sin(angle) * radius;

                    serverLevel.m_8767_(ParticleTypes.f_235902_,
                            x, center.m_123342_() + 1, z,
                            1, 0.0, 0.0, 0.0, 0.0 );
                }
            });
        }
    }

    // 时间断裂：创造一个时间空洞
    private void performTimeFracture() {
        this.m_5496_(SoundEvents.f_11738_, 5.0F, 0.1F);

        // 创建时间停滞区域
        createTimeStopField();

        // Order of steps: freeze now, spawnTimeClones at delay 20, reverseTime at delay 60.
        WardenMod.queueServerWork(20, () -> spawnTimeClones());

        // 时间回溯
        WardenMod.queueServerWork(60, () -> reverseTime());
    }

    private void createTimeStopField() {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        double radius = 20.0;
        // 让范围内所有实体静止
        List<LivingEntity> frozenEntities = this.m_9236_()
                .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius),
                        (entity) -> entity != this && entity.m_6084_());

        for (LivingEntity target : frozenEntities) {
            // 停止移动
            target.m_20334_(0, 0, 0);
            // Both effects last 100 with amplifier 255.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 255));

            // 时间凝固特效
            spawnTimeFreezeParticles(target);
        }

        // 时间停滞领域特效
        for (int i = 0; i < 360; i += 10) {
            double angle = Math.toRadians(i);
            double x = this.m_20185_() + Math.cos(angle) * radius;
            double z = this.m_20189_() + Math.sin(angle) * radius;

            serverLevel.m_8767_(
                    ParticleTypes.f_123789_,
                    x, this.m_20186_() + 1, z,
                    1,
                    0.0, 0.0, 0.0, 0.02 );
        }
    }

    private void spawnTimeClones() {
        if (this.m_9236_().f_46443_)
            return;
    }

    private void reverseTime() {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        this.m_5496_(SoundEvents.f_11871_, 3.0F, 0.1F);
        // 时间回流特效
        for (int i = 0; i < 1000; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = this.f_19796_.m_188500_() * 15;
            double x = this.m_20185_() + Math.cos(angle) * distance;
            double z = this.m_20189_() + Math.sin(angle) * distance;
            // Particles fill a cylinder up to 15 blocks out and 8 blocks up; each moves 5% of its
            // offset back toward this entity.
            double y = this.m_20186_() + this.f_19796_.m_188500_() * 8;

            double vx = (this.m_20185_() - x) * 0.05;
            double vz = (this.m_20189_() - z) * 0.05;
            double vy = (this.m_20186_() - y) * 0.05;

            serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, vx, vy, vz, 0.02 );
        }

        // 给自己回复一定生命值
        this.m_5634_(100.0F);
        // 获取附近的所有生物
        List<LivingEntity> nearbyEnemies = this.m_9236_()
                .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(15),
                        (entity) -> entity != this && entity.m_6084_());
        // 对他们造成伤害
        for (LivingEntity target : nearbyEnemies) {
            target.m_6469_(this.m_269291_().m_269425_(), 30.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
        }
    }

    private void spawnSpaghettificationParticles(Entity entity) {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 实体被拉伸的特效
        for (int i = 0; i < 5; i++) {
            Vec3 entityPos = entity.m_20182_();
            Vec3 blackHolePos = new Vec3(this.m_20185_(), this.m_20186_() + 1, this.m_20189_());
            // Direction points at this entity's position raised by 1, not at the BlockPos center
            // passed to updateBlackHole.
            Vec3 direction = blackHolePos.m_82546_(entityPos).m_82541_();

            // 拉伸效果
            for (double j = 0; j < 3; j += 0.5) {
                // j runs 0 to 2.5 in steps of 0.5; offset is j × (1 + 2j), so the last point sits
                // 2.5 × 6 = 15 blocks along the direction.
                double stretchFactor = 1.0 + j * 2.0;
                Vec3 particlePos = entityPos.m_82549_(direction.m_82490_(j * stretchFactor));

                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        1,
                        0.05, 0.05, 0.05,
                        0.01 );
                // 添加螺旋效果
                if (j % 1.0 == 0) {
                    double twist = Math.sin(j * Math.PI) * 0.3;
                    Vec3 twistDirection = direction.m_82537_(new Vec3(0, 1, 0)).m_82541_();
                    Vec3 twistPos = particlePos.m_82549_(twistDirection.m_82490_(twist));

                    serverLevel.m_8767_(
                            ParticleTypes.f_123799_,
                            twistPos.f_82479_, twistPos.f_82480_, twistPos.f_82481_,
                            1,
                            0.02, 0.02, 0.02,
                            0.005 );
                }
            }

            // 实体周围的时间扭曲
            for (int k = 0; k < 360; k += 45) {
                // Eight points; the ring turns 5 degrees for each step of f_19797_, with a random
                // radius of 0.5 to 1.0.
                double angle = Math.toRadians(k + this.f_19797_ * 5);
                double radius = 0.5 + this.f_19796_.m_188500_() * 0.5;
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;

                serverLevel.m_8767_(ParticleTypes.f_123789_, entity.m_20185_() + x, entity.m_20186_() + 1, entity.m_20189_() + z, 1, 0.1, 0.1, 0.1, 0.02 );
            }
        }
    }

    private void spawnBlackHoleParticles(BlockPos center, double radius) {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 事件视界
        for (int i = 0; i < 360; i += 10) {
            double angle = Math.toRadians(i);
            // With the radius of 15 passed by updateBlackHole this ring sits at 12 blocks, 36
            // points.
            double eventHorizonRadius = radius * 0.8;
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * eventHorizonRadius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * eventHorizonRadius;
            double y = center.m_123342_() + 1;

            serverLevel.m_8767_(
                    ParticleTypes.f_123745_,
                    x, y, z,
                    1,
                    0.0, 0.0, 0.0,
                    0.02 );
        }

        // 黑洞中心
        for (int i = 0; i < 20; i++) {
            double time = this.f_19797_ * 0.2;
            // Pulse swings between 0.4 and 1.0 and scales the particle spread.
            double pulse = Math.sin(time) * 0.3 + 0.7;

            serverLevel.m_8767_(ParticleTypes.f_123799_,
                    center.m_123341_() + 0.5, center.m_123342_() + 1, center.m_123343_() + 0.5,
                    5,
                    0.5 * pulse, 0.5 * pulse, 0.5 * pulse,
                    0.1 );

            if (this.f_19797_ % 5 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_175830_,
                        center.m_123341_() + 0.5, center.m_123342_() + 1, center.m_123343_() + 0.5,
                        3,
                        0.3, 0.3, 0.3,
                        0.05 );
            }
        }

        // 引力透镜效果
        for (int ring = 1; ring <= 3; ring++) {
            // Ring radii are 0.5, 0.7 and 0.9 of radius: 7.5, 10.5 and 13.5 for a radius of 15.
            double ringRadius = radius * (0.3 + ring * 0.2);
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i + this.f_19797_ * 2);
                double distortion = Math.sin(angle * 3 + this.f_19797_ * 0.5) * 0.5;
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * (ringRadius + distortion);
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * (ringRadius + distortion);
                double y = center.m_123342_() + 1 + Math.cos(angle * 2) * 0.5;

                serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01 );
            }
        }
    }

    private void spawnAccretionDisk(BlockPos center) {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        double diskInnerRadius = 3.0;
        double diskOuterRadius = 12.0;
        double diskHeight = 0.5;

        // 吸积盘粒子
        for (int layer = 0; layer < 3; layer++) {
            // Layers sit at radii 3, 7.5 and 12.
            double currentRadius = diskInnerRadius + layer * (diskOuterRadius - diskInnerRadius) / 2;
            // Angular step per f_19797_ is 50 / radius degrees: about 16.7, 6.7 and 4.2 for the
            // three layers.
            double speed = 50.0 / currentRadius; // 开普勒速度，内圈更快

            for (int i = 0; i < 360; i += 10) {
                double angle = Math.toRadians(i + this.f_19797_ * speed);
                double x = center.m_123341_() + 0.5
                        + Math.cos(angle) * currentRadius;
                double z = center.m_123343_() + 0.5
                        + Math.sin(angle) * currentRadius;
                double y = center.m_123342_() + 1
                        + (this.f_19796_.m_188500_() - 0.5) * diskHeight;

                serverLevel.m_8767_(
                        ParticleTypes.f_123756_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0 );
                // 添加随机粒子
                if (this.f_19796_.m_188501_() < 0.3F) {
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            x, y, z,
                            1,
                            0.1, 0.1, 0.1,
                            0.02 );
                }

                // 添加喷流
                if (this.f_19796_.m_188501_() < 0.05F) {
                    double jetAngle = angle + (this.f_19796_.m_188500_() - 0.5) * 0.5;
                    // Jets are 3 to 8 blocks long, one particle per 0.5 block, with vertical
                    // scatter growing along the jet.
                    double jetLength = 3 + this.f_19796_.m_188500_() * 5;

                    for (double j = 0; j < jetLength; j += 0.5) {
                        double jetX = x + Math.cos(jetAngle) * j;
                        double jetZ = z + Math.sin(jetAngle) * j;
                        double jetY = y + (this.f_19796_.m_188500_() - 0.5) * j * 0.3;

                        serverLevel.m_8767_(ParticleTypes.f_123745_,
                                jetX, jetY, jetZ,
                                1,
                                0.0, 0.0, 0.0,
                                0.01 );
                    }
                }
            }
        }

        // 吸积盘热点
        if (this.f_19797_ % 10 == 0) {
            for (int i = 0; i < 5; i++) {
                double hotspotAngle = Math.toRadians(this.f_19796_.m_188500_() * 360);
                double hotspotRadius = diskInnerRadius + this.f_19796_.m_188500_() * 2;
                double x = center.m_123341_() + 0.5 + Math.cos(hotspotAngle) * hotspotRadius;
                double z = center.m_123343_() + 0.5 + Math.sin(hotspotAngle) * hotspotRadius;
                double y = center.m_123342_() + 1;

                for (int j = 0; j < 10; j++) {
                    serverLevel.m_8767_(ParticleTypes.f_123815_,
                            x, y, z,
                            3,
                            0.5, 0.2, 0.5,
                            0.1 );
                }
            }
        }
    }

    private void spawnTimeFreezeParticles(LivingEntity target) {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 时间凝固特效
        for (int i = 0; i < 360; i += 30) {
            double angle = Math.toRadians(i);
            // Ring radius is m_20205_() plus 0.5; 12 points at 30-degree spacing.
            double radius = target.m_20205_() + 0.5;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            double y = target.m_20186_() + target.m_20206_() * this.f_19796_.m_188500_();

            // 旋转的时间晶体
            double timeOffset = this.f_19797_ * 0.5;
            double animatedAngle = angle + timeOffset;
            double animatedX = target.m_20185_() + Math.cos(animatedAngle) * radius;
            double animatedZ = target.m_20189_() + Math.sin(animatedAngle) * radius;

            serverLevel.m_8767_(
                    ParticleTypes.f_175821_,
                    animatedX, y, animatedZ,
                    2,
                    0.1, 0.1, 0.1,
                    0.02 );

            // 每隔90度连接到下一个位置
            if (i % 90 == 0) {
                // 连接角
                double anotherAngle = Math.toRadians(i + 90);
                double anotherX = target.m_20185_() + Math.cos(anotherAngle) * radius;
                double anotherZ = target.m_20189_() + Math.sin(anotherAngle) * radius;

                // 绘制连线
                spawnTimeCrystalBeam(animatedX, y, animatedZ, anotherX, y, anotherZ);
            }
        }

        // 内部凝固粒子
        for (int i = 0; i < 10; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    target.m_20185_() + offsetX,
                    target.m_20186_() + offsetY,
                    target.m_20189_() + offsetZ,
                    1,
                    0.05, 0.05, 0.05,
                    0.01 );

            if (this.f_19796_.m_188501_() < 0.2F) {
                serverLevel.m_8767_(ParticleTypes.f_123809_,
                        target.m_20185_() + offsetX,
                        target.m_20186_() + offsetY,
                        target.m_20189_() + offsetZ,
                        1,
                        0.1, 0.1, 0.1,
                        0.0 );
            }
        }

        // 时间停滞的钟表效果
        if (this.f_19797_ % 20 == 0) {
            // 头顶悬浮的时钟
            double clockX = target.m_20185_();
            double clockY = target.m_20186_() + target.m_20206_() + 1;
            double clockZ = target.m_20189_();

            // 时钟表盘
            for (int i = 0; i < 360; i += 15) {
                double clockAngle = Math.toRadians(i);
                double clockRadius = 1.0;
                double hx = clockX + Math.cos(clockAngle) * clockRadius;
                double hz = clockZ + Math.sin(clockAngle) * clockRadius;

                serverLevel.m_8767_(ParticleTypes.f_123810_,
                        hx, clockY, hz,
                        1,
                        0.0, 0.0, 0.0,
                        0.0 );
            }

            // 时钟中心
            serverLevel.m_8767_(ParticleTypes.f_175827_,
                    clockX, clockY, clockZ,
                    3,
                    0.3, 0.3, 0.3,
                    0.0 );
        }
    }

    private void spawnTimeCrystalBeam(double startX, double startY, double startZ, double endX, double endY,
            double endZ) {
        if (this.m_9236_().f_46443_)
            return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 绘制连接的时间晶体光束
        double distance = Math.sqrt((endX - startX) * (endX - startX) +
                (endY - startY) * (endY - startY) +
                (endZ - startZ) * (endZ - startZ));

        // Ten points per block, truncated: a distance of 1.5 gives 15 steps and 16 points
        // including both ends, with sparkles at i = 0, 5, 10 and 15.
        int steps = (int) (distance * 10);
        for (int i = 0; i <= steps; i++) {
            double progress = (double) i / steps;
            double x = startX + (endX - startX) * progress;
            double y = startY + (endY - startY) * progress;
            double z = startZ + (endZ - startZ) * progress;

            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    x, y, z,
                    1,
                    0.02, 0.02, 0.02,
                    0.005 );

            // 每隔几步添加闪光
            if (i % 5 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123809_,
                        x, y, z,
                        1,
                        0.05, 0.05, 0.05,
                        0.0 );
            }
        }
    }

    // 生命汲取领域
    private void performLifeDrainField() {
        this.m_5496_(SoundEvents.f_12563_, 10.0F, 0.1F);
        // 持续生成生命汲取粒子
        for (int i = 0; i < 200; i++) {
            WardenMod.queueServerWork(i, () -> spawnLifeDrainParticles());
        }

        // 汲取周围生物的生命值
        WardenMod.queueServerWork(60, () -> drainEnemyHealth());

        // 吸收汲取的生命
        WardenMod.queueServerWork(120, () -> absorbDrainedLife());
    }

    private void drainEnemyHealth() {
        if (this.m_9236_().f_46443_)
            return;

        List<LivingEntity> enemies = this.m_9236_()
                .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(20),
                        (entity) -> entity != this && entity.m_6084_());

        for (LivingEntity enemy : enemies) {
            float currentHealth = enemy.m_21223_();
            // Half of current health, not of maximum: 20 becomes 10, 7 becomes 3.5; repeated
            // drains never reach zero by themselves.
            float drainAmount = currentHealth * 0.5F; // 汲取50%生命值
            float newHealth = currentHealth - drainAmount;

            // 生命转移特效
            spawnHealthTransferParticles(enemy, this);
            // 减少敌人生命值
            enemy.m_21153_(newHealth);

            // 立即施加负面状态
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 2));

            // 生命汲取效果
            enemy.m_5496_(SoundEvents.f_12323_, 2.0F, 0.5F);
        }
    }

    private void absorbDrainedLife() {
        // 将汲取的生命值转化为回复
        float healthToRestore = 100F;
        float currentHealth = this.m_21223_();
        // Capped at m_21233_(): current 450 with maximum 500 gives 500.
        float newHealth = Math.min(this.m_21233_(), currentHealth + healthToRestore);

        RealHealth = newHealth;

        // 生命回复效果
        spawnLifeAbsorptionParticles();

        this.m_5496_(SoundEvents.f_12275_, 3.0F, 0.1F);
    }

    // 绝对死凝：瞬间死亡
    private void performAbsoluteDeathStare() {
        this.m_5496_(SoundEvents.f_215779_, 10.0F, 0.1F);

        // 锁定当前目标
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            // 死亡标记特效
            spawnTargetLockParticles(target);

            // 倒计时处决
            for (int countdown = 3; countdown > 0; countdown--) {
                int currentCount = countdown;
                // Countdown 3, 2 and 1 runs at delays 0, 20 and 40; the execution follows at 80.
                WardenMod.queueServerWork((3 - countdown) * 20, () -> spawnDeathCountdownParticles(target, currentCount));
            }

            // 瞬间死亡
            WardenMod.queueServerWork(80, () -> executeInstantDeath(target));
        }
    }

    private void executeInstantDeath(LivingEntity target) {
        // Checked again because the target may have died or be gone by the time the queued call
        // runs.
        if (target != null && target.m_6084_()) {
            // 直接将生命值设为0
            target.m_21153_(0.0F);

            // 死亡特效
            spawnInstantDeathParticles(target);
            target.m_5496_(SoundEvents.f_11891_, 5.0F, 0.5F);

            // 如果是玩家，清空物品栏
            if (target instanceof Player player) {
                player.m_150109_().m_6211_();
            }
        }
    }

    // 生命重置领域
    private void performLifeResetField() {
        this.m_5496_(SoundEvents.f_11736_, 8.0F, 0.1F);
        // 创建生命矩阵特效
        spawnLifeResetMatrix();
        // 重置周围敌人的生命值
        WardenMod.queueServerWork(100, () -> resetAllEnemyHealth());

        // 自身回满生命值
        WardenMod.queueServerWork(120, () -> {
            RealHealth = this.m_21233_();

            // 全额回复特效
            spawnFullHealParticles();
        });
    }

    private void resetAllEnemyHealth() {
        if (this.m_9236_().f_46443_)
            return;

        List<LivingEntity> enemies = this.m_9236_()
                .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(25),
                        (entity) -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));

        for (LivingEntity enemy : enemies) {
            // 根据敌人类型调整
            float newHealth = calculateResetHealth(enemy);
            enemy.m_21153_(newHealth);

            // 重置特效
            spawnHealthResetParticles(enemy);

            // 施加负面效果
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 2));
        }
    }

    private float calculateResetHealth(LivingEntity entity) {
        // 根据敌人类型和最大生命值计算重置后的生命值
        if (entity instanceof Player) {
            // Players always get 2, whatever their maximum.
            return 2F; // 玩家：固定2点
        } else if (entity.m_21233_() > 100F) {
            return 20F; // 高生命值生物：固定20点
        } else {
            // A maximum of 20 gives 2.
            return entity.m_21233_() * 0.1F; // 普通怪物：最大生命值的10%
        }
    }
}
