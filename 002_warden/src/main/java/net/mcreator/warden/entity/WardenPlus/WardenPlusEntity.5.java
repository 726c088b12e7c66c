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
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Boss variant of Warden. Each method that casts the level to ServerLevel either returns early on
 * the level flag first or is reached from spawnStormParticles, which makes that check for the
 * storm helpers.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private static WardenPlusListManager List;

    private void spawnVortexCreationParticles(BlockPos center) {
        // Returns before the cast below, which holds only for a ServerLevel.
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Создаем плотное облако частиц в центре
        for (int i = 0; i < 100; i++) {
            // The distance is uniform in 0 to 10, so points crowd toward the centre rather than
            // spreading evenly over the disc.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = this.f_19796_.m_188500_() * 10.0;
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * distance;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * distance;

            // Частицы движутся к центру
            double motionX = (center.m_123341_() + 0.5 - x) * 0.05;
            // The values are 5% of the offset to the centre, so a point 10 blocks out gets 0.5.
            double motionZ = (center.m_123343_() + 0.5 - z) * 0.05;

            serverLevel.m_8767_(
                    ParticleTypes.f_123789_,
                    x, center.m_123342_() + 1, z,
                    1,
                    motionX, 0.1, motionZ,
                    0.05
            );
        }

        // Центральное свечение
        for (int i = 0; i < 50; i++) {
            // 50 calls of 3 each put 150 particles on one spot.
            serverLevel.m_8767_(
                    ParticleTypes.f_123745_,
                    center.m_123341_() + 0.5,
                    center.m_123342_() + 1,
                    center.m_123343_() + 0.5,
                    3,
                    0.5, 0.5, 0.5,
                    0.1
            );
        }
    }

    private void spawnVortexParticles(BlockPos center, double radius) {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Создаем вращающиеся спирали частиц
        for (int i = 0; i < 3; i++) {
            // The three spirals are offset by 120 counter steps, which is 12 radians of phase.
            double time = (f_19797_ + i * 120) * 0.1;
            // The factor swings between 0.3 and 1.0 of the given radius. With radius 10, the
            // spiral breathes between 3 and 10 blocks.
            double spiralRadius = radius * (0.3 + 0.7 * (Math.sin(time) * 0.5 + 0.5));

            // Twelve points per spiral, 30 degrees apart.
            for (int j = 0; j < 360; j += 30) {
                double angle = Math.toRadians(j + time * 20);
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * spiralRadius;
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * spiralRadius;
                // Height wobbles 2 blocks either side of one block above the centre.
                double y = center.m_123342_() + 1 + Math.sin(angle + time) * 2;

                // Частицы движутся к центру
                double motionX = (center.m_123341_() + 0.5 - x) * 0.02;
                double motionZ = (center.m_123343_() + 0.5 - z) * 0.02;

                serverLevel.m_8767_(
                        ParticleTypes.f_123799_,
                        x, y, z,
                        1,
                        motionX, -0.05, motionZ,
                        0.0
                );
            }
        }

        // Частицы по краю вихря
        if (f_19797_ % 10 == 0) {
            for (int i = 0; i < 8; i++) {
                // The ring is drawn only every tenth count and advances 2 degrees per count, so
                // each drawing sits 20 degrees further round.
                double angle = Math.toRadians(i * 45 + f_19797_ * 2);
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * radius;
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * radius;

                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        x,
                        center.m_123342_() + 1,
                        z,
                        5,
                        0.3, 1.0, 0.3,
                        0.05
                );
            }
        }
    }

    private void spawnEntityVortexParticles(LivingEntity entity) {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Частицы вокруг захваченной сущности
        for (int i = 0; i < 3; i++) {
            // Offsets fall in minus 1 to 1, and the height in 0 to 2 above the entity.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;

            serverLevel.m_8767_(
                    ParticleTypes.f_235898_,
                    entity.m_20185_() + offsetX,
                    entity.m_20186_() + this.f_19796_.m_188500_() * 2.0,
                    entity.m_20189_() + offsetZ,
                    1,
                    0.1, 0.1, 0.1,
                    0.02
            );
        }
    }

