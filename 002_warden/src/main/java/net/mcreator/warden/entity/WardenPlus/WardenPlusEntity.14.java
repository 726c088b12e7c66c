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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Warden subtype with long area skills driven by WardenMod.queueServerWork delays in ticks. Each
 * skill method casts the level to ServerLevel, so it returns early on the client side.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private static WardenPlusListManager List;

    // Plus Entity Specific Methods

    private void createYinYangField(Vec3 center) {
        // The ServerLevel cast below only holds on the server, so client calls stop here.
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 阴阳力场持续效果
        this.m_5496_(SoundEvents.f_11736_, 10.0F, 0.3F);

        // 创建阴阳旋涡效果
        int duration = 300; // 15秒
        // A 16 x 8 x 16 box around the center given at cast time. It stays there even if the
        // entity moves.
        AABB fieldBounds = new AABB(center.f_82479_ - 8, center.f_82480_ - 4, center.f_82481_ - 8,
                center.f_82479_ + 8, center.f_82480_ + 4, center.f_82481_ + 8);

        // 持续的阴阳分离和融合效果
        for (int i = 0; i < duration; i += 2) {
            // Each queued task runs once; 150 tasks at delays 0, 2, ..., 298 give one pulse every
            // two ticks. The checks below read the live tick count, not i, so if that count
            // advances one per queue tick and is odd at cast time, the %10, %20 and %40 tests
            // never pass and only the %5 test fires.
            WardenMod.queueServerWork(i, () -> {
                if (!this.m_6084_())
                    return;

                // 阴阳分离效果 - 创建两个相对的旋涡
                double rotationAngle = f_19797_ * 0.1;

                // 阴旋涡
                for (int j = 0; j < 180; j += 5) {
                    double angle = Math.toRadians(j + rotationAngle);
                    // The radius grows from 0 to 4 and back as j goes from 0 to 180.
                    double radius = 4.0 * Math.sin(Math.toRadians(j));
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;
                    // Height swings between -1.5 and +1.5 blocks, twice per turn.
                    double y = center.f_82480_ + Math.cos(angle * 2) * 1.5;

                    serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 2, 0.1, 0.1, 0.1, 0.01);
                }

                // 阳旋涡
                for (int j = 180; j < 360; j += 5) {
                    double angle = Math.toRadians(j + rotationAngle);
                    double radius = 4.0 * Math.sin(Math.toRadians(j));
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;
                    double y = center.f_82480_ + Math.cos(angle * 2) * 1.5;

                    serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 2, 0.1, 0.1, 0.1, 0.01);
                }

                // 阴阳融合时的能量爆发
                if (f_19797_ % 10 == 0) {
                    spawnRandomEnergyBurst(center, fieldBounds);
                }

                // 力场内实体的阴阳能量纠缠
                List<LivingEntity> entitiesInField = this.m_9236_().m_6443_(
                        LivingEntity.class, fieldBounds,
                        entity -> entity != this && entity.m_6084_());

                for (LivingEntity target : entitiesInField) {
                    // 持续的能量攻击
                    if (f_19797_ % 20 == 0) {
                        // Only on ticks divisible by 20. The %40 test then alternates slowness
                        // (amplifier 1, 100 ticks) with 3 seconds of fire every 20 ticks.
                        target.m_6469_(this.m_269291_().m_269425_(), 8.0f);

                        // 按时间交替施加效果
                        if (f_19797_ % 40 == 0) {
                            target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                                    net.minecraft.world.effect.MobEffects.f_19597_, 100, 1));
                        } else {
                            target.m_20254_(3); // 持续燃烧
                        }
                    }

                    // 阴阳能量纠缠效果
                    if (f_19797_ % 5 == 0) {
                        spawnEnergyEntanglement(target);
                    }
                }
            });
        }

        // 最终爆发
        WardenMod.queueServerWork(duration, () -> {
            // Invulnerability and gravity are only restored at the end of this task, so if the
            // entity dies before tick 300 this early return leaves both flags unchanged.
            if (!this.m_6084_())
                return;

            // 阴阳对撞爆发效果
            for (int i = 0; i < 300; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double distance = f_19796_.m_188500_() * 6;
                double speed = 1 + f_19796_.m_188500_() * 3;

                double motionX = Math.cos(angle) * speed;
                double motionZ = Math.sin(angle) * speed;
                double motionY = (f_19796_.m_188500_() - 0.3) * speed;

                // 阴阳粒子随机分布
                net.minecraft.core.particles.ParticleOptions particleType;
                if (f_19796_.m_188499_()) {
                    particleType = ParticleTypes.f_123745_;
                } else {
                    particleType = ParticleTypes.f_175827_;
                }

                serverLevel.m_8767_(particleType,
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        2, motionX, motionY, motionZ, 0.08);
            }

            // 巨大伤害
            List<LivingEntity> entitiesInField = this.m_9236_().m_6443_(
                    LivingEntity.class, fieldBounds,
                    entity -> entity != this && entity.m_6084_());

            for (LivingEntity target : entitiesInField) {
                target.m_6469_(this.m_269291_().m_269425_(), 40.0f);

                // 阴阳力场弹飞
                Vec3 awayFromCenter = target.m_20182_().m_82546_(center).m_82541_().m_82490_(4.0);
                // Sets the target's velocity outright rather than adding to its current motion.
                target.m_20334_(awayFromCenter.f_82479_, 2.5, awayFromCenter.f_82481_);
            }

            // 结束音效
            this.m_5496_(SoundEvents.f_11891_, 10.0F, 0.5F);

            this.m_20331_(false); // 取消无敌
            this.m_20242_(false); // 恢复重力
        });
    }

    private void spawnRandomEnergyBurst(Vec3 center, AABB bounds) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Yields 0 to 2, so every case is reachable and no default is needed.
        int burstType = f_19796_.m_188503_(3);

        switch (burstType) {
            case 0: // 阴能爆发
                spawnYinBurst(center, bounds);
                break;
            case 1: // 阳能爆发
                spawnYangBurst(center, bounds);
                break;
            case 2: // 阴阳融合爆发
                spawnFusionBurst(center, bounds);
                break;
        }
    }

    private void spawnYinBurst(Vec3 center, AABB bounds) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        for (int i = 0; i < 50; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * 7;
            double x = center.f_82479_ + Math.cos(angle) * distance;
            double z = center.f_82481_ + Math.sin(angle) * distance;
            double y = center.f_82480_ + (f_19796_.m_188500_() - 0.5) * 4;

            serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 3, 0.2, 0.2, 0.2, 0.03);

            // 阴能对目标的负面效果
            if (i % 10 == 0) {
                List<LivingEntity> entities = this.m_9236_().m_6443_(
                        LivingEntity.class,
                        new AABB(x - 2, y - 1, z - 2, x + 2, y + 1, z + 2),
                        entity -> entity != this && entity.m_6084_());
                for (LivingEntity target : entities) {
                    target.m_6469_(this.m_269291_().m_269425_(), 5.0f);
                    target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.f_216964_, 100, 0));
                }
            }
        }
    }

    private void spawnYangBurst(Vec3 center, AABB bounds) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        for (int i = 0; i < 50; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * 7;
            double x = center.f_82479_ + Math.cos(angle) * distance;
            double z = center.f_82481_ + Math.sin(angle) * distance;
            double y = center.f_82480_ + (f_19796_.m_188500_() - 0.5) * 4;

            serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 3, 0.2, 0.2, 0.2, 0.03);

            // 阳能对目标的灼烧伤害
            if (i % 10 == 0) {
                List<LivingEntity> entities = this.m_9236_().m_6443_(
                        LivingEntity.class,
                        new AABB(x - 2, y - 1, z - 2, x + 2, y + 1, z + 2),
                        entity -> entity != this && entity.m_6084_());
                for (LivingEntity target : entities) {
                    target.m_6469_(this.m_269291_().m_269425_(), 5.0f);
                    target.m_20254_(3); // 燃烧效果
                }
            }
        }
    }

    private void spawnFusionBurst(Vec3 center, AABB bounds) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 阴阳完美融合的壮观爆发
        for (int i = 0; i < 100; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * 8;
            double x = center.f_82479_ + Math.cos(angle) * distance;
            double z = center.f_82481_ + Math.sin(angle) * distance;
            double y = center.f_82480_ + (f_19796_.m_188500_() - 0.5) * 5;

            // 阴阳混合粒子
            if (f_19796_.m_188499_()) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 2, 0.15, 0.15, 0.15, 0.02);
            } else {
                serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 2, 0.15, 0.15, 0.15, 0.02);
            }

            // 融合时的特殊效果
            if (i % 20 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 5, 0.3, 0.3, 0.3, 0.05);
            }
        }
    }

    private void spawnEnergyEntanglement(LivingEntity target) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 在目标周围创建阴阳能量纠缠
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, turning 5 degrees per tick. The ring sits half a block
            // outside the target's width, at 80% of its height.
            double angle = Math.toRadians(i * 36 + f_19797_ * 5);
            double radius = target.m_20205_() + 0.5;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            double y = target.m_20186_() + target.m_20206_() * 0.8;

            // 交替的阴阳粒子
            if (i % 2 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
            } else {
                serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
            }
        }
    }

    // ===== 🌌 宇宙元素交响曲技能系统 🌌 =====

    private void performCosmicElementSymphony() {
        if (this.m_9236_().f_46443_)
            return;

        // 宏大的宇宙交响曲开始
        this.m_5496_(SoundEvents.f_12496_, 12.0F, 0.1F);
        this.m_5496_(SoundEvents.f_11737_, 8.0F, 0.3F);

        // 6种元素的依次觉醒和融合
        for (int element = 0; element < 6; element++) {
            final int currentElement = element;
            // Elements wake at ticks 0, 15, ..., 75, fusion starts at 100 and the finale at 200.
            // None of these tasks check whether the entity is still alive.
            WardenMod.queueServerWork(element * 15, () -> {
                awakenCosmicElement(currentElement);
            });
        }

        // 元素融合阶段
        WardenMod.queueServerWork(100, () -> {
            fuseCosmicElements();
        });

        // 最终的宇宙交响曲爆发
        WardenMod.queueServerWork(200, () -> {
            unleashCosmicSymphony();
        });
    }

    private void awakenCosmicElement(int elementType) {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        double radius = 12.0; // 效果半径

        // Values outside 0 to 5 do nothing.
        switch (elementType) {
            case 0: // 🔥 恒星之火 - 超新星爆发
                awakenStellarFire(serverLevel, radius);
                break;
            case 1: // ❄️ 星云之冰 - 绝对零度领域
                awakenNebulaIce(serverLevel, radius);
                break;
            case 2: // ⚡ 量子雷霆 - 多重闪电网络
                awakenQuantumLightning(serverLevel, radius);
                break;
            case 3: // 🌍 引力大地 - 重力奇点
                awakenGravityEarth(serverLevel);
                break;
            case 4: // 💨 虚空之风 - 虚空撕裂
                awakenVoidEnergy(serverLevel);
                break;
            case 5: // 🌟 时空水晶 - 时间奇点
                awakenTimeCrystal(serverLevel);
                break;
        }
    }

    private void awakenStellarFire(ServerLevel serverLevel, double radius) {
        // 超新星爆发效果
        this.m_5496_(SoundEvents.f_11874_, 4.0F, 0.5F);

        // 创建恒星日冕效果
        for (int i = 0; i < 360; i += 10) {
            double angle = Math.toRadians(i);

            // 外层火焰环
            double x = this.m_20185_() + Math.cos(angle) * radius;
            double z = this.m_20189_() + Math.sin(angle) * radius;

            // 向外延伸的火焰
            for (double flare = 0; flare <= 8; flare += 1.0) {
                // Each flare step bends 0.1 radian, so a flare curls up to 0.8 radian while
                // reaching from 12 to 20 blocks out.
                double flareAngle = angle + flare * 0.1;
                double flareX = this.m_20185_() + Math.cos(flareAngle) * (radius + flare);
                double flareZ = this.m_20189_() + Math.sin(flareAngle) * (radius + flare);

                serverLevel.m_8767_(ParticleTypes.f_123744_, flareX, this.m_20186_() + 3, flareZ,
                        2, 0.2, 0.5, 0.2, 0.05);

                // 恒星风粒子
                serverLevel.m_8767_(ParticleTypes.f_123756_, flareX, this.m_20186_() + 3.5, flareZ,
                        1, 0.1, 0.3, 0.1, 0.02);
            }

            // 内核能量波动
            serverLevel.m_8767_(ParticleTypes.f_123745_, x, this.m_20186_() + 2, z,
                    3, 0.3, 0.3, 0.3, 0.03);
        }

        // 太阳耀斑爆发
        for (int flash = 0; flash < 5; flash++) {
            // Reads the entity's position when each flash runs, at ticks 0, 10, ..., 40, so the
            // flashes follow it.
            WardenMod.queueServerWork(flash * 10, () -> {
                serverLevel.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 5,
                        this.m_20189_(), 1, 3.0, 3.0, 3.0, 0.0);
            });
        }
    }

    private void awakenNebulaIce(ServerLevel serverLevel, double radius) {
        // 绝对零度领域
        this.m_5496_(SoundEvents.f_11983_, 3.0F, 0.3F);

        // 创建星云结构
        for (int layer = 0; layer < 5; layer++) {
            // Each layer shrinks by 15% of the radius, giving 12, 10.2, 8.4, 6.6 and 4.8 blocks,
            // and rises one block per layer from +2.
            double layerRadius = radius * (1.0 - layer * 0.15);
            double layerHeight = this.m_20186_() + 2 + layer;

            for (int i = 0; i < 360; i += 8) {
                double angle = Math.toRadians(i + layer * 20); // 每层错开角度

                // 添加螺旋效果
                double spiralOffset = Math.sin(angle * 3) * 2.0;
                double x = this.m_20185_() + Math.cos(angle) * (layerRadius + spiralOffset);
                double z = this.m_20189_() + Math.sin(angle) * (layerRadius + spiralOffset);

                // 星云粒子群
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, layerHeight, z,
                        2, 0.2, 0.2, 0.2, 0.02);
                serverLevel.m_8767_(ParticleTypes.f_123754_, x, layerHeight, z,
                        1, 0.1, 0.1, 0.1, 0.01);
            }
        }

        // 绝对零度伤害
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(radius),
                entity -> entity != this && entity.m_6084_());

        for (LivingEntity target : nearbyEntities) {
            // 冻结效果
            target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_, 100, 4)); // 缓慢V
            target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19599_, 100, 2)); // 挖掘疲劳

            // 绝对零度粒子特效
            spawnAbsoluteZeroParticles(target);
        }
    }

    private void awakenQuantumLightning(ServerLevel serverLevel, double radius) {
        // 量子雷霆网络
        this.m_5496_(SoundEvents.f_12090_, 5.0F, 0.2F);

        // 创建多重闪电网络
        for (int node = 0; node < 12; node++) {
            double nodeAngle = Math.toRadians(node * 30);
            double nodeX = this.m_20185_() + Math.cos(nodeAngle) * radius;
            double nodeZ = this.m_20189_() + Math.sin(nodeAngle) * radius;
            double nodeY = this.m_20186_() + 3 + f_19796_.m_188500_() * 4;

            // 量子闪电节点
            serverLevel.m_8767_(ParticleTypes.f_175830_, nodeX, nodeY, nodeZ,
                    5, 0.5, 0.5, 0.5, 0.1);

            // 连接其他节点的量子纠缠线
            for (int connection = 0; connection < 3; connection++) {
                // Offsets of 0, 4 and 8 nodes, so node 1 pairs with 1, 5 and 9. targetY is drawn
                // fresh, so a line's end need not match that node's own height.
                int targetNode = (node + connection * 4) % 12;
                double targetAngle = Math.toRadians(targetNode * 30);
                double targetX = this.m_20185_() + Math.cos(targetAngle) * radius;
                double targetZ = this.m_20189_() + Math.sin(targetAngle) * radius;
                double targetY = this.m_20186_() + 3 + f_19796_.m_188500_() * 4;

                // 量子纠缠闪电
                spawnQuantumConnection(serverLevel, nodeX, nodeY, nodeZ, targetX, targetY, targetZ);
            }

            // 随机真实闪电
            if (f_19796_.m_188501_() < 0.3f) {
                net.minecraft.world.entity.LightningBolt lightning = new net.minecraft.world.entity.LightningBolt(
                        net.minecraft.world.entity.EntityType.f_20465_, this.m_9236_());
                lightning.m_6027_(nodeX, findGroundHeight(nodeX, nodeZ), nodeZ);
                this.m_9236_().m_7967_(lightning);
            }
        }
    }

    private void awakenGravityEarth(ServerLevel serverLevel) {
        // 引力大地奇点
        BlockPos gravityCenter = this.m_20183_();

        // 创建重力场效果
        for (int ring = 1; ring <= 4; ring++) {
            // Rings at 3, 6, 9 and 12 blocks, with 24 points each.
            double ringRadius = ring * 3.0;

            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i);
                double x = this.m_20185_() + Math.cos(angle) * ringRadius;
                double z = this.m_20189_() + Math.sin(angle) * ringRadius;

                // 引力泡泡
                serverLevel.m_8767_(ParticleTypes.f_123789_, x, this.m_20186_() + 1, z,
                        2, 0.3, 0.3, 0.3, 0.02);
            }
        }

        // 引力奇点吸引
        for (int fragment = 0; fragment < 8; fragment++) {
            double angle = Math.toRadians(fragment * 45);
            double distance = 6.0 + f_19796_.m_188500_() * 6;
            double fragX = this.m_20185_() + Math.cos(angle) * distance;
            double fragZ = this.m_20189_() + Math.sin(angle) * distance;
            double fragY = this.m_20186_() + 8;

            // 创建轨道碎片
            spawnOrbitingFragment(serverLevel, fragY, gravityCenter);
        }
    }

    private void awakenVoidEnergy(ServerLevel serverLevel) {
        // 虚空撕裂
        this.m_5496_(SoundEvents.f_11860_, 6.0F, 0.1F);

        // 多重虚空裂隙
        for (int rift = 0; rift < 6; rift++) {
            double riftAngle = Math.toRadians(rift * 60);
            // Rifts sit 8 to 12 blocks out, 60 degrees apart.
            double riftDistance = 8.0 + f_19796_.m_188500_() * 4;
            double riftX = this.m_20185_() + Math.cos(riftAngle) * riftDistance;
            double riftZ = this.m_20189_() + Math.sin(riftAngle) * riftDistance;

            spawnVoidRift(serverLevel, riftX, this.m_20186_() + 2, riftZ);
        }

        // 反物质湮灭
        for (int burst = 0; burst < 3; burst++) {
            // Annihilations at ticks 0, 20 and 40 after this call.
            WardenMod.queueServerWork(burst * 20, () -> {
                createAntimatterAnnihilation(serverLevel);
            });
        }
    }

    private void awakenTimeCrystal(ServerLevel serverLevel) {
        // 时空水晶奇点
        for (int crystal = 0; crystal < 8; crystal++) {
            double crystalAngle = Math.toRadians(crystal * 45);
            double crystalDistance = 10.0;
            double crystalX = this.m_20185_() + Math.cos(crystalAngle) * crystalDistance;
            double crystalZ = this.m_20189_() + Math.sin(crystalAngle) * crystalDistance;
            double crystalY = this.m_20186_() + 4;

            spawnTimeCrystal(serverLevel, crystalX, crystalY, crystalZ);
        }

        // 时空涟漪
        for (int wave = 1; wave <= 5; wave++) {
            final int currentWave = wave;
            // Ripples at ticks 8, 16, ..., 40, with radius 2, 4, ..., 10.
            WardenMod.queueServerWork(wave * 8, () -> {
                createTimeRipple(serverLevel, currentWave * 2.0);
            });
        }
    }

    private void fuseCosmicElements() {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        this.m_5496_(SoundEvents.f_11739_, 10.0F, 0.2F);

        // 元素融合漩涡 - 从远处向中心汇聚
        for (int fusion = 0; fusion < 100; fusion++) {
            // One particle per tick for 100 ticks, each from a fresh random spot 15 to 20 blocks
            // out at +3 height.
            WardenMod.queueServerWork(fusion, () -> {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double distance = 15.0 + f_19796_.m_188500_() * 5.0;
                double speed = 0.3 + f_19796_.m_188500_() * 0.4;

                // 计算朝向中心的运动方向
                double motionX = (this.m_20185_() - (this.m_20185_() + Math.cos(angle) * distance)) * speed;
                double motionZ = (this.m_20189_() - (this.m_20189_() + Math.sin(angle) * distance)) * speed;

                // 随机选择不同颜色的粒子用于融合效果
                net.minecraft.core.particles.ParticleOptions particle = ParticleTypes.f_175827_;
                // Cases 0 to 5 each set a type, so the default is always replaced. Case 5 matches
                // the default.
                int colorType = f_19796_.m_188503_(6);
                switch (colorType) {
                    case 0 -> particle = ParticleTypes.f_123744_;
                    case 1 -> particle = ParticleTypes.f_175821_;
                    case 2 -> particle = ParticleTypes.f_175830_;
                    case 3 -> particle = ParticleTypes.f_123797_;
                    case 4 -> particle = ParticleTypes.f_123799_;
                    case 5 -> particle = ParticleTypes.f_175827_;
                }

                serverLevel.m_8767_(particle,
                        this.m_20185_() + Math.cos(angle) * distance, this.m_20186_() + 3,
                        this.m_20189_() + Math.sin(angle) * distance,
                        1, motionX, 0.1, motionZ, 0.05);
            });
        }

        // 恒星爆发中心
        for (int flash = 0; flash < 10; flash++) {
            // Ten flashes at ticks 0, 5, ..., 45.
            WardenMod.queueServerWork(flash * 5, () -> {
                serverLevel.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 5,
                        this.m_20189_(), 1, 2.0, 2.0, 2.0, 0.0);
            });
        }
    }

    private void unleashCosmicSymphony() {
        if (this.m_9236_().f_46443_)
            return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 宇宙交响曲的最终爆发
        this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.1F);
        this.m_5496_(SoundEvents.f_12496_, 8.0F, 0.5F);

        // 创建宇宙交响曲舞台
        for (int movement = 0; movement < 4; movement++) {
            final int currentMovement = movement;
            // Movements at ticks 0, 40, 80 and 120 after this call. The finale follows at 200.
            WardenMod.queueServerWork(movement * 40, () -> {
                performSymphonyMovement(serverLevel, currentMovement);
            });
        }

        // 最终合奏
        WardenMod.queueServerWork(200, () -> {
            performCosmicFinale(serverLevel);
        });
    }
}
