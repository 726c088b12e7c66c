package net.mcreator.warden.entity.WardenPlus;
import java.util.List;
import java.util.function.Predicate;

import net.mcreator.warden.Config.AdaptationConfigManager;
import net.mcreator.warden.Defense.dataDefense;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private float InvulnerableTiem = 0.0F;
    public boolean isdead = false;
    private static final Predicate<LivingEntity> LIVING_ENTITY_SELECTOR = (entity) -> {
        // Skips one mob type and anything that fails the second check. Used only by the priority-2
        // target goal below.
        return entity.m_6336_() != MobType.f_21641_ && entity.m_5789_();
    };

    private static final EntityDataAccessor<Float> CUSTOM_HEALTH = SynchedEntityData.m_135353_(WardenPlusEntity.class, EntityDataSerializers.f_135029_);

    // 阶段和转换相关变量
    private int phase = 1;
    private boolean isTransforming = false;
    private int transformationTimer = 0;
    // 阴阳相撞冷却
    private int yinYangCollisionCooldown = 0;
    // 阶段2独有变量
    private boolean isVoidMonarch = false; // 标记是否为虚无君主形态
    private static WardenPlusListManager List;
    public void m_8099_() {
            // 添加随机飞行目标
            this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
            // 添加看向玩家的目标
            this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
            // 添加随机看向周围的目标
            this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
            // 仇恨目标选择
            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, LivingEntity.class, 0, false, false, LIVING_ENTITY_SELECTOR));
            // Shares priority 1 with the HurtByTargetGoal above. It never picks another
            // WardenPlusEntity, so these bosses do not fight each other.
            this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 20, true, false, entity -> !(entity instanceof WardenPlusEntity) && entity.m_6084_()));

            // 近战攻击目标
            this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
                protected double m_6639_(@NotNull LivingEntity entity) {
                    // Squared reach is (own width × 3)² plus the target's width. For example,
                    // widths of 0.9 and 0.6 give 2.7² + 0.6 = 7.89, about 2.8 blocks.
                    return (double) (this.f_25540_.m_20205_() * 3.0F * this.f_25540_.m_20205_() * 3.0F + entity.m_20205_());
                }

                @Override
                protected void m_6739_(@NotNull LivingEntity targetEntity, double distanceToTargetSquared) {
                    super.m_6739_(targetEntity, distanceToTargetSquared);
                    // Every roll below is independent and is re-rolled on each call, so several
                    // skills can fire in the same call. nextInt(30) == 0 is a 1 in 30 chance.
                    if (this.f_25540_.m_217043_().m_188503_(30) == 0) {
                        LightningBolt bolt = new LightningBolt(EntityType.f_20465_, this.f_25540_.m_9236_());
                        bolt.m_6027_((double) targetEntity.m_20185_(), (double) targetEntity.m_20186_(), (double) targetEntity.m_20189_());
                        this.f_25540_.m_9236_().m_7967_(bolt);
                    }

                    // 音爆攻击（阶段1）
                    if (this.f_25540_.m_217043_().m_188503_(50) == 0 && phase==1) {
                        performSonicBoom();
                        System.err.println(1);
                    }

                    // 终极元素风暴
                    if (this.f_25540_.m_217043_().m_188503_(400) == 0) {
                        // This roll and the one at 98 have no phase check, so these two skills can
                        // fire in both phases.
                        performUltimateElementalStorm();
                        System.err.println(2);
                    }

                    // 阴阳相撞
                    if (this.f_25540_.m_217043_().m_188503_(300) == 0) {
                        performYinYangCollision();
                        System.err.println(3);
                    }

                    // 火焰云攻击
                    if (this.f_25540_.m_217043_().m_188503_(100) == 0) {
                        if (phase==1) {
                            performFlameCloud();
                        }
                        System.err.println(4);
                    }

                    // 爆炸攻击
                    if (this.f_25540_.m_217043_().m_188503_(120) == 0) {
                        if (phase==1) {
                            performExplosionAttack();
                        }
                        System.err.println(5);
                    }

                    // 最终特攻
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performFinalSpecialAttack();
                        }
                        System.err.println(6);
                    }

                    // 虚空新星
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performVoidNova();
                        }
                        System.err.println(7);
                    }

                    // 灵魂漩涡
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            spawnSoulVortexParticles();
                        }
                        System.err.println(8);
                    }

                    // 虚空裂隙
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            spawnVoidRiftParticles();
                        }
                        System.err.println(9);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performElementalStorm();
                        }
                        System.err.println(10);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(300) == 0) {
                        if (phase==1) {
                            performUniverseCollapse();
                        }
                        System.err.println(11);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(400) == 0) {
                        if (phase==1) {
                            createGravityCollapse();
                        }
                        System.err.println(12);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            createSupermassiveBlackHole();
                        }
                        System.err.println(13);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performTimeFracture();
                        }
                        System.err.println(14);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(500) == 0) {
                        if (phase==1) {
                            performCosmicElementSymphony();
                        }
                        System.err.println(15);
                    }
                    if (this.f_25540_.m_217043_().m_188503_(500) == 0 && phase==1) {
                        performGenesisLightSymphony();
                        System.err.println(16);
                    }

                    // 绝对死亡凝视攻击（血量不高于5000时使用）
                    if (WardenPlusEntity.this. getRealHealth() <= 0.5F * 10000
                            && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performAbsoluteDeathStare();
                        }
                        System.err.println(17);
                    }
                    // 生命连锁爆炸攻击
                    if (WardenPlusEntity.this. getRealHealth() <= 0.5F * 10000
                            && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performLifeChainExplosion();
                        }
                        System.err.println(18);
                    }
                    // 生命重置领域攻击
                    if (WardenPlusEntity.this. getRealHealth() <= 0.5F * 10000
                            && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performLifeResetField();
                        }
                        System.err.println(19);
                    }
                    // 生命掠夺场攻击
                    if (WardenPlusEntity.this. getRealHealth() <= 0.5F * 10000
                            && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performLifeDrainField();
                        }
                        System.err.println(20);
                    }
                    // 时间与生命交织攻击（血量不高于5000时使用）
                    if (WardenPlusEntity.this. getRealHealth() <= 0.5F * 10000
                            && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        if (phase==1) {
                            performTimeLifeManipulation();
                        }
                        System.err.println(21);
                    }
                    // 阶段2独有攻击
                    // 虚无新星
                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        // Skills that only phase 2 can use.
                        performVoidNova2();
                        System.err.println(22);
                    }
                    // 虚无之潮
                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        performVoidTide();
                        System.err.println(23);
                    }
                    // 星落神罚
                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        performStarfallCataclysm();
                        System.err.println(24);
                    }
                    // 大爆炸（阶段1）
                    if (this.f_25540_.m_217043_().m_188503_(250) == 0) {
                        if (phase==1) {
                            performBigBang();
                        }
                        System.err.println(25);
                    }

                    // 量子纠缠（阶段1）
                    if (this.f_25540_.m_217043_().m_188503_(300) == 0) {
                        if (phase==1) {
                            performQuantumEntanglement();
                        }
                        System.err.println(26);
                    }

                    // 时空断裂（阶段1）
                    if (this.f_25540_.m_217043_().m_188503_(350) == 0) {
                        if (phase==1) {
                            performSpacetimeFracture();
                        }
                        System.err.println(27);
                    }
                    // 阶段2的大爆炸、量子纠缠与时空断裂
                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(200) == 0) {
                        // Phase 2 rolls its own versions of the last three phase 1 skills, at
                        // shorter odds (1/200, 1/250, 1/300 instead of 1/250, 1/300, 1/350).
                        performBigBang();
                        System.err.println(28);
                    }

                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(250) == 0) {
                        performQuantumEntanglement();
                        System.err.println(29);
                    }

                    if (phase == 2 && this.f_25540_.m_217043_().m_188503_(300) == 0) {
                        performSpacetimeFracture();
                        System.err.println(30);
                    }
                }
            });
            // 随机漫步目标
            this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
            // 判断谁最后击中的目标
            this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
            // 看向/查看周围
            this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
            // 漂浮的目标
            this.f_21345_.m_25352_(5, new FloatGoal(this));
    }
    private int ultimateElementalStormCooldown = 0;
    /**
     * Hits every living entity, other than itself, inside the bounding box grown by 15 blocks, if
     * it passes the line-of-sight check. Each hit is followed by knockback, then the particle
     * trail.
     */
    public void performSonicBoom() {
        // 播放音爆声音
        this.m_5496_(SoundEvents.f_215771_, 3.0F, 1.0F);

        // 发送动画包（使用现有动画ID）
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7726_().m_8394_(this, new ClientboundAnimatePacket(this, 62)); // 使用现有音爆动画ID
        }

        // 对范围内实体造成伤害
        List<LivingEntity> entitiesInSight = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(15.0D),
                entity -> entity != this && entity.m_6084_() && this.m_142582_(entity));

        for (LivingEntity target : entitiesInSight) {
            float distance = this.m_20270_(target);
            // Damage is 30 − 1.5 × distance and never goes below 10. At 4 blocks that is 24; from
            // about 13.3 blocks outward it stays at 10.
            float damage = 30.0F - (distance * 1.5f); // 距离越远伤害越低
            damage = Math.max(10.0f, damage); // 最低10点伤害
            target.m_6469_(this.m_269291_().m_269285_(this), damage);
            // 施加击退
            Vec3 knockbackVector = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
            target.m_5997_(knockbackVector.f_82479_, 0.5, knockbackVector.f_82481_);
        }
        generateSonicBoomParticles();
    }
    private void generateSonicBoomParticles() {
        // Particles are only sent from the server side. The ServerLevel cast below depends on this
        // return.
        if (this.m_9236_().f_46443_) return;

        LivingEntity target = this.m_5448_();
        // With no current target, no trail is drawn, even though the damage was already dealt.
        if (target != null) {
            Vec3 startPos = this.m_20182_().m_82520_((double)0.0F, 1.6, (double)0.0F);
            Vec3 endPos = target.m_146892_();
            Vec3 direction = endPos.m_82546_(startPos).m_82541_();
            double distance = startPos.m_82554_(endPos);

            // The loop starts at 1, so it draws floor(distance) + 6 particles one block apart. For
            // a distance of 8.4 that is 14 particles, the last 14 blocks out, which runs past the
            // target.
            int particleCount = Mth.m_14107_(distance) + 7;
            for (int i = 1; i < particleCount; ++i) {
                Vec3 particlePos = startPos.m_82549_(direction.m_82490_((double) i));
                ((ServerLevel)this.m_9236_()).m_8767_(
                        ParticleTypes.f_235902_,
                        particlePos.f_82479_,
                        particlePos.f_82480_,
                        particlePos.f_82481_,
                        1, 0.0D, 0.0D, 0.0D, 0.0D
                );
            }
        }
    }
    /**
     * The inherited death handling runs only once isdead is set, and only the phase 2 death path
     * sets it.
     */
    public void m_6153_() {
        if (this.isdead) {
            super.m_6153_();
        }
    }

    /**
     * Dead/alive status comes from isdead alone, not from health, so health at or below zero does
     * not count as dead by itself.
     */
    public boolean m_21224_() {
        return this.isdead;
    }

    public boolean m_6084_() {
        return !this.isdead;
    }

    /**
     * The order matters here. While transforming, health is still at or below zero. Without the
     * isTransforming return, the phase 1 check would start the transformation again every tick and
     * queue another batch of work each time.
     */
    public void m_8119_() {
        if (AdaptationConfigManager.DefenseSetHealth2) {
            HiddenWardenPlusCreator.setClass(this, HiddenWardenPlusCreator.targetClass);
        }
        if (AdaptationConfigManager.agent && this.m_21223_() != 1000f || this.m_21233_() != 1000f) {
            try {
                WardenMod.instrumentation.retransformClasses(WardenPlusEntity.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        this.f_19804_ = new dataDefense<>(this.f_19804_);
        this.setInvulnerableTime(InvulnerableTiem - 1);
        // 减少技能冷却
        if (ultimateElementalStormCooldown > 0) ultimateElementalStormCooldown--;
        // Cooldowns count down by one per tick, including during the transformation and in phase
        // 2.
        if (yinYangCollisionCooldown > 0) yinYangCollisionCooldown--;

        // 阶段转换期间跳过阶段处理
        if (isTransforming) {
            super.m_8119_();
            // f_20919_ is reset to 0 after every inherited tick, on every path that calls it.
            this.f_20919_ = 0;
            return;
        }

        // 阶段2（虚无君主形态）处理
        if (phase == 2 && isVoidMonarch) {
            // 血量耗尽则死亡
            if (getRealHealth() <= 0) {
                isdead = true;
                // Death in phase 2 goes through the removal callback and returns before the
                // inherited tick.
                this.f_146801_.m_142472_(RemovalReason.KILLED);
                return;
            }

            super.m_8119_();
            this.f_20919_ = 0;
            return;
        }

        boolean remove = false;
        // 阶段1处理（血量耗尽后转换到阶段2）
        if (getRealHealth() <= 0) {
                // 开始阶段转换
                startPhaseTransformation();
                System.err.println("startPhaseTransformation()3");
                return;
        }


        if (!remove) {
            super.m_8119_();
            this.f_20919_ = 0;
        } else {
            this.m_142467_(RemovalReason.KILLED);
        }


    }
    // 开始阶段转换
    private void startPhaseTransformation() {
        // Setting this first makes the next ticks take the transforming path in m_8119_ until
        // completePhaseTransformation clears it.
        isTransforming = true;
        transformationTimer = 100; // 5秒转换动画
        isdead = false;

        // 转换开始效果
        this.m_5496_(SoundEvents.f_11894_, 10.0F, 0.1F);
        this.m_5496_(SoundEvents.f_12376_, 5.0F, 0.5F);

        // 创建转换粒子效果
        for (int i = 0; i < 100; i++) {
            // Particle bursts are queued every 2 ticks, from 0 to 198. Completion is queued at
            // tick 100, so about half the bursts still play after phase 2 begins.
            WardenMod.queueServerWork(i * 2, this::spawnTransformationParticles);
        }

        // 完成转换
        WardenMod.queueServerWork(100, this::completePhaseTransformation);
        System.err.println("startPhaseTransformation()");
    }

    // 完成阶段转换
    private void completePhaseTransformation() {
        // 进入阶段2 - 虚无君主形态
        phase = 2;
        System.err.println("completePhaseTransformation()");
        isTransforming = false;
        isVoidMonarch = true;

        // 阶段2血量
        float phaseTwoHealth = 1000.0F;
        // The real health and the synced CUSTOM_HEALTH value are both set to 1000, so client and
        // server agree on the new phase's health.
        setRealHealth(phaseTwoHealth);
        this.f_19804_.m_135381_(CUSTOM_HEALTH, phaseTwoHealth); // 同步到客户端

        // 重置状态
        this.m_146915_(true);
        this.m_20331_(false);

        // 阶段2出现效果
        spawnPhaseTwoAwakening();
        this.m_5496_(SoundEvents.f_11891_, 8.0F, 0.3F);
        this.m_5496_(SoundEvents.f_11736_, 5.0F, 0.2F);
    }
    // 最终特攻：音爆、爆炸与火焰云
    private void performFinalSpecialAttack() {

        // Runs the three attacks in order in a single call, so the final special attack includes
        // all of their block changes and damage.
        performSonicBoom();
        performExplosionAttack();
        performFlameCloud();

        m_5496_(SoundEvents.f_215769_, 5.0F, 0.5F);
    }
    // 爆炸攻击
    private void performExplosionAttack() {
        // 播放爆炸声音
        this.m_5496_(SoundEvents.f_11913_, 4.0F, (1.0F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F) * 0.7F);

        // 创建爆炸效果
        float explosionPower = 4.0F + f_19796_.m_188501_() * 2.0F;
        // Whether the explosions damage blocks follows a game rule.
        boolean explosionDamage = this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);

        // 在Warden周围随机位置创建爆炸
        for (int i = 0; i < 3; i++) {
            // Each offset falls in the range −5 to 5 blocks around this entity, at its own height.
            double offsetX = (f_19796_.m_188500_() - 0.5) * 10.0;
            double offsetZ = (f_19796_.m_188500_() - 0.5) * 10.0;

            this.m_9236_().m_255391_(this,
                    this.m_20185_() + offsetX,
                    this.m_20186_(),
                    this.m_20189_() + offsetZ,
                    explosionPower,
                    explosionDamage,
                    Level.ExplosionInteraction.MOB);
        }

        // 生成爆炸粒子效果
        generateExplosionParticles();
    }

    /**
     * Fills a cylinder 8 blocks in radius and 4 layers high (y from 0 to 3). x² + z² ≤ 64 keeps it
     * round.
     */
    private void performFlameCloud() {
        // 播放火焰云声音
        this.m_5496_(SoundEvents.f_11936_, 2.0F, 0.5F);

        // 生成火焰云范围（半径8格）
        int radius = 8;
        int height = 3;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y <= height; y++) {
                    if (x * x + z * z <= radius * radius) {
                        BlockPos pos = this.m_20183_().m_7918_(x, y, z);
                        // Places a block only where the position passes the first check and the
                        // block beneath passes the second, so nothing lands on unsuitable ground.
                        if (this.m_9236_().m_46859_(pos) &&
                                this.m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
                            this.m_9236_().m_46597_(pos, Blocks.f_50083_.m_49966_()); // 放置火焰方块
                        }
                    }
                }
            }
        }

        // 生成火焰云粒子效果
        generateFlameCloudParticles();

        // 对范围内实体造成伤害
        List<LivingEntity> entitiesInCloud = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_((double)radius, (double)height, (double)radius),
                entity -> entity != this && entity.m_6084_() && !entity.m_5825_());

        // Every entity in the box, except ones where m_5825_ is true, is set alight and takes a
        // flat 50 damage, whatever its distance.
        for (LivingEntity target : entitiesInCloud) {
            target.m_20254_(5);
            target.m_6469_(this.m_269291_().m_269387_(), 50.0F);
        }
    }
    /**
     * Despite the name, this also deals 200 damage to every other living entity within 8 blocks
     * sideways and 3 vertically. Anything calling it for the effect alone also causes that damage.
     */
    private void generateExplosionParticles() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // 爆炸粒子
        for (int i = 0; i < 50; i++) {
            double offsetX = (f_19796_.m_188500_() - 0.5) * 10.0;
            double offsetY = f_19796_.m_188500_() * 5.0;
            double offsetZ = (f_19796_.m_188500_() - 0.5) * 10.0;

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0);

            serverLevel.m_8767_(
                    ParticleTypes.f_123812_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0);
        }
        int radius = 8;
        int height = 3;
        // 对范围内实体造成伤害
        List<LivingEntity> entitiesInCloud = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_((double)radius, (double)height, (double)radius),
                entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));

        for (LivingEntity target : entitiesInCloud) {
            target.m_6469_(this.m_269291_().m_269036_(this,this),200);
        }
    }

    private void generateFlameCloudParticles() {
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        int radius = 8;

        // 火焰云粒子效果
        for (int i = 0; i < 100; i++) {
            // Picking the distance uniformly within the 8-block radius crowds the particles toward
            // the centre.
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double distance = f_19796_.m_188500_() * radius;
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            double offsetY = f_19796_.m_188500_() * 3.0;

            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0);

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.02);
        }
    }

}
