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

/**
 * A Warden subclass with chained kills, delayed time effects and particle displays. Every area
 * query below excludes all WardenPlusEntity instances, including this one.
 */
public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private static WardenPlusListManager List;

    // 连锁死亡的入口
    private void performLifeChainExplosion() {
        this.m_5496_(SoundEvents.f_11913_, 10.0F, 0.1F);

        LivingEntity initialTarget = this.m_5448_();
        // With no target, only the sound plays.
        if (initialTarget != null) {
            startChainReaction(initialTarget, 0);
        }
    }

    // 开始连锁反应
    private void startChainReaction(LivingEntity currentTarget, int chainDepth) {
        // Levels 0 to 5 can run, six at most. This check runs when a level is queued, not when its
        // delayed work runs.
        if (currentTarget == null || !currentTarget.m_6084_() || chainDepth > 5) {
            return; // 连锁深度最多到5
        }

        // 每层按深度延迟执行
        net.mcreator.warden.WardenMod.queueServerWork(chainDepth * 10, () -> {
            // 生命值直接设为0
            currentTarget.m_21153_(0.0F);

            // 连锁爆炸粒子效果
            spawnChainExplosionParticles(currentTarget, chainDepth);

            // 每层连锁的爆炸声
            currentTarget.m_5496_(SoundEvents.f_11913_, 3.0F, 1.0F);

            // 寻找附近的下一个目标继续连锁
            LivingEntity nextTarget = findNextChainTarget(currentTarget);
            // The next level is queued before this level's area halving runs. A next target within
            // 5 of the current one is halved now and then hit again by its own level.
            if (nextTarget != null) {
                startChainReaction(nextTarget, chainDepth + 1);
            }

            // 对周围生物造成伤害和效果
            damageNearbyEntities(currentTarget);
        });
    }

    // 寻找下一个连锁目标
    private LivingEntity findNextChainTarget(LivingEntity fromEntity) {
        // The search radius is 8, while the halving radius is 5. The next link can be a mob that
        // was never halved.
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(LivingEntity.class,
            fromEntity.m_20191_().m_82400_(8.0), // 8格范围内
            entity -> entity != this && entity != fromEntity && entity.m_6084_() &&
                     !(entity instanceof WardenPlusEntity));

        if (!nearbyEntities.isEmpty()) {
            // The list is non-empty here, so the bound passed is at least 1 and every entry can be
            // picked.
            return nearbyEntities.get(this.f_19796_.m_188503_(nearbyEntities.size()));
        }
        return null;
    }

    // 对周围生物造成伤害和效果
    private void damageNearbyEntities(LivingEntity center) {
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(LivingEntity.class,
            center.m_20191_().m_82400_(5.0),
            entity -> entity != this && entity != center && entity.m_6084_() &&
                     !(entity instanceof WardenPlusEntity));

        for (LivingEntity entity : nearbyEntities) {
            // 减半当前血量
            float currentHealth = entity.m_21223_();
            // A mob near several chain levels is halved again at each one, for example 20, then
            // 10, then 5.
            entity.m_21153_(currentHealth * 0.5f);

            // 添加粒子效果
            spawnChainDamageParticles(entity);
        }
    }

    // 时空生命操控的入口
    private void performTimeLifeManipulation() {
        this.m_5496_(SoundEvents.f_11739_, 8.0F, 0.1F);

        // 延迟执行各种时空效果
        net.mcreator.warden.WardenMod.queueServerWork(20, () -> rewindWardenHealth());

        net.mcreator.warden.WardenMod.queueServerWork(60, () -> accelerateEnemyAging());

        net.mcreator.warden.WardenMod.queueServerWork(120, () -> freezeEnemyHealth());
    }

    // 时光倒流治疗自身
    private void rewindWardenHealth() {
        // 完全恢复生命值
        this.m_21153_(this.m_21233_());

        // 时光倒流粒子效果
        spawnTimeRewindParticles();

        this.m_5496_(SoundEvents.f_11871_, 3.0F, 0.1F);
    }

    // 加速敌对生物衰老
    private void accelerateEnemyAging() {
        List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
            this.m_20191_().m_82400_(15.0), // 15格范围
            entity -> entity != this && entity.m_6084_() &&
                     !(entity instanceof WardenPlusEntity));

        for (LivingEntity enemy : enemies) {
            // 减少最大生命值70%的血量，最低保留1点
            float healthReduction = enemy.m_21233_() * 0.7f;
            // The floor of 1 means this step never brings the value to zero. For example, max 20
            // and current 15 gives 15 - 14 = 1, and current 30 gives 16.
            float newHealth = Math.max(1.0f, enemy.m_21223_() - healthReduction);
            enemy.m_21153_(newHealth);

            // 添加老化效果粒子
            spawnAgingParticles(enemy);

            // 添加虚弱效果
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 3)); // 虚弱4，持续15秒
        }
    }

    // 冻结敌对生物生命值
    private void freezeEnemyHealth() {
        List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
            this.m_20191_().m_82400_(20.0), // 20格范围
            entity -> entity != this && entity.m_6084_() &&
                     !(entity instanceof WardenPlusEntity));

        for (LivingEntity enemy : enemies) {
            // The value is read once, after the aging step that ran 60 earlier. It is written back
            // at 0, 20, …, 180 from now, ten times. This undoes loss and gain alike, and stops
            // after the last write.
            float frozenHealth = enemy.m_21223_();

            // 设置一个定时器来持续冻结生命值
            for (int i = 0; i < 200; i += 20) { // 每秒一次
                net.mcreator.warden.WardenMod.queueServerWork(i, () -> {
                    // Once m_6084_ is false, the stored value is no longer written back.
                    if (enemy.m_6084_()) {
                        enemy.m_21153_(frozenHealth); // 保持血量不变
                    }
                });
            }

            // 添加冻结粒子效果
            spawnHealthFreezeParticles(enemy);
        }
    }

    // 生命汲取粒子效果
    private void spawnLifeDrainParticles() {
        // The ServerLevel cast below is reached only when f_46443_ is false. Every particle method
        // keeps this guard before its cast.
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 以生物为中心的生命汲取效果
        for (int ring = 1; ring <= 5; ring++) {
            // Radii run from 4 to 20 with 36 points each, so 180 ring positions and two particle
            // calls per position.
            double radius = ring * 4.0;
            for (int i = 0; i < 360; i += 10) {
                // Each call shifts the ring by 2 degrees per step of f_19797_, so repeated calls
                // appear to rotate.
                double angle = Math.toRadians(i + this.f_19797_ * 2);
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                double y = this.m_20186_() + 1;

                // 环上的粒子
                serverLevel.m_8767_(ParticleTypes.f_123750_, x, y, z, 1,
                    0.1, 0.1, 0.1, 0.02);

                // 生命能量向中心流动的轨迹
                double motionX = (this.m_20185_() - x) * 0.02;
                double motionZ = (this.m_20189_() - z) * 0.02;
                serverLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 1,
                    motionX, 0.1, motionZ, 0.01);
            }
        }
    }

    // 生命值转移粒子效果
    private void spawnHealthTransferParticles(LivingEntity from, LivingEntity to) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 生命能量从源头流向目标的效果
        double steps = 20;
        Vec3 fromPos = from.m_20182_().m_82520_(0, from.m_20192_() * 0.5, 0);
        Vec3 toPos = to.m_20182_().m_82520_(0, to.m_20192_() * 0.5, 0);

        for (int i = 0; i <= steps; i++) {
            double progress = i / steps;
            double x = fromPos.f_82479_ + (toPos.f_82479_ - fromPos.f_82479_) * progress;
            double y = fromPos.f_82480_ + (toPos.f_82480_ - fromPos.f_82480_) * progress;
            double z = fromPos.f_82481_ + (toPos.f_82481_ - fromPos.f_82481_) * progress;

            serverLevel.m_8767_(ParticleTypes.f_123798_, x, y, z, 2,
                0.1, 0.1, 0.1, 0.01);

            // 生命能量的轨迹
            serverLevel.m_8767_(ParticleTypes.f_123792_, x, y, z, 1,
                0.05, 0.05, 0.05, 0.005);
        }
    }

    // 瞬间死亡粒子效果
    private void spawnInstantDeathParticles(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 爆炸式破坏效果
        for (int i = 0; i < 100; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = this.f_19796_.m_188500_() * 3;
            double speed = 0.5 + this.f_19796_.m_188500_() * 1.0;

            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;
            double motionY = (this.f_19796_.m_188500_() - 0.5) * speed;

            serverLevel.m_8767_(ParticleTypes.f_123745_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 1,
                motionX, motionY, motionZ, 0.1);
        }

        // 能量爆炸波
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 2.0;
            for (int i = 0; i < 360; i += 20) {
                double angle = Math.toRadians(i);
                double x = target.m_20185_() + Math.cos(angle) * radius;
                double z = target.m_20189_() + Math.sin(angle) * radius;

                serverLevel.m_8767_(ParticleTypes.f_123809_, x, target.m_20186_() + 1, z, 3,
                    0.3, 0.3, 0.3, 0.0);
            }
        }

        // 生命消散效果
        serverLevel.m_8767_(ParticleTypes.f_123812_,
            target.m_20185_(), target.m_20186_() + 2, target.m_20189_(), 1,
            0, 0, 0, 0);
    }

    // 生命汲取粒子效果
    private void spawnLifeAbsorptionParticles() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 生命能量从四周汇聚到中心
        for (int ring = 1; ring <= 8; ring++) {
            double radius = ring * 2.0;
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i + this.f_19797_ * 3);
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                double y = this.m_20186_() + 1;

                // 生命能量粒子向中心移动
                double motionX = (this.m_20185_() - x) * 0.05;
                double motionZ = (this.m_20189_() - z) * 0.05;

                serverLevel.m_8767_(ParticleTypes.f_123750_, x, y, z, 1,
                    motionX, 0.1, motionZ, 0.02);

                // 治疗光环
                if (ring % 2 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1,
                        motionX * 0.5, 0.2, motionZ * 0.5, 0.01);
                }
            }
        }

        // 中心治疗爆发
        for (int i = 0; i < 50; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double speed = 0.2 + this.f_19796_.m_188500_() * 0.3;
            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;

            serverLevel.m_8767_(ParticleTypes.f_123748_,
                this.m_20185_(), this.m_20186_() + 2, this.m_20189_(), 1,
                motionX, 0.5, motionZ, 0.05);
        }
    }

    // 目标锁定粒子效果
    private void spawnTargetLockParticles(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 围绕目标旋转的锁定圆环
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 1.5;
            for (int i = 0; i < 360; i += 30) {
                double angle = Math.toRadians(i + this.f_19797_ * 5);
                double x = target.m_20185_() + Math.cos(angle) * radius;
                double z = target.m_20189_() + Math.sin(angle) * radius;
                double y = target.m_20186_() + target.m_20206_() * 0.8;

                serverLevel.m_8767_(ParticleTypes.f_123792_, x, y, z, 2,
                    0.1, 0.1, 0.1, 0.02);

                // 每10刻中前5刻闪烁
                if (this.f_19797_ % 10 < 5) {
                    serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1,
                        0.05, 0.05, 0.05, 0.01);
                }
            }
        }

        // 连接自身与目标的锁定光束
        spawnLockBeam(this, target);
    }

    // 死亡倒计时粒子效果
    private void spawnDeathCountdownParticles(LivingEntity target, int countdown) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 在目标头顶显示倒计时
        double numberY = target.m_20186_() + target.m_20206_() + 2.0;

        // 根据倒计时数字显示不同的效果
        switch (countdown) {
            // Only 3, 2 and 1 draw a digit.
            case 3:
                // 显示数字"3" - 使用粒子构成
                spawnNumberThree(target.m_20185_(), numberY, target.m_20189_());
                break;
            case 2:
                // 显示数字"2"
                spawnNumberTwo(target.m_20185_(), numberY, target.m_20189_());
                break;
            case 1:
                // 显示数字"1"
                spawnNumberOne(target.m_20185_(), numberY, target.m_20189_());
                break;
        }

        // 在目标周围创建死亡标记效果
        for (int i = 0; i < 360; i += 20) {
            double angle = Math.toRadians(i);
            // Countdown 3, 2 and 1 give radii 2.0, 2.5 and 3.0. Any other countdown still draws
            // this ring but no digit, and countdown 7 shrinks it to 0.
            double radius = 2.0 + (3 - countdown) * 0.5; // 倒计时越小，范围越大

            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;

            // 死亡标记粒子
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                x, target.m_20186_() + 1.0, z, 3,
                0.2, 0.2, 0.2, 0.05);
        }
    }

    // 生命重置矩阵粒子效果
    private void spawnLifeResetMatrix() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 创建覆盖整个区域的生命重置矩阵
        for (int x = -20; x <= 20; x += 4) {
            for (int z = -20; z <= 20; z += 4) {
                double worldX = this.m_20185_() + x;
                double worldZ = this.m_20189_() + z;

                // 从地面向上10格的生命重置光柱
                BlockPos groundPos = findGroundPosition(worldX, worldZ);
                // Columns with no ground position are skipped entirely, beam included.
                if (groundPos != null) {
                    double startY = groundPos.m_123342_();
                    double endY = groundPos.m_123342_() + 10;

                    // 垂直的生命重置光束
                    for (double y = startY; y < endY; y += 2) {
                        // 生命力场粒子
                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                            worldX, y, worldZ, 1,
                            0.1, 0.1, 0.1, 0.01);
                    }

                    // 在关键点创建连接到生物的光束
                    if (x % 8 == 0 && z % 8 == 0) {
                        spawnMatrixBeam(worldX, startY + 5, worldZ, this.m_20185_(), this.m_20186_() + 5, this.m_20189_());
                    }
                }
            }
        }

        // 逐圈延迟扩散的生命重置圆环
        for (int ring = 1; ring <= 5; ring++) {
            // This copy exists because the lambda needs an effectively final value. Rings appear
            // at 5, 10, …, 25, each centred on this entity's position at the moment it runs.
            int currentRing = ring;
            net.mcreator.warden.WardenMod.queueServerWork(ring * 5, () -> {
                double radius = currentRing * 4.0;
                for (int i = 0; i < 360; i += 10) {
                    double angle = Math.toRadians(i);
                    double x = this.m_20185_() + Math.cos(angle) * radius;
                    double z = this.m_20189_() + Math.sin(angle) * radius;

                    serverLevel.m_8767_(ParticleTypes.f_175827_,
                        x, this.m_20186_() + 1, z, 2,
                        0.3, 0.3, 0.3, 0.02);
                }
            });
        }
    }

    // 完全治疗粒子效果
    private void spawnFullHealParticles() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 生命重置的能量爆发
        for (int i = 0; i < 200; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = this.f_19796_.m_188500_() * 8;
            double speed = 0.1 + this.f_19796_.m_188500_() * 0.2;

            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;
            double motionY = this.f_19796_.m_188500_() * 0.5;

            serverLevel.m_8767_(ParticleTypes.f_123748_,
                this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 1,
                motionX, motionY, motionZ, 0.03);
        }

        // 治疗光环扩散
        for (int ring = 1; ring <= 4; ring++) {
            double radius = ring * 2.0;
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i);
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;

                serverLevel.m_8767_(ParticleTypes.f_123750_,
                    x, this.m_20186_() + 1, z, 2,
                    0.1, 0.1, 0.1, 0.02);
            }
        }
    }

    // 血量重置粒子效果
    private void spawnHealthResetParticles(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 在目标身上创建生命重置效果
        for (int i = 0; i < 50; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
            double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

            // 生命回复粒子
            serverLevel.m_8767_(ParticleTypes.f_123747_,
                target.m_20185_() + offsetX, target.m_20186_() + offsetY,
                target.m_20189_() + offsetZ, 1,
                0, 0, 0, 0);

            // 重置能量
            serverLevel.m_8767_(ParticleTypes.f_175830_,
                target.m_20185_() + offsetX, target.m_20186_() + offsetY,
                target.m_20189_() + offsetZ, 1,
                0.1, 0.1, 0.1, 0.02);
        }

        // 目标周围形成新生命的护盾
        for (int ring = 1; ring <= 2; ring++) {
            // The shield sits 0.5 and 1.0 beyond m_20205_, so it scales with the target.
            double radius = target.m_20205_() + ring * 0.5;
            for (int i = 0; i < 360; i += 20) {
                double angle = Math.toRadians(i);
                double x = target.m_20185_() + Math.cos(angle) * radius;
                double z = target.m_20189_() + Math.sin(angle) * radius;
                double y = target.m_20186_() + target.m_20206_() * 0.5;

                serverLevel.m_8767_(ParticleTypes.f_123809_,
                    x, y, z, 2, 0.2, 0.2, 0.2, 0.0);
            }
        }
    }

    // 连锁爆炸粒子效果 - 粒子类型和速度随连锁深度变化
    private void spawnChainExplosionParticles(LivingEntity target, int chainDepth) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 根据连锁深度选择粒子类型
        ParticleOptions particleType;
        // Depths 3 to 5 all share the default particle.
        switch (chainDepth) {
            case 0:
                particleType = ParticleTypes.f_123744_;
                break;
            case 1:
                particleType = ParticleTypes.f_123745_;
                break;
            case 2:
                particleType = ParticleTypes.f_123799_;
                break;
            default:
                particleType = ParticleTypes.f_123789_;
                break;
        }

        // 连锁死亡的能量爆发
        for (int i = 0; i < 100; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            // Speed ranges from 0.5 to 1.5 + 0.3 × depth, so it reaches up to 3.0 at depth 5.
            double speed = 0.5 + this.f_19796_.m_188500_() * (1.0 + chainDepth * 0.3);

            double motionX = Math.cos(angle) * speed;
            double motionZ = Math.sin(angle) * speed;
            // Subtracting 0.3 instead of 0.5 biases the vertical value upward, to between -0.3 and
            // 0.7 times speed.
            double motionY = (this.f_19796_.m_188500_() - 0.3) * speed;

            serverLevel.m_8767_(particleType,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 1,
                motionX, motionY, motionZ, 0.1);
        }

        // 连锁能量波 - 逐层扩散
        for (int wave = 1; wave <= 3; wave++) {
            // This copy is for the lambda. Waves run at 3, 6 and 9, placed around the target's
            // position at that time.
            int currentWave = wave;
            net.mcreator.warden.WardenMod.queueServerWork(wave * 3, () -> {
                double radius = currentWave * 2.0;

                for (int i = 0; i < 360; i += 10) {
                    double angle = Math.toRadians(i);
                    double x = target.m_20185_() + Math.cos(angle) * radius;
                    double z = target.m_20189_() + Math.sin(angle) * radius;

                    serverLevel.m_8767_(ParticleTypes.f_123759_,
                        x, target.m_20186_() + 1, z, 2,
                        0.3, 0.3, 0.3, 0.05);
                }
            });
        }
    }

    // 连锁伤害粒子效果
    private void spawnChainDamageParticles(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 生命能量被汲取的临时景象
        for (int i = 0; i < 30; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2;

            double startX = target.m_20185_() + offsetX;
            double startZ = target.m_20189_() + offsetZ;
            double startY = target.m_20186_() + target.m_20206_() + 2.0;

            // 从头顶上方向下到脚底的粒子柱
            for (double h = 0; h <= 1.0; h += 0.1) {
                double y = startY - h * (target.m_20206_() + 2.0F);
                serverLevel.m_8767_(ParticleTypes.f_123798_, startX, y, startZ, 1,
                    0.05, 0.05, 0.05, 0.01);
            }
        }

        // 目标周围的短暂衰弱效果
        for (int ring = 1; ring <= 2; ring++) {
            double radius = target.m_20205_() + ring;
            for (int i = 0; i < 360; i += 15) {
                double angle = Math.toRadians(i);
                double x = target.m_20185_() + Math.cos(angle) * radius;
                double z = target.m_20189_() + Math.sin(angle) * radius;

                serverLevel.m_8767_(ParticleTypes.f_123792_, x,
                    target.m_20186_() + 1, z, 1,
                    0.1, 0.1, 0.1, 0.02);
            }
        }
    }

    // 时光倒流粒子效果
    private void spawnTimeRewindParticles() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 创建时光倒流的螺旋效果
        for (int ring = 1; ring <= 6; ring++) {
            double radius = ring * 1.5;
            // This value is subtracted, not added as in the other rings, so the spin runs the
            // opposite way.
            double rotationOffset = this.f_19797_ * 4; // 逆向旋转，象征时间倒流

            for (int i = 0; i < 360; i += 10) {
                double angle = Math.toRadians(i - rotationOffset);
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                double y = this.m_20186_() + 1;

                // 时间倒流的螺旋轨迹
                double motionX = (this.m_20185_() - x) * 0.03;
                double motionZ = (this.m_20189_() - z) * 0.03;

                serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1,
                    motionX, 0.05, motionZ, 0.01);

                // 时光碎片
                if (i % 90 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, x, y + 0.5, z, 1,
                        0, 0, 0, 0);
                }
            }
        }

        // 周围的时光凝聚点
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30);
            double radius = 4.0;

            double x = this.m_20185_() + Math.cos(angle) * radius;
            double z = this.m_20189_() + Math.sin(angle) * radius;

            // 时间能量柱
            serverLevel.m_8767_(ParticleTypes.f_123809_, x, this.m_20186_() + 2, z, 3,
                0.2, 0.2, 0.2, 0);
        }
    }

}