// ========== ПАРТИКЛЫ ШТОРМА ==========

    private void spawnStormParticles(BlockPos center) {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Создаем огромное облако бури
        spawnStormCloudParticles(center);

        // Создаем молнии в случайных местах
        if (this.f_19796_.m_188501_() < 0.1f) {
            // Reached on about one call in ten.
            spawnLightningIndicatorParticles(center);
        }

        // Дождь и ветер
        spawnRainWindParticles(center);

        // Элементальная энергия
        spawnElementalEnergyParticles(center);
    }

    private void spawnStormCloudParticles(BlockPos center) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Облако бури над Warden+
        double cloudHeight = center.m_123342_() + 15;
        // The ring radius oscillates between 10 and 14. The 24 points below lie 15 degrees apart,
        // and each has a 30% chance of a flash.
        double cloudRadius = 12.0 + Math.sin(f_19797_ * 0.05) * 2.0;

        // Кольцо облаков
        for (int i = 0; i < 360; i += 15) {
            double angle = Math.toRadians(i + f_19797_ * 2);
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * cloudRadius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * cloudRadius;

            // Облачные частицы
            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    x,
                    cloudHeight,
                    z,
                    2,
                    2.0, 0.5, 2.0,
                    0.01
            );

            // Грозовые вспышки внутри облаков
            if (f_19796_.m_188501_() < 0.3f) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        x,
                        cloudHeight - 1.0,
                        z,
                        1,
                        0.5, 0.2, 0.5,
                        0.02
                );
            }
        }

        // Вращающееся ядро шторма
        double spiralTime = f_19797_ * 0.1;
        for (int ring = 0; ring < 3; ring++) {
            // Rings of radius 3, 5 and 7, stacked 2, 3 and 4 blocks below the cloud.
            double ringRadius = 3 + ring * 2;
            for (int i = 0; i < 360; i += 20) {
                double angle = Math.toRadians(i + spiralTime * 10);
                // Shifts each point up to half a block in or out, so the rings look twisted.
                double spiralOffset = Math.sin(angle + spiralTime) * 0.5;
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * (ringRadius + spiralOffset);
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * (ringRadius + spiralOffset);

                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        x,
                        cloudHeight - 2.0 - ring,
                        z,
                        1,
                        0.1, 0.1, 0.1,
                        0.02
                );
            }
        }
    }

    private void spawnLightningIndicatorParticles(BlockPos center) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Находим случайную позицию для молнии
        double angle = f_19796_.m_188500_() * Math.PI * 2;
        // Strikes land 5 to 12 blocks from the centre.
        double distance = 5.0 + f_19796_.m_188500_() * 7.0;
        double lightningX = center.m_123341_() + 0.5 + Math.cos(angle) * distance;
        double lightningZ = center.m_123343_() + 0.5 + Math.sin(angle) * distance;

        // Находим землю
        BlockPos groundPos = findGroundPosition(lightningX, lightningZ);
        // No ground means no strike is drawn at all.
        if (groundPos != null) {
            double cloudHeight = center.m_123342_() + 15;

            // Частицы молнии
            for (double y = groundPos.m_123342_(); y < cloudHeight; y += 0.5) {
                // Inside the loop the ground is always below cloudHeight, so the divisor is
                // positive. If the ground is at or above cloudHeight, the loop never runs.
                double progress = (y - groundPos.m_123342_()) / (cloudHeight - groundPos.m_123342_());
                // The jitter shrinks from a quarter block either way at the ground to nothing at
                // the cloud.
                double offsetX = (f_19796_.m_188500_() - 0.5) * 0.5 * (1.0 - progress);
                double offsetZ = (f_19796_.m_188500_() - 0.5) * 0.5 * (1.0 - progress);

                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        lightningX + offsetX,
                        y,
                        lightningZ + offsetZ,
                        1,
                        0.02, 0.02, 0.02,
                        0.0
                );
            }

            // Вспышка в точке удара
            serverLevel.m_8767_(
                    ParticleTypes.f_123766_,
                    lightningX,
                    groundPos.m_123342_() + 0.1,
                    lightningZ,
                    3,
                    1.0, 0.1, 1.0,
                    0.0
            );
        }
    }

    private void spawnRainWindParticles(BlockPos center) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Дождь
        for (int i = 0; i < 20; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            // Rain falls in a ring 3 to 12 blocks out, 5 to 13 blocks above the centre.
            double distance = 3.0 + f_19796_.m_188500_() * 9.0;
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * distance;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * distance;
            double y = center.m_123342_() + 5 + f_19796_.m_188500_() * 8.0;

            serverLevel.m_8767_(
                    ParticleTypes.f_123804_,
                    x, y, z,
                    1,
                    0.1, -0.5, 0.1,
                    0.1
            );

            // Водяные брызги
            if (f_19796_.m_188501_() < 0.3f) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        x, y, z,
                        1,
                        0.2, 0.0, 0.2,
                        0.01
                );
            }
        }

        // Ветровые частицы
        double windRadius = 8.0 + Math.sin(f_19797_ * 0.1) * 2.0;
        for (int i = 0; i < 360; i += 30) {
            double angle = Math.toRadians(i + f_19797_ * 3);
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * windRadius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * windRadius;
            // This direction is perpendicular to the radius, so the values run along the circle at
            // 0.1.
            double motionX = -Math.sin(angle) * 0.1;
            double motionZ = Math.cos(angle) * 0.1;

            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    x,
                    center.m_123342_() + 2,
                    z,
                    2,
                    motionX, 0.0, motionZ,
                    0.01
            );
        }
    }

    private void spawnElementalEnergyParticles(BlockPos center) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Элементальные частицы вокруг Warden+
        for (int element = 0; element < 4; element++) {
            // Four points 90 degrees apart at 6 blocks turn together by 2 degrees per count. The
            // switch covers exactly these four indexes.
            double elementAngle = Math.toRadians(element * 90 + f_19797_ * 2);
            double elementDistance = 6.0;
            double elementX = center.m_123341_() + 0.5 + Math.cos(elementAngle) * elementDistance;
            double elementZ = center.m_123343_() + 0.5 + Math.sin(elementAngle) * elementDistance;

            // Различные элементы
            switch (element) {
                case 0: // Огонь
                    serverLevel.m_8767_(
                            ParticleTypes.f_123744_,
                            elementX, center.m_123342_() + 3, elementZ,
                            3,
                            0.3, 0.5, 0.3,
                            0.02
                    );
                    serverLevel.m_8767_(
                            ParticleTypes.f_123756_,
                            elementX, center.m_123342_() + 3, elementZ,
                            2,
                            0.2, 0.2, 0.2,
                            0.0
                    );
                    break;

                case 1: // Вода
                    serverLevel.m_8767_(
                            ParticleTypes.f_175821_,
                            elementX, center.m_123342_() + 3, elementZ,
                            3,
                            0.3, 0.5, 0.3,
                            0.02
                    );
                    serverLevel.m_8767_(
                            ParticleTypes.f_123754_,
                            elementX, center.m_123342_() + 3, elementZ,
                            2,
                            0.2, 0.2, 0.2,
                            0.0
                    );
                    break;

                case 2: // Земля
                    serverLevel.m_8767_(
                            ParticleTypes.f_175830_,
                            elementX, center.m_123342_() + 3, elementZ,
                            3,
                            0.3, 0.5, 0.3,
                            0.02
                    );
                    serverLevel.m_8767_(
                            ParticleTypes.f_175827_,
                            elementX, center.m_123342_() + 3, elementZ,
                            2,
                            0.2, 0.2, 0.2,
                            0.0
                    );
                    break;

                case 3: // Эфир
                    serverLevel.m_8767_(
                            ParticleTypes.f_123796_,
                            elementX, center.m_123342_() + 3, elementZ,
                            2,
                            0.2, 0.2, 0.2,
                            0.01
                    );
                    break;
            }

            // Линия, соединяющая с центром
            double motionX = (center.m_123341_() + 0.5 - elementX) * 0.02;
            double motionZ = (center.m_123343_() + 0.5 - elementZ) * 0.02;
            serverLevel.m_8767_(
                    ParticleTypes.f_123809_,
                    elementX, center.m_123342_() + 3, elementZ,
                    5,
                    motionX, 0.1, motionZ,
                    0.01
            );
        }
    }

// ========== ПАРТИКЛЫ ПУСТОТЫ ==========

    private void createVoidEruption() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Создаем извержение пустоты в радиусе
        this.m_5496_(SoundEvents.f_11860_, 10.0F, 0.2F);

        // Создаем 8 столбов пустоты в разных направлениях
        for (int pillar = 0; pillar < 8; pillar++) {
            // Copied into a local so that each queued lambda keeps its own index.
            int currentPillar = pillar;
            // Pillars start at ticks 0, 10 and so on up to 70, and each draws for another 30 to 50
            // ticks. The final explosion follows at tick 100.
            WardenMod.queueServerWork(pillar * 10, () -> {
                createVoidEnergyPillar(currentPillar);
            });
        }

        // Через 100 тиков - финальный взрыв пустоты
        WardenMod.queueServerWork(100, () -> {
            performFinalVoidExplosion();
        });

        // Создаем эффект "ряби" пустоты
        for (int i = 0; i < 200; i++) {
            // One ripple call is queued per tick from 0 to 199, so the ripple goes on for 100
            // ticks after the final explosion.
            WardenMod.queueServerWork(i, () -> {
                spawnVoidEruptionParticles();
            });
        }
    }

    private void createVoidEnergyPillar(int pillarIndex) {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        double angle = Math.toRadians(pillarIndex * 45);
        // The distance is drawn fresh on every call, so each of the eight pillars lands 5 to 13
        // blocks out on its own 45 degree bearing.
        double distance = 5.0 + f_19796_.m_188500_() * 8.0;
        double pillarX = this.m_20185_() + Math.cos(angle) * distance;
        double pillarZ = this.m_20189_() + Math.sin(angle) * distance;

        // Находим поверхность
        BlockPos groundPos = findGroundPosition(pillarX, pillarZ);
        if (groundPos != null) {
            double pillarHeight = 15.0 + f_19796_.m_188500_() * 10.0;

            // Создаем энергетический столб
            for (double height = 0; height < pillarHeight; height += 0.5) {
                // Copied into a local because the lambda needs an effectively final value, and the
                // loop variable changes.
                double currentHeight = height;
                // Heights step by 0.5 and the delay is height times two, so the column rises one
                // step per tick. A 20-block pillar draws steps 0 to 19.5 over ticks 0 to 39.
                WardenMod.queueServerWork((int)(height * 2), () -> {
                    // Спиральные частицы вокруг столба
                    for (int i = 0; i < 360; i += 30) {
                        double pillarAngle = Math.toRadians(i);
                        // The radius grows from 0 at the ground to just under 1.5 at the top, so
                        // the spiral widens upward like a cone.
                        double radius = 1.5 * (currentHeight / pillarHeight);
                        double x = pillarX + Math.cos(pillarAngle) * radius;
                        double z = pillarZ + Math.sin(pillarAngle) * radius;
                        double y = groundPos.m_123342_() + currentHeight;

                        serverLevel.m_8767_(
                                ParticleTypes.f_123789_,
                                x, y, z,
                                1,
                                0.05, 0.05, 0.05,
                                0.02
                        );

                        // Вихрь энергии
                        serverLevel.m_8767_(
                                ParticleTypes.f_123799_,
                                x, y, z,
                                1,
                                0.0, 0.1, 0.0,
                                0.05
                        );
                    }

                    // Свечение на вершине столба
                    if (currentHeight >= pillarHeight - 1.0) {
                        // Only the last steps within one block of the top get the glow. With a
                        // height of 20.3, the steps 19.5 and 20.0 qualify.
                        serverLevel.m_8767_(
                                ParticleTypes.f_123745_,
                                pillarX,
                                groundPos.m_123342_() + currentHeight,
                                pillarZ,
                                10,
                                2.0, 1.0, 2.0,
                                0.1
                        );
                    }
                });
            }

            // Эффект при создании столба
            List<LivingEntity> entitiesNearPillar = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    new AABB(pillarX - 3.0, groundPos.m_123342_(), pillarZ - 3.0,
                            pillarX + 3.0, groundPos.m_123342_() + pillarHeight, pillarZ + 3.0),
                    entity -> entity != this && entity.m_6084_()
            );

            // Targets are gathered once, when the pillar starts, from a 6 by 6 box spanning the
            // full pillar height. The queued particle steps hit nothing. Every target takes 25
            // damage whatever its distance.
            for (LivingEntity target : entitiesNearPillar) {
                // Удар столба пустоты
                target.m_6469_(this.m_269291_().m_269425_(), 25.0F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));

                // Отбрасываем с эффектом пустоты
                Vec3 awayFromPillar = target.m_20182_().m_82492_(pillarX, target.m_20186_(), pillarZ)
                        .m_82541_().m_82490_(2.0);
                // The away vector is measured from a point at the target's own height, so its
                // vertical part is zero and the push is horizontal, scaled to 2. The upward 1.5 is
                // set here on its own.
                target.m_20334_(awayFromPillar.f_82479_, 1.5, awayFromPillar.f_82481_);
            }

            this.m_5496_(SoundEvents.f_11913_, 2.0F, 0.5F);
        }
    }

    private void performFinalVoidExplosion() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Финальный взрыв пустоты
        this.m_5496_(SoundEvents.f_11891_, 10.0F, 0.1F);

        // Создаем сферу разрушения
        for (int i = 0; i < 500; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * 20.0;
            double speed = 0.5 + f_19796_.m_188500_() * 1.5;

            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;
            // The vertical factor lies in minus 0.2 to 0.8, so most particles head upward.
            double motionY = (f_19796_.m_188500_() - 0.2) * speed;

            // Энергетические шары
            serverLevel.m_8767_(
                    ParticleTypes.f_123799_,
                    this.m_20185_(),
                    this.m_20186_() + 2.0,
                    this.m_20189_(),
                    1,
                    motionX, motionY, motionZ,
                    0.1
            );

            // Дополнительные частицы
            if (i % 5 == 0) {
                // Every fifth and every tenth pass add one extra each, giving 100 and 50 more on
                // top of 500.
                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        this.m_20185_(),
                        this.m_20186_() + 2.0,
                        this.m_20189_(),
                        1,
                        motionX * 0.5, motionY * 0.5, motionZ * 0.5,
                        0.05
                );
            }

            if (i % 10 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123789_,
                        this.m_20185_(),
                        this.m_20186_() + 2.0,
                        this.m_20189_(),
                        1,
                        motionX * 0.3, motionY * 0.3, motionZ * 0.3,
                        0.02
                );
            }
        }

        // Нанесение урона всем в радиусе 25 блоков
        List<LivingEntity> allEntities = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(25.0),
                entity -> entity != this && entity.m_6084_()
        );

        for (LivingEntity target : allEntities) {
            double distance = this.m_20270_(target);
            // Damage falls off linearly from 200 at the centre. At distance 5 it is 160, and at
            // distance 20 it is 40.
            float damage = (float)(200.0 * (1.0 - distance / 25.0));
            // Anything 18.75 or more blocks away is raised to the 50 floor. This includes targets
            // in the corners of the query box beyond 25 blocks, where the linear formula goes
            // negative.
            target.m_6469_(this.m_269291_().m_269425_(), Math.max(50.0F, damage));

            // Эффекты пустоты
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 3));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));

            // Сильное отбрасывание
            Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_()
                    .m_82490_(5.0 + distance / 5.0);
            // The push grows with distance, for example 7 at 10 blocks. The vertical part of the
            // vector is replaced by a fixed 3.0.
            target.m_20334_(awayFromCenter.f_82479_, 3.0, awayFromCenter.f_82481_);
        }

        // Разрушаем блоки в радиусе
        if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            // The crater is dug only when this game rule is on. Damage, effects and particles
            // happen either way.
            createVoidCrater();
        }
    }

    private void spawnVoidEruptionParticles() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Частицы извержения пустоты
        for (int i = 0; i < 5; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * 15.0;
            double x = this.m_20185_() + Math.cos(angle) * distance;
            double z = this.m_20189_() + Math.sin(angle) * distance;

            // Трещины в земле
            BlockPos groundPos = findGroundPosition(x, z);
            // Points with no ground found are skipped. Each point that has ground draws a ten-step
            // column up to 4.5 blocks.
            if (groundPos != null) {
                serverLevel.m_8767_(
                        ParticleTypes.f_235898_,
                        x,
                        groundPos.m_123342_() + 0.1,
                        z,
                        3,
                        0.5, 0.1, 0.5,
                        0.02
                );

                // Вспышки энергии
                for (double y = groundPos.m_123342_(); y < groundPos.m_123342_() + 5; y += 0.5) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123799_,
                            x, y, z,
                            1,
                            0.0, 0.2, 0.0,
                            0.05
                    );
                }
            }
        }

        // Частицы в воздухе
        for (int i = 0; i < 3; i++) {
            // Scattered over a 20 by 20 square, 5 to 15 blocks above the entity.
            double x = this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 20.0;
            double z = this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 20.0;
            double y = this.m_20186_() + 5.0 + f_19796_.m_188500_() * 10.0;

            serverLevel.m_8767_(
                    ParticleTypes.f_123812_,
                    x, y, z,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }

    private void createVoidCrater() {
        if (this.m_9236_().f_46443_) return;

        // Разрушаем блоки в радиусе
        int craterRadius = 8;
        BlockPos center = this.m_20183_();

        // Разрушаем блоки с центра
        for (int x = -craterRadius; x <= craterRadius; x++) {
            for (int z = -craterRadius; z <= craterRadius; z++) {
                for (int y = -3; y <= 2; y++) {
                    // Only horizontal distance is tested, so the crater is a cylinder of radius 8
                    // and six layers tall, from 3 below the centre block to 2 above.
                    double distance = Math.sqrt(x * x + z * z);
                    if (distance <= craterRadius) {
                        BlockPos destroyPos = center.m_7918_(x, y, z);

                        // Чем ближе к центру, тем сильнее разрушение
                        if (distance < craterRadius * 0.7) {
                            // The inner core, with horizontal distance under 5.6, removes blocks
                            // whose value from this call is below 10. The outer ring uses the
                            // stricter limit of 3.
                            if (this.m_9236_().m_8055_(destroyPos).m_60800_(this.m_9236_(), destroyPos) < 10.0f) {
                                this.m_9236_().m_46953_(destroyPos, false, this);
                            }
                        } else {
                            // Дальше от центра - меньше разрушений
                            if (this.m_9236_().m_8055_(destroyPos).m_60800_(this.m_9236_(), destroyPos) < 3.0f) {
                                this.m_9236_().m_46953_(destroyPos, false, this);
                            }
                        }

                        // Частицы разрушения
                        if (this.m_9236_().m_46859_(destroyPos)) {
                            ((ServerLevel)this.m_9236_()).m_8767_(
                                    ParticleTypes.f_123789_,
                                    destroyPos.m_123341_() + 0.5,
                                    destroyPos.m_123342_() + 0.5,
                                    destroyPos.m_123343_() + 0.5,
                                    1,
                                    0.1, 0.1, 0.1,
                                    0.01
                            );
                        }
                    }
                }
            }
        }
    }

    private void createSupermassiveBlackHole() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        // The centre is captured once, so all 600 queued updates, one every 2 ticks, use this spot
        // even if the entity moves.
        BlockPos blackHoleCenter = this.m_20183_();

        // Создаем сверхмассивную черную дыру (60 секунд)
        for (int time = 0; time < 1200; time += 2) { // 1200 тиков = 60 секунд
            WardenMod.queueServerWork(time, () -> {
                updateBlackHole(blackHoleCenter);
            });
        }

        // Эффект создания черной дыры
        spawnBlackHoleCreation(blackHoleCenter);
    }
}
