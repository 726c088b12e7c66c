package net.mcreator.warden.entity.WardenPlus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.mcreator.warden.Config.AdaptationConfigManager;
import net.mcreator.warden.Defense.MyLevelCallBack;
import net.mcreator.warden.Defense.dataDefense;
import net.mcreator.warden.WardenMod;
import net.mcreator.warden.init.WardenModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.PlayMessages;

import org.jetbrains.annotations.NotNull;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
    private final ServerBossEvent bossInfo = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.PROGRESS);
    private float otherResistance = 1.0f;
    private float InvulnerableTiem = 0.0f;

    private boolean needsSync = false;
    private int syncCooldown = 0;

    private int ultimateElementalStormCooldown = 0; // 究极元素风暴冷却时间

    // 瞬移技能相关字段
    private int teleportCooldown = 0; // 瞬移冷却时间

    public boolean isdead = false;

    // 技能冷却时间
    private int voidFieldCooldown = 0;
    private boolean voidFieldActive = false;
    private int vortexCooldown = 0;
    private BlockPos vortexCenter = null;
    private int timeWarpCooldown = 0;
    private final List<BlockPos> voidFieldPositions = new ArrayList<>();
    private static final EntityDataAccessor<Float> CUSTOM_HEALTH;

    private final Map<ResourceKey<DamageType>, Float> damageResistances = new HashMap<>();

    // 二阶段相关变量

    private int phase = 1;
    public WardenPlusEntity wardenPlus;
    private boolean isTransforming = false;
    private int transformationTimer = 0;
    private final boolean hasSecondPhase = true;

    private int yinYangCollisionCooldown = 0;//神坠之球相关变量
    private boolean isVoidMonarch = false;
    private static WardenPlusListManager List = null;

    public WardenPlusEntity(PlayMessages.SpawnEntity packet ,Level world){
        this(WardenModEntities.WARDEN_PLUS.get(),  world);
    }
    public static WardenPlusListManager getManager(){
        return List;
    }
    private double key =1.0;
    public boolean isDead(){
        return isdead;
    }
    public float RealHealth = 0;
    public static List<WardenPlusEntity> getList(){
        if (Minecraft.m_91087_().f_91073_!=null &&Minecraft.m_91087_().f_91073_.m_5776_()){
            return ClientWardenListManager.getList();
        }
        return List.GetList();
    }

    @Override
    public SynchedEntityData m_20088_(){
        return new dataDefense<>(f_19804_);
    }

    @Override
    public void m_142467_(Entity.RemovalReason removalReason) {
        List.GetList().remove(this);
        this.f_146801_.m_142472_(RemovalReason.KILLED);
        if (!AdaptationConfigManager.getSetRemovedDefend() &&AdaptationConfigManager.isDebugEnabled()){
            System.out.println("Defense SetRemoved mechanism not enabled");
        }
        if (!isDead()){
            if (AdaptationConfigManager.isDebugEnabled()){
                System.out.println("Defense SetRemoved:"+removalReason);
            }

            return;
        }
        super.m_142467_(removalReason);
    }
    /**
     * 获取无敌时间
     */
    @Override
    public float getInvulnerableTime() {
        return this.InvulnerableTiem;
    }

    /**
     * 设置无敌时间（不小于0）
     */
    @Override
    public void setInvulnerableTime(float time) {
        float oldTime = this.InvulnerableTiem;
        this.InvulnerableTiem = Math.max(0, time);

        // 在服务器端且旧值与原版无敌时间不同时标记需要同步
        if (oldTime != this.f_19802_ && !this.m_9236_().f_46443_) {
            this.needsSync = true;
        }

        // 立即同步给客户端
        syncInvulnerableTime();
    }

    @Override
    public boolean m_20147_() {
        return this.InvulnerableTiem > 0;
    }

    /**
     * 同步无敌时间到客户端
     */
    @Override
    public void syncInvulnerableTime() {
        if (!this.m_9236_().f_46443_) { // 只在服务端执行
            NetworkHandler.syncInvulnerableTime(this, this.InvulnerableTiem);
        }
    }

    public float getRealHealth() {
        if (AdaptationConfigManager.Invulnerable) return 1000f;
        return RealHealth;
    }
    
    /**
     * 设置真实血量，并同步到另一端
     */
    public void setRealHealth(float newHealth) {
        if (this.RealHealth != newHealth) {
            this.RealHealth = Math.max(0f, newHealth);

            // 立即发送同步包
            if (!this.m_9236_().m_5776_()) {
                syncRealHealthToClients();
            } else {
                // 在客户端调用时，发送数据包到服务器
                syncRealHealthToServer();
            }
        }
    }

    /**
     * 客户端专用的setRealHealth方法，只更新本地数据
     */
    public void setRealHealthClient(float newHealth) {
        this.RealHealth = Math.max(0f, newHealth);
    }

    private void syncRealHealthToClients() {
        SyncRealHealthPacket packet = new SyncRealHealthPacket(m_19879_(), this.RealHealth);
        NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> this), packet);
    }

    private void syncRealHealthToServer() {
        SyncRealHealthPacket packet = new SyncRealHealthPacket(m_19879_(), this.RealHealth);
        NetworkHandler.INSTANCE.sendToServer(packet);
    }

    /**
     * 处理客户端请求同步血量的方法
     */
    public void handleClientSyncRequest(float health) {
        if (!this.m_9236_().m_5776_()) {
            // 服务器端处理客户端请求
            this.RealHealth = Math.max(0f, health);
            // 广播给所有相关客户端
            syncRealHealthToClients();
        }
    }

    @NotNull
    @Override
    public UUID m_20148_(){
        return UUID.fromString(WardenMod.uuid) ;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CUSTOM_HEALTH, 500.0F);
    }

    public WardenPlusEntity getInstance(){
        return this;
    }
    
    public WardenPlusEntity(EntityType<? extends Warden> type, Level world) {
        super(type, world);
        HiddenWardenPlusCreator.hiddenClass =HiddenWardenPlusCreator.getHiddenClassWithoutErr(this,this.getClass(),1000,1000,3,4);
        System.err.println(HiddenWardenPlusCreator.hiddenClass);
        System.err.println(HiddenWardenPlusCreator.hiddenClass.getSuperclass());
        this.m_274367_(0.6F);
        this.bossInfo.f_18847_ = UUID.fromString(WardenMod.getRandomUUID());
        this.f_21364_ = 0;
        this.f_19804_.m_135381_(CUSTOM_HEALTH, 500.0F);
        this.m_21557_(false);
        this.initDamageResistances();
        this.setRealHealth(1000);
        this.f_19804_ = new dataDefense<>(this.f_19804_);
        if (List==null) List = new WardenPlusListManager();
        List.AddEntity(this);
        wardenPlus = this;
        this.f_146801_ =  new MyLevelCallBack();
        if (AdaptationConfigManager.DefenseSetHealth2){
            HiddenWardenPlusCreator.setClass(this,HiddenWardenPlusCreator.hiddenClass);
            System.out.println(Minecraft.m_91087_().m_91290_().m_114382_(this).getClass());
        }
    }

    /**
     * 只从列表中移除并通知回调，不调用原版的移除逻辑
     */
    @Override
    public void m_146870_(){
        List.GetList().remove(this);
        this.f_146801_.m_142472_(RemovalReason.KILLED);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WardenPlusEntity {");

        // Basic info
        sb.append("\n  entityName: ").append(m_5446_().getString());
        sb.append("\n  UUID: ").append(m_20148_());
        sb.append("\n  entityId: ").append(m_19879_());

        // Configuration
        sb.append("\n\n  Configuration:");
        sb.append("\n    Adaptation Enabled: ").append(AdaptationConfigManager.isEnabled());
        sb.append("\n    Adaptation Speed: ").append(AdaptationConfigManager.getAdaptationSpeed());
        sb.append("\n    Min Resistance: ").append(AdaptationConfigManager.getMinResistance());
        sb.append("\n    Debug Enabled: ").append(AdaptationConfigManager.isDebugEnabled());
        sb.append("\n    Invulnerable: ").append(AdaptationConfigManager.Invulnerable);
        sb.append("\n    DefenseSetHealth2: ").append(AdaptationConfigManager.DefenseSetHealth2);
        sb.append("\n    SetRemovedDefend: ").append(AdaptationConfigManager.getSetRemovedDefend());
        sb.append("\n    Damage Multiplier: ").append(AdaptationConfigManager.damageMultiplier);
        sb.append("\n    Invulnerable Time: ").append(AdaptationConfigManager.invulnerableTime);

        // Health info
        sb.append("\n\n  Health Info:");
        sb.append("\n    Real Health: ").append(getRealHealth()).append(" / ").append(m_21233_());
        sb.append(" (").append(String.format("%.1f%%", (getRealHealth() / m_21233_()) * 100)).append(")");
        sb.append("\n    Custom Health Data: ").append(f_19804_.m_135370_(CUSTOM_HEALTH));
        sb.append("\n    Is Dead Flag: ").append(isdead);
        sb.append("\n    Death Time: ").append(f_20919_);

        // Adaptation values
        sb.append("\n\n  Adaptation Values:");
        sb.append("\n    Other Resistance: ").append(otherResistance);
        sb.append("\n    Damage Resistances: ");
        if (damageResistances.isEmpty()) {
            sb.append("Empty");
        } else {
            sb.append(damageResistances.size()).append(" entries");
            damageResistances.forEach((damageType, resistance) -> {
                sb.append("\n      - ").append(damageType.m_135782_()).append(": ").append(resistance);
            });
        }

        // Dimension info
        sb.append("\n\n  Dimension Info:");
        if (m_9236_() != null) {
            sb.append("\n    Dimension: ").append(m_9236_().m_46472_().m_135782_());
            sb.append("\n    Level: ").append(m_9236_().m_5776_() ? "Client" : "Server");
            sb.append("\n    Difficulty: ").append(m_9236_().m_46791_());
            sb.append("\n    Game Time: ").append(m_9236_().m_46467_());
        } else {
            sb.append("\n    Level: null");
        }
        sb.append("\n    Block Position: ").append(m_20183_());
        sb.append("\n    Exact Position: (").append(String.format("%.2f", m_20185_()))
                .append(", ").append(String.format("%.2f", m_20186_()))
                .append(", ").append(String.format("%.2f", m_20189_()))
                .append(")");

        // Phase info
        sb.append("\n\n  Phase Info:");
        sb.append("\n    Current Phase: ").append(phase);
        sb.append("\n    Has Second Phase: ").append(hasSecondPhase);
        sb.append("\n    Is Void Monarch: ").append(isVoidMonarch);
        sb.append("\n    Is Transforming: ").append(isTransforming);
        sb.append("\n    Transformation Timer: ").append(transformationTimer);

        // Cooldowns
        sb.append("\n\n  Cooldowns:");
        sb.append("\n    Invulnerable Time: ").append(InvulnerableTiem);
        sb.append("\n    Ultimate Elemental Storm: ").append(ultimateElementalStormCooldown);
        sb.append("\n    Teleport: ").append(teleportCooldown);
        sb.append("\n    Void Field: ").append(voidFieldCooldown);
        sb.append("\n    Vortex: ").append(vortexCooldown);
        sb.append("\n    Time Warp: ").append(timeWarpCooldown);
        sb.append("\n    Yin Yang Collision: ").append(yinYangCollisionCooldown);
        // Skill states
        sb.append("\n\n  Skill States:");
        sb.append("\n    Void Field Active: ").append(voidFieldActive);
        sb.append("\n    Vortex Center: ").append(vortexCenter);
        sb.append("\n    Void Field Positions: ").append(voidFieldPositions.size());

        // Boss info
        sb.append("\n\n  Boss Info:");
        sb.append("\n    Boss Bar ID: ").append(bossInfo.f_18847_);
        sb.append("\n    Boss Bar Progress: ").append(String.format("%.2f", bossInfo.m_142717_()));
        sb.append("\n    Boss Bar Color: ").append(bossInfo.m_18862_());
        sb.append("\n    Boss Bar Overlay: ").append(bossInfo.m_18863_());

        // Target info
        sb.append("\n\n  Target Info:");
        LivingEntity target = m_5448_();
        if (target != null) {
            sb.append("\n    Target: ").append(target.m_5446_().getString());
            sb.append("\n    Target UUID: ").append(target.m_20148_());
            sb.append("\n    Target Health: ").append(target.m_21223_()).append(" / ").append(target.m_21233_());
            sb.append("\n    Distance to Target: ").append(String.format("%.2f", m_20270_(target)));
        } else {
            sb.append("\n    Target: null");
        }

        // Class info
        sb.append("\n\n  Class Info:");
        sb.append("\n    Class: ").append(this.getClass().getName());
        sb.append("\n    Superclass: ").append(this.getClass().getSuperclass().getName());
        sb.append("\n    ClassLoader: ").append(this.getClass().getClassLoader());
        sb.append("\n    Canonical Name: ").append(this.getClass().getCanonicalName());

        // Additional: Entity data and status
        sb.append("\n\n  Additional Data:");
        sb.append("\n    XP Reward: ").append(f_21364_);
        sb.append("\n    Max Up Step: ").append(f_19793_);
        sb.append("\n    No AI: ").append(m_21525_());
        sb.append("\n    Glowing: ").append(m_142038_());
        sb.append("\n    Tick Count: ").append(f_19797_);
        sb.append("\n    On Ground: ").append(m_20096_());
        sb.append("\n    In Water: ").append(m_20069_());
        sb.append("\n    On Fire: ").append(m_6060_());

        // Movement info
        sb.append("\n\n  Movement Info:");
        sb.append("\n    Delta Movement: (").append(String.format("%.2f", m_20184_().f_82479_))
                .append(", ").append(String.format("%.2f", m_20184_().f_82480_))
                .append(", ").append(String.format("%.2f", m_20184_().f_82481_))
                .append(")");
        sb.append("\n    YRot: ").append(String.format("%.2f", m_146908_()));
        sb.append("\n    XRot: ").append(String.format("%.2f", m_146909_()));

        // List manager info
        sb.append("\n\n  List Manager Info:");
        sb.append("\n    Manager Instance: ").append(List != null ? "Exists" : "null");
        sb.append("\n    This Instance in List: ").append(List != null ? List.ContainsEntity(this) : "N/A");
        sb.append("\n    List Size: ").append(List != null ? List.GetList().size() : "N/A");

        // Sync info
        sb.append("\n\n  Sync Info:");
        sb.append("\n    Needs Sync: ").append(needsSync);
        sb.append("\n    Sync Cooldown: ").append(syncCooldown);
        sb.append("\n    Key: ").append(key);

        sb.append("\n}");

        return sb.toString();
    }

    @Override
    public float m_21233_(){
        NetworkHandler.syncMaxHealth(this);
        return 1000;
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("RealHealth", RealHealth);
        tag.m_128473_("Health");
        tag.m_128350_("Health", RealHealth);
        tag.m_128405_("phase", phase);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("RealHealth", 5)) {
            setRealHealth(tag.m_128457_("RealHealth"));
        } else if (tag.m_128425_("Health", 5)) {
            setRealHealth(tag.m_128457_("Health"));
        }
        if (tag.m_128425_("phase", 3)) {
            phase = tag.m_128451_("phase");
            isVoidMonarch = phase == 2;
        }
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    public float getPhase(){
        return phase;

    }

    public boolean isHasSecondPhase() {
        return getPhase()==2;
    }

    static {
        CUSTOM_HEALTH = SynchedEntityData.m_135353_(WardenPlusEntity.class, EntityDataSerializers.f_135029_);
    }

    private static final Predicate<LivingEntity> LIVING_ENTITY_SELECTOR = (entity) -> {
        // Skips one mob type and anything that fails the second check. Used only by the priority-2
        // target goal below.
        return entity.m_6336_() != MobType.f_21641_ && entity.m_5789_();
    };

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


	// 初始化所有伤害类型的阻力
	private void initDamageResistances() {
		addDamageResistance(DamageTypes.f_268631_);
		addDamageResistance(DamageTypes.f_268468_);
		addDamageResistance(DamageTypes.f_268546_);
		addDamageResistance(DamageTypes.f_268434_);
		addDamageResistance(DamageTypes.f_268612_);
		addDamageResistance(DamageTypes.f_268613_);
		addDamageResistance(DamageTypes.f_268722_);
		addDamageResistance(DamageTypes.f_268441_);
		addDamageResistance(DamageTypes.f_268585_);
		addDamageResistance(DamageTypes.f_268671_);
		addDamageResistance(DamageTypes.f_268576_);
		addDamageResistance(DamageTypes.f_268433_);
		addDamageResistance(DamageTypes.f_268493_);
		addDamageResistance(DamageTypes.f_268444_);
		addDamageResistance(DamageTypes.f_268669_);
		addDamageResistance(DamageTypes.f_268659_);
		addDamageResistance(DamageTypes.f_268526_);
		addDamageResistance(DamageTypes.f_268513_);
		addDamageResistance(DamageTypes.f_268566_);
		addDamageResistance(DamageTypes.f_268511_);
		addDamageResistance(DamageTypes.f_268464_);
		addDamageResistance(DamageTypes.f_268739_);
		addDamageResistance(DamageTypes.f_268714_);
		addDamageResistance(DamageTypes.f_268534_);
		addDamageResistance(DamageTypes.f_268425_);
		addDamageResistance(DamageTypes.f_268684_);
		addDamageResistance(DamageTypes.f_268428_);
		addDamageResistance(DamageTypes.f_268515_);
		addDamageResistance(DamageTypes.f_268530_);
		addDamageResistance(DamageTypes.f_268641_);
		addDamageResistance(DamageTypes.f_268440_);
		addDamageResistance(DamageTypes.f_268450_);
		addDamageResistance(DamageTypes.f_268448_);
		addDamageResistance(DamageTypes.f_268565_);
		addDamageResistance(DamageTypes.f_268679_);
		addDamageResistance(DamageTypes.f_268650_);
		addDamageResistance(DamageTypes.f_286973_);
		addDamageResistance(DamageTypes.f_268469_);
		addDamageResistance(DamageTypes.f_268656_);
		addDamageResistance(DamageTypes.f_268752_);
	}

	// 辅助方法：添加伤害类型阻力
	private void addDamageResistance(ResourceKey<DamageType> damageType) {
		damageResistances.put(damageType, 1.0f);
	}

	@Override
	public boolean m_6469_(@NotNull DamageSource damageSource, float amount) {
		// This returns before any lookup, so hits turned away here do not wear resistances down.
		if (this.m_20147_()) {
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("WardenPlus is Invulnerable and InvulnerableTime = " + InvulnerableTiem);
			}
			return false;
		}
		if (!AdaptationConfigManager.isEnabled()) {
			// With adaptation off, the raw amount goes to RealHealth and to super. There is no
			// cap, no non-player multiplier and no timer reset.
			return handleDamageWithoutAdaptation(damageSource, amount);
		}
		ResourceKey<DamageType> matchedType = null;
		// The map is a HashMap, so keys are tried in hash order, not in the order they were added.
		// If a source matches several keys, only the first one found adapts.
		for (ResourceKey<DamageType> damageType : damageResistances.keySet()) {
			if (damageSource.m_276093_(damageType)) {
				matchedType = damageType;
				break;
			}
		}
		// 应用适应机制
		float resistance;
		if (matchedType != null) {
			resistance = damageResistances.get(matchedType);

			// 应用适应机制
			float adaptationSpeed = AdaptationConfigManager.getAdaptationSpeed();
			float minResistance = AdaptationConfigManager.getMinResistance();

			// Resistance drops before it is used, so even the first hit of a type is reduced. With
			// a speed of 0.1 and a minimum of 0.2, the factor goes 0.9, 0.8, and so on, and stays
			// at about 0.2 from the eighth hit on.
			resistance = Math.max(minResistance, resistance - adaptationSpeed);
			damageResistances.put(matchedType, resistance);

			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Adaptation applied to " + matchedType.m_135782_() +
						": new resistance = " + resistance);
			}
		} else {
			// 未知伤害类型，使用默认阻力
			resistance = otherResistance;

			// 应用适应机制
			float adaptationSpeed = AdaptationConfigManager.getAdaptationSpeed();
			float minResistance = AdaptationConfigManager.getMinResistance();
			// Every type that is not in the map shares this one pooled value, so a hit from any
			// unlisted type also lowers the factor for all the other unlisted types.
			otherResistance = Math.max(minResistance, otherResistance - adaptationSpeed);
			resistance = otherResistance;

			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Adaptation applied to unknown damage type: new resistance = " + resistance);
			}
		}

		// 计算实际伤害
		float actualDamage = amount * resistance;
		// This is reached when the amount is zero or less, or when the minimum resistance lets the
		// factor reach zero. The super call is then skipped entirely.
		if (actualDamage <= 0) {
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Damage fully resisted: " + amount + " -> " + actualDamage);
			}
			return false;
		}


		// This caps each hit at one fiftieth of m_21233_(). For a value of 1000 the cap is 20,
		// whatever the amount or resistance.
		if(actualDamage >= this.m_21233_()/50.0f) {
			actualDamage = this.m_21233_()/50.0f;
			if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
				System.out.println("Limit damage!");
			}
		}

		// 应用真实伤害到RealHealth
		if (!m_20147_()) {
			if (!(damageSource.m_7639_() instanceof Player)) {
				if (AdaptationConfigManager.isDebugEnabled()){
					if (m_9236_().m_5776_()) {
						System.out.println("DoubleDamage: " + actualDamage);
					}
				}
				// The multiplier is applied after the cap, so damage from a non-player source can
				// go past m_21233_()/50. A null m_7639_() is not a Player, so it is multiplied as
				// well.
				actualDamage *= (float) AdaptationConfigManager.damageMultiplier;
			}

			// The timer is set before RealHealth is lowered, using the configured value on every
			// hit that gets through.
			setInvulnerableTime((float) AdaptationConfigManager.invulnerableTime);
			setRealHealth(getRealHealth() - actualDamage);

			// 同步健康值到客户端
			this.f_19804_.m_135381_(CUSTOM_HEALTH, Math.max(0.0F, this.m_21223_() - actualDamage));

			if (AdaptationConfigManager.isDebugEnabled()) {
				if (m_9236_().m_5776_()) {
					System.out.println("Damage applied: " + amount + " * " + resistance + "= " + actualDamage);
				}
				if (m_9236_().m_5776_()) {
					System.out.println("New RealHealth: " + getRealHealth());
				}
			}
		}

		// 调用父类方法
		return super.m_6469_(damageSource, actualDamage);
	}

	@Override
	@NotNull
	public void m_141960_(EntityInLevelCallback entityInLevelCallback) {
		if (entityInLevelCallback == EntityInLevelCallback.f_156799_)
			return;
		super.m_141960_(entityInLevelCallback);
	}

	// 不启用适应机制时的伤害处理
	private boolean handleDamageWithoutAdaptation(DamageSource damageSource, float amount) {
		// 直接应用伤害到RealHealth

		float actualDamage = amount; // 不应用阻力

		// 应用真实伤害到RealHealth
		setRealHealth(getRealHealth() - actualDamage);

		// 同步健康值到客户端
		this.f_19804_.m_135381_(CUSTOM_HEALTH, Math.max(0.0F, this.m_21223_() - actualDamage));

		// 调用父类方法
		return super.m_6469_(damageSource, actualDamage);
	}

	// 重置所有阻力
	public void resetAllResistances() {
		// put() on keys that already exist does not change the map's structure, so it is allowed
		// while iterating keySet().
		for (ResourceKey<DamageType> damageType : damageResistances.keySet()) {
			damageResistances.put(damageType, 1.0f);
		}
		otherResistance = 1.0f;
		if (AdaptationConfigManager.isDebugEnabled()) {
			System.out.println("All resistances reset to 1.0");
		}
	}

	// 获取特定伤害类型的阻力
	public float getResistance(ResourceKey<DamageType> damageType) {
		// Types that are not in the map report the shared pooled value.
		return damageResistances.getOrDefault(damageType, otherResistance);
	}

	// 设置特定伤害类型的阻力
	public void setResistance(ResourceKey<DamageType> damageType, float resistance) {
		float minResistance = AdaptationConfigManager.getMinResistance();
		// This clamps to [minResistance, 1.0]. A key that is not yet present gets added, and from
		// then on it matches in the damage lookup.
		float clampedResistance = Mth.m_14036_(resistance, minResistance, 1.0f);
		damageResistances.put(damageType, clampedResistance);
		if (AdaptationConfigManager.isDebugEnabled() && m_9236_().m_5776_()) {
			System.out.println("Resistance set for " + damageType.m_135782_() + ": " + clampedResistance);
		}
	}

	@Override
	@NotNull
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public double m_6049_() {
		return -0.35D;
	}

	public static void init() {
		SpawnPlacements.m_21754_(WardenModEntities.WARDEN_PLUS.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			// Spawning is limited to these four biomes. Any other biome is rejected before the
			// other checks.
			boolean isOuterEnd = world.m_204166_(pos).m_203565_(Biomes.f_48164_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48163_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48162_)
					|| world.m_204166_(pos).m_203565_(Biomes.f_48165_);
			if (!(isOuterEnd)) return false;
			// Spawning needs a non-peaceful difficulty, the two checks to pass, and a 0.1% roll;
			// the roll is drawn only if the rest pass.
			return world.m_46791_() != Difficulty.PEACEFUL && m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random) && random.m_188501_() < 0.001f;

		});
	}

	@Override
	public void m_6457_(@NotNull ServerPlayer player) {
		super.m_6457_(player);
		this.bossInfo.m_6543_(player);
	}

	@Override
	public void m_6452_(@NotNull ServerPlayer player) {
		super.m_6452_(player);
		this.bossInfo.m_6539_(player);
	}

	@Override
	public void m_147240_(double strength, double x, double z) {
	}

	public boolean m_6094_() {
		return false;
	}

	public void m_7334_(@NotNull Entity entity) {
	}

	public void m_6123_(@NotNull Player player) {
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		// 过渡动画处理
		if (isTransforming) {
			transformationTimer--;

			// 过渡期间停止移动并设为无敌
			this.m_20334_(0, 0, 0);
			this.m_20331_(true);


			return;
		}
		// Both skill rolls fall on ticks that are multiples of 600, so both can fire on the same
		// tick.
		if (phase == 2 && this.f_19797_ % 300 == 0 && this.f_19796_.m_188501_() < 0.3f) {
			int skillChoice = this.f_19796_.m_188503_(4);
			System.err.println(31);
			switch (skillChoice) {
				case 0 -> performHeavenlyPillar();
				case 1 -> performThunderDominion();
				case 2 -> performCelestialRain();
				case 3 -> performOceanWrath();

			}
		}
		if (phase == 2) {
			// The bar shows RealHealth over m_21233_(), for example 500 / 1000 gives 0.5.
			bossInfo.m_142711_(this.RealHealth/this.m_21233_());

			if (this.f_19797_ % 200 == 0 && this.f_19796_.m_188501_() < 0.4f) {
				int skillChoice = this.f_19796_.m_188503_(6);
				System.err.println(32);
				switch (skillChoice) {
					case 0 -> performVoidNova2();
					case 1 -> performStarfallCataclysm();
					case 2 -> performVoidTide();
					case 3 -> performBigBang();
					case 4 -> performQuantumEntanglement();
					case 5 -> performSpacetimeFracture();
				}
			}

			if (this.f_19797_ % 2 == 0) {
				spawnPhaseTwoAura();
			}
		}else bossInfo.m_142711_(this.RealHealth/this.m_21233_());

		// 更新Boss栏
		bossInfo.m_142711_(this.RealHealth/this.m_21233_());

		if (teleportCooldown > 0) {
			teleportCooldown--;
		}
		if (timeWarpCooldown > 0) timeWarpCooldown--;

		activateVoidField();
		updateVoidField();
		// 时间扭曲技能
		performTimeWarp();

		// 重力漩涡技能
		createGravityVortex();
		updateGravityVortex();

		// 传送逻辑
		if (teleportCooldown <= 0) {
			// 确保有目标
			LivingEntity target = this.m_5448_();
			if (target == null || !target.m_6084_()) {
				// 尝试找到最近的有效目标
				target = findNearestTarget();
				if (target != null) {
					this.m_6710_(target);
				}
			}

			// A teleport happens only past 5 blocks. The 40-tick cooldown is set only after a
			// teleport, so with no far target this check runs every tick.
			if (target != null && this.m_20270_(target) > 5.0D) {
				teleportToTarget(target);
				teleportCooldown = 40;
			}
		}

	}

	// 查找最近的有效目标
	private LivingEntity findNearestTarget() {
		List<LivingEntity> entities = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(20.0D),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof Player)
		);

		if (!entities.isEmpty()) {
			return entities.stream()
					.min(Comparator.comparingDouble(this::m_20280_))
					.orElse(null);
		}
		return null;
	}

	// 传送到目标附近
	private void teleportToTarget(LivingEntity target) {
		if (target == null) return;

		double x = target.m_20185_();
		double y = target.m_20186_();
		double z = target.m_20189_();

		// 寻找安全位置
		BlockPos safePos = findSafeTeleportPosition(x, y, z);

		this.m_6021_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5);
		this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
	}



	private BlockPos findSafeTeleportPosition(double x, double y, double z) {
		// The cast truncates toward zero, so x = 3.7 gives 3 and x = -3.7 gives -3.
		BlockPos center = new BlockPos((int)x, (int)y, (int)z);

		// 如果中心位置安全，直接使用
		if (isSafePosition(center)) {
			return center;
		}

		// 向外搜索安全位置
		for (int range = 1; range <= 3; range++) {
			for (int dx = -range; dx <= range; dx++) {
				for (int dz = -range; dz <= range; dz++) {
					for (int dy = -range; dy <= range; dy++) {
						BlockPos pos = center.m_7918_(dx, dy, dz);
						if (isSafePosition(pos)) {
							return pos;
						}
					}
				}
			}
		}

		// 如果找不到安全位置，返回中心位置（可能会卡在方块中）
		return center;
	}

	private boolean isSafePosition(BlockPos pos) {
		// 检查脚下是否有实心方块
		if (!m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
			return false;
		}

		// 检查是否有足够空间容纳实体
		if (!m_9236_().m_45772_(this.m_20191_().m_82386_(
				pos.m_123341_() - this.m_20185_(),
				pos.m_123342_() - this.m_20186_(),
				pos.m_123343_() - this.m_20189_()
		))) {
			return false;
		}

		// 检查方块本身和上方是否为空气
		return m_9236_().m_8055_(pos).m_60795_() &&
				m_9236_().m_8055_(pos.m_7494_()).m_60795_();
	}

	public static AttributeSupplier.Builder m_219463_() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 1000);
		builder = builder.m_22268_(Attributes.f_22284_, 20);
		builder = builder.m_22268_(Attributes.f_22281_, 50);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 1.0);
		return builder;
	}

	private void activateVoidField() {
		// 虚空领域 - 冷却时间30秒
		if (voidFieldCooldown <= 0 && !voidFieldActive) {
			voidFieldActive = true;
			voidFieldCooldown = 600; // 30秒冷却
			this.m_5496_(SoundEvents.f_11736_, 3.0F, 0.5F);
			int radius = 12;

			// 在地面放置方块
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					// This keeps a disc of radius 12: 12² = 144, so (12, 0) is inside and (9, 9) =
					// 162 is not.
					if (x * x + z * z <= radius * radius) { // 圆形范围
						BlockPos pos = m_20183_().m_7918_(x, 0, z);

						// 检查地面高度，确保放置在合适位置
						if (m_9236_().m_46859_(pos.m_7494_()) && m_9236_().m_8055_(pos).m_280296_()) {
							// Only positions placed here are recorded, so deactivation touches no
							// other blocks.
							voidFieldPositions.add(pos.m_7494_());
							m_9236_().m_46597_(pos.m_7494_(), Blocks.f_220855_.m_49966_());
						}
					}
				}
			}
			WardenMod.queueServerWork(600, this::deactivateVoidField);
		}
	}

	private void deactivateVoidField() {
		voidFieldActive = false;

		// 移除所有放置的方块
		for (BlockPos pos : voidFieldPositions) {
			// A block that has since been replaced by something else is left alone.
			if (m_9236_().m_8055_(pos).m_60713_(Blocks.f_220855_)) {
				m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
			}
		}
		// The list is cleared so the next activation starts empty.
		voidFieldPositions.clear();

		// 对领域内的实体造成伤害并施加状态效果
		List<LivingEntity> entitiesInField = m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82377_(12.0, 5.0, 12.0),
				entity -> entity != this && entity.m_6084_()
		);

		for (LivingEntity target : entitiesInField) {
			target.m_6469_(this.m_269291_().m_269425_(), 30.0F);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
		}
	}

	private void updateVoidField() {
		if (voidFieldActive) {
			// 在虚空领域内持续造成伤害
			List<LivingEntity> entitiesInField = m_9236_().m_6443_(
					LivingEntity.class,
					this.m_20191_().m_82377_(12.0, 5.0, 12.0),
					entity -> entity != this && entity.m_6084_()
			);

			for (LivingEntity target : entitiesInField) {
				// This is tested per entity inside the loop, so everyone in the field takes the 5
				// damage together every 40 ticks.
				if (this.f_19797_ % 40 == 0) { // 每2秒造成伤害
					target.m_6469_(this.m_269291_().m_269251_(), 5.0F);
				}

				// 创建粒子效果
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(ParticleTypes.f_235898_,
							target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(),
							3, 0.5D, 1.0D, 0.5D, 0.1D);
				}
			}
		}

		if (voidFieldCooldown > 0) {
			voidFieldCooldown--;
		}
	}

	private void performTimeWarp() {
		if (timeWarpCooldown > 0) return;

		timeWarpCooldown = 400;
		this.m_5496_(SoundEvents.f_11738_, 3.0F, 1.0F);

		// 对周围的实体施加状态效果
		List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(15.0D),
				entity -> entity != this && entity.m_6084_()
		);

		for (LivingEntity target : nearbyEntities) {
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));

			// 创建时间扭曲粒子效果
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				for (int i = 0; i < 20; i++) {
					serverLevel.m_8767_(ParticleTypes.f_123789_,
							target.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
							target.m_20186_() + this.f_19796_.m_188500_() * 2.0,
							target.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
							5, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}

		// 为自身施加增益效果
		this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
		this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1));
	}

	private void createGravityVortex() {
		if (vortexCooldown > 0) return;

		// The center is cleared after 300 ticks by queued work, well before the 500-tick cooldown
		// ends.
		vortexCooldown = 500;
		vortexCenter = this.m_20183_();
		this.m_5496_(SoundEvents.f_11880_, 3.0F, 0.7F);

		// 创建重力漩涡粒子效果
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 100; i++) {
				double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
				double distance = this.f_19796_.m_188500_() * 10.0D;
				double x = vortexCenter.m_123341_() + Math.cos(angle) * distance;
				double z = vortexCenter.m_123343_() + Math.sin(angle) * distance;

				serverLevel.m_8767_(ParticleTypes.f_123766_,
						x, vortexCenter.m_123342_() + 1, z,
						3, 0.2D, 0.5D, 0.2D, 0.1D);
			}
		}

		// 延迟后移除漩涡
		WardenMod.queueServerWork(300, () -> vortexCenter = null);
	}

	
	private void updateGravityVortex() {
    if (vortexCenter != null) {
        // 获取范围内所有实体
        List<LivingEntity> entitiesInVortex = this.m_9236_().m_6443_(
            LivingEntity.class,
            new AABB(this.vortexCenter).m_82377_(10.0, 5.0, 10.0),
            entity -> entity != this && entity.m_6084_()
        );
        
        for (LivingEntity target : entitiesInVortex) {
            // 计算向量朝向中心
            Vec3 toCenter = new Vec3(
                this.vortexCenter.m_123341_() + 0.5 - target.m_20185_(),
                this.vortexCenter.m_123342_() - target.m_20186_(),
                this.vortexCenter.m_123343_() + 0.5 - target.m_20189_()
            ).m_82541_().m_82490_(0.3);
            
            // 应用向心力
            target.m_20256_(target.m_20184_().m_82549_(toCenter));
            
            // 持续伤害
            if (this.f_19797_ % 20 == 0) {
                target.m_6469_(this.m_269291_().m_269425_(), 3.0f);
            }
            
            // 漩涡粒子效果
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                if (this.f_19797_ % 5 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123746_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 2, 0.3, 0.3, 0.3, 0.02);
                }
            }
        }
    }
    
    // Counts down even when no vortex is active, and stops at 0.
    if (vortexCooldown > 0) {
        vortexCooldown--;
    }
}

// 灵魂漩涡粒子效果
private void spawnSoulVortexParticles() {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    // 36 points, 10 degrees apart. The added f_19797_ * 5 turns the ring as it grows, and i % 30
    // gives 12 of them a second burst.
    for (int i = 0; i < 360; i += 10) {
        double angle = Math.toRadians(i + this.f_19797_ * 5);
        // Swings between 2.5 and 3.5.
        double radius = 3.0 + Math.sin(this.f_19797_ * 0.1) * 0.5;
        double x = this.m_20185_() + Math.cos(angle) * radius;
        double z = this.m_20189_() + Math.sin(angle) * radius;
        double y = this.m_20186_() + 1.0 + Math.cos(this.f_19797_ * 0.2 + angle) * 0.5;
        
        serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.1, 0.1, 0.1, 0.02);
        
        // 灵魂能量点
        if (i % 30 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 2, 0.2, 0.2, 0.2, 0.05);
        }
    }
}

// 虚空裂隙粒子效果
private void spawnVoidRiftParticles() {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    for (int i = 0; i < 3; i++) {
        double offsetX = (this.f_19796_.m_188500_() - 0.5) * 8;
        double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 8;
        
        // 20 steps of 18 degrees close the circle. j % 5 puts the extra glow at 0, 90, 180 and 270
        // degrees.
        for (int j = 0; j < 20; j++) {
            double angle = Math.toRadians(j * 18);
            double radius = 1.5 + this.f_19796_.m_188500_() * 0.5;
            double x = this.m_20185_() + offsetX + Math.cos(angle) * radius;
            double z = this.m_20189_() + offsetZ + Math.sin(angle) * radius;
            double y = this.m_20186_() + 1 + this.f_19796_.m_188500_() * 3;
            
            serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0.05, 0.05, 0.05, 0.1);
            
            // 虚空光芒
            if (j % 5 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 2, 0.1, 0.1, 0.1, 0.02);
            }
        }
    }
}

// 执行虚空新星
private void performVoidNova() {
    this.m_5496_(SoundEvents.f_11894_, 5.0F, 0.3F);
    
    // 创建虚空冲击波
    for (int wave = 1; wave <= 3; wave++) {
        final int currentWave = wave;
        // Copied into currentWave because a lambda may only capture effectively final locals. The
        // body runs later, so each wave centres on wherever this entity is at that moment. Delays
        // are 10, 20 and 30, with radii 5, 10 and 15.
        WardenMod.queueServerWork(wave * 10, () -> {
            createVoidShockwave(currentWave * 5.0);
        });
    }
    
    // 生成虚空粒子
    for (int i = 0; i < 100; i++) {
        // 100 bursts at delays 0, 2, ..., 198.
        WardenMod.queueServerWork(i * 2, () -> spawnNovaParticles());
    }
}

// 创建虚空冲击波
private void createVoidShockwave(double radius) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    
    // 生成冲击波粒子
    for (int i = 0; i < 360; i += 5) {
        double angle = Math.toRadians(i);
        double x = this.m_20185_() + Math.cos(angle) * radius;
        double z = this.m_20189_() + Math.sin(angle) * radius;
        
        serverLevel.m_8767_(ParticleTypes.f_235902_, x, this.m_20186_() + 0.5, z, 1, 0, 0, 0, 0);
        serverLevel.m_8767_(ParticleTypes.f_235898_, x, this.m_20186_() + 1, z, 2, 0.2, 0.5, 0.2, 0.02);
    }
    
    // 影响范围内的实体
    List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
        LivingEntity.class,
        this.m_20191_().m_82400_(radius),
        entity -> entity != this && entity.m_6084_()
    );
    
    for (LivingEntity target : entitiesInWave) {
        double distance = this.m_20270_(target);
        // Falls off linearly from 50 at the centre to 0 at the radius, e.g. radius 10 and distance
        // 4 gives 30. The search box is this entity's box grown by the radius, so its corners
        // reach past the radius and give a negative value; Math.max keeps every hit at 5 or more.
        float damage = (float)(50.0 * (1.0 - distance / radius));
        target.m_6469_(this.m_269291_().m_269425_(), Math.max(5.0F, damage));
        
        // 强力击退
        Vec3 knockback = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0 + radius / 5);
        target.m_20334_(knockback.f_82479_, 1.0, knockback.f_82481_);
    }
}

// 新星粒子
private void spawnNovaParticles() {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    for (int i = 0; i < 10; i++) {
        double angle = this.f_19796_.m_188500_() * Math.PI * 2;
        double speed = 0.5 + this.f_19796_.m_188500_() * 0.5;
        double motionX = Math.cos(angle) * speed;
        double motionZ = Math.sin(angle) * speed;
        
        serverLevel.m_8767_(ParticleTypes.f_123799_,
            this.m_20185_(), this.m_20186_() + 2, this.m_20189_(),
            1, motionX, 0.1, motionZ, 0.1);
    }
}

// 执行元素风暴
private void performElementalStorm() {
    this.m_5496_(SoundEvents.f_12090_, 5.0F, 0.5F);
    
    // Read once, so all five elements and the particle calls use the position at cast time, even
    // if this entity moves before the delayed work runs.
    BlockPos stormCenter = this.m_20183_();
    
    // 创建多种元素效果
    for (int i = 0; i < 5; i++) {
        final int elementType = i;
        // Element i is queued at delay i * 20: fire 0, ice 20, lightning 40, earthquake 60, void
        // 80.
        WardenMod.queueServerWork(i * 20, () -> {
            switch (elementType) {
                case 0: createFireTornado(stormCenter); break;
                case 1: createIceSpikes(stormCenter); break;
                case 2: createLightningField(stormCenter); break;
                case 3: createEarthquake(stormCenter); break;
                case 4: createVoidVortex(stormCenter); break;
            }
        });
    }
    
    // 全方位元素粒子
    for (int i = 0; i < 100; i++) {
        WardenMod.queueServerWork(i, () -> spawnStormParticles(stormCenter));
    }
}

/**
 * 查找给定X和Z坐标处的地面位置
 * @param x X坐标
 * @param z Z坐标
 * @return 地面上方一格的BlockPos；没找到实心方块时为最低建筑高度上方一格
 */
private BlockPos findGroundPosition(double x, double z) {
    BlockPos pos = new BlockPos(Mth.m_14107_(x), (int)this.m_20186_(), Mth.m_14107_(z));
    // 从当前高度向下查找地面
    while (pos.m_123342_() > this.m_9236_().m_141937_() && 
           !this.m_9236_().m_8055_(pos).m_280296_()) {
        pos = pos.m_7495_();
    }
    return pos.m_7494_(); // 返回地面上方一格的位置
}

/**
 * 计算给定X和Z坐标处的地面高度
 * @param x X坐标
 * @param z Z坐标
 * @return 地面高度的Y坐标
 */
private double findGroundHeight(double x, double z) {
    BlockPos pos = findGroundPosition(x, z);
    return pos.m_123342_() + 1;
}

// 火焰龙卷风
private void createFireTornado(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    this.m_5496_(SoundEvents.f_11936_, 3.0F, 0.7F);
    
    // 创建龙卷风粒子
    for (int height = 0; height < 15; height++) {
        for (int i = 0; i < 360; i += 15) {
            double angle = Math.toRadians(i + this.f_19797_ * 10);
            // Radius grows 0.3 per layer, from 0 at the base to 4.2 at layer 14, so the column
            // widens upward.
            double radius = height * 0.3;
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * radius;
            double y = center.m_123342_() + height;
            
            serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0, 0.1, 0, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.1, 0.1, 0.1, 0.01);
        }
    }
    
    // 影响范围内的实体
    List<LivingEntity> entitiesInFire = this.m_9236_().m_6443_(
        LivingEntity.class,
        new AABB(center).m_82377_(8.0, 5.0, 8.0),
        entity -> entity != this && entity.m_6084_()
    );
    
    for (LivingEntity target : entitiesInFire) {
        target.m_20254_(8);
        target.m_6469_(this.m_269291_().m_269387_(), 10.0F);
    }
}

// 冰刺
private void createIceSpikes(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    this.m_5496_(SoundEvents.f_11983_, 2.0F, 0.5F);
    
    // 生成多圈冰刺
    for (int ring = 0; ring < 3; ring++) {
        // Rings of radius 3, 5 and 7, with 18 sites each, give 54 sites.
        double radius = 3 + ring * 2;
        for (int i = 0; i < 360; i += 20) {
            double angle = Math.toRadians(i);
            double x = center.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * radius;
            
            // 查找地面位置
            BlockPos spikePos = findGroundPosition(x, z);
            
            // 生成冰刺粒子
            for (double y = spikePos.m_123342_(); y < spikePos.m_123342_() + 4; y += 0.5) {
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, y, z, 2, 0.1, 0.1, 0.1, 0.02);
            }
            
            // 伤害范围内的实体
            List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
                LivingEntity.class,
                new AABB(spikePos).m_82377_(2.0, 2.0, 2.0),
                entity -> entity != this && entity.m_6084_()
            );
            
            for (LivingEntity target : nearbyEntities) {
                target.m_6469_(this.m_269291_().m_269109_(), 8.0F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
            }
        }
    }
}

// 闪电领域
private void createLightningField(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    this.m_5496_(SoundEvents.f_12089_, 2.0F, 0.8F);
    
    // 召唤多道闪电
    for (int i = 0; i < 8; i++) {
        double angle = Math.toRadians(i * 45);
        // Each bolt lands 3 to 8 out on its own 45 degree spoke. Bolts are queued 0, 5, ..., 35
        // apart.
        double distance = 3.0 + this.f_19796_.m_188500_() * 5.0;
        double x = center.m_123341_() + 0.5 + Math.cos(angle) * distance;
        double z = center.m_123343_() + 0.5 + Math.sin(angle) * distance;
        
        // 延迟召唤闪电
        final double finalX = x;
        final double finalZ = z;
        WardenMod.queueServerWork(i * 5, () -> {
            LightningBolt lightning = new LightningBolt(EntityType.f_20465_, this.m_9236_());
            // The ground height is worked out when the bolt runs, so terrain changed in the
            // meantime is taken into account.
            lightning.m_6027_(finalX, findGroundHeight(finalX, finalZ), finalZ);
            lightning.m_20874_(false);
            this.m_9236_().m_7967_(lightning);
            
            // 闪电粒子效果
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_175830_, finalX, findGroundHeight(finalX, finalZ) + 1, finalZ, 20, 1, 2, 1, 0.1);
            }
        });
    }
}

// 宇宙坍缩
private void performUniverseCollapse() {
    this.m_5496_(SoundEvents.f_11891_, 10.0F, 0.3F);
    
    // 创建空间扭曲效果
    for (int i = 0; i < 200; i++) {
        WardenMod.queueServerWork(i, () -> spawnSpaceDistortionParticles());
    }
    
    // 重力坍缩
    WardenMod.queueServerWork(100, () -> createGravityCollapse());
    
    // 最终爆炸
    WardenMod.queueServerWork(200, () -> {
        this.m_5496_(SoundEvents.f_11860_, 5.0F, 0.5F);
        createVoidEruption();
    });
}

// 空间扭曲粒子
private void spawnSpaceDistortionParticles() {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    
    // 创建空间波纹效果
    for (int x = -20; x <= 20; x += 4) {
        for (int z = -20; z <= 20; z += 4) {
            double worldX = this.m_20185_() + x + (this.f_19796_.m_188500_() - 0.5) * 2;
            double worldZ = this.m_20189_() + z + (this.f_19796_.m_188500_() - 0.5) * 2;
            // Spread is 2 wide horizontally but 10 tall, so the field looks like a column.
            double worldY = this.m_20186_() + 1 + (this.f_19796_.m_188500_() - 0.5) * 10;
            
            // 创建扭曲效果
            double timeFactor = this.f_19797_ * 0.1;
            double distortionX = Math.sin(worldX * 0.1 + timeFactor) * 0.5;
            double distortionZ = Math.cos(worldZ * 0.1 + timeFactor) * 0.5;
            
            serverLevel.m_8767_(ParticleTypes.f_123760_, 
                worldX + distortionX, 
                worldY, 
                worldZ + distortionZ, 
                1, 0.05, 0.05, 0.05, 0.02);
            
            // 随机闪光
            if (this.f_19796_.m_188501_() < 0.1f) {
                serverLevel.m_8767_(ParticleTypes.f_175826_, 
                    worldX, worldY, worldZ, 
                    1, 0.2, 0.2, 0.2, 0.1);
            }
        }
    }
}

// 重力坍缩
private void createGravityCollapse() {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    
    // 强大的重力拉力
    List<LivingEntity> allEntities = this.m_9236_().m_6443_(
        LivingEntity.class,
        this.m_20191_().m_82400_(30.0),
        entity -> entity != this && entity.m_6084_()
    );
    
    for (LivingEntity target : allEntities) {
        // The pull has a fixed size of 0.8 whatever the distance. It is added to the current
        // motion, so it builds up if this is called again.
        Vec3 toCenter = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.8);
        target.m_20256_(target.m_20184_().m_82549_(toCenter));
        
        // 距离很近时造成伤害
        double distance = this.m_20270_(target);
        if (distance < 5.0) {
            target.m_6469_(this.m_269291_().m_269425_(), 20.0F);
        }
        
        // 能量粒子链接
        serverLevel.m_8767_(ParticleTypes.f_235898_, 
            target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
            3, 0.3, 0.3, 0.3, 0.02);
    }
    
    // 中心能量球
    for (int i = 0; i < 100; i++) {
        double angle = Math.toRadians(i * 3.6);
        double radius = 2.0;
        // Shrinks from 2.0 toward 0.02 as f_19797_ % 100 goes from 0 to 99, then jumps back to
        // 2.0. At 50 it is 1.0.
        double spiralRadius = radius * (1 - (this.f_19797_ % 100) / 100.0);
        
        double x = this.m_20185_() + Math.cos(angle) * spiralRadius;
        double z = this.m_20189_() + Math.sin(angle) * spiralRadius;
        double y = this.m_20186_() + 1 + Math.sin(angle + this.f_19797_ * 0.1) * 0.5;
        
        serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0, 0, 0, 0.1);
    }
}

// 地震
private void createEarthquake(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    this.m_5496_(SoundEvents.f_11913_, 3.0F, 0.3F);
    
    // 创建地震波
    for (int wave = 1; wave <= 5; wave++) {
        final int currentWave = wave;
        // Wave radii are 3 to 15, queued at 5 to 25. The terrain ring below uses wave * 2 instead,
        // so it stays inside the particle ring.
        final double waveRadius = currentWave * 3.0;
        
        WardenMod.queueServerWork(currentWave * 5, () -> {
            // 地震波粒子
            for (int i = 0; i < 360; i += 10) {
                double angle = Math.toRadians(i);
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * waveRadius;
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * waveRadius;
                
                // 查找地面位置
                BlockPos groundPos = findGroundPosition(x, z);
                if (groundPos != null) {
                    serverLevel.m_8767_(ParticleTypes.f_123796_, 
                        x, groundPos.m_123342_() + 0.5, z, 
                        2, 0.2, 0.1, 0.2, 0.02);
                }
            }
            
            // 影响范围内的实体
            List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
                LivingEntity.class,
                new AABB(center).m_82377_(waveRadius, 3.0, waveRadius),
                entity -> entity != this && entity.m_6084_()
            );
            
            for (LivingEntity target : entitiesInWave) {
                // 推动实体
                target.m_20334_(target.m_20184_().f_82479_, 
                    0.5 + currentWave * 0.3, 
                    target.m_20184_().f_82481_);
                target.m_6469_(this.m_269291_().m_269264_(), 8.0F + currentWave * 2.0F);
                // The amplifier equals the wave number, so later waves overwrite with a stronger
                // effect.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, currentWave));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 2));
            }
            
            // 地形破坏
            if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
                destroyTerrainInRadius(center, currentWave);
            }
        });
    }
    
    // 地震中心效果
    for (int i = 0; i < 50; i++) {
        // 50 calls at delays 0, 2, ..., 98, which outlast the last wave at delay 25.
        WardenMod.queueServerWork(i * 2, () -> spawnEarthquakeCenterParticles(center));
    }
}

// 破坏范围内的地形
private void destroyTerrainInRadius(BlockPos center, int wave) {
    int radius = wave * 2;
    for (int x = -radius; x <= radius; x++) {
        for (int z = -radius; z <= radius; z++) {
            double distance = Math.sqrt(x * x + z * z);
            // Each wave takes the ring between (wave-1)*2 and wave*2. Rings never overlap, so each
            // column is handled at most once over the five waves. Wave 1 leaves out the centre
            // column, since distance 0 is not above 0.
            if (distance > (wave - 1) * 2 && distance <= wave * 2) {
                BlockPos destroyPos = center.m_7918_(x, 0, z);
                // Only the layer one above the centre's Y is touched, so slopes and other heights
                // are left alone.
                BlockPos abovePos = destroyPos.m_7494_();
                
                // 实心方块只生成破裂粒子，其余较软的方块被破坏
                if (this.m_9236_().m_8055_(abovePos).m_280296_()) {
                    spawnBlockCrackParticles(abovePos);
                } else if (this.m_9236_().m_8055_(abovePos).m_60800_(this.m_9236_(), abovePos) < 3.0F) {
                    this.m_9236_().m_46953_(abovePos, true, this);
                }
            }
        }
    }
}

// 方块破裂粒子
private void spawnBlockCrackParticles(BlockPos pos) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
}

// 地震中心粒子
private void spawnEarthquakeCenterParticles(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    
    // 中心裂缝
    for (int i = 0; i < 10; i++) {
        double offsetX = (this.f_19796_.m_188500_() - 0.5) * 4;
        double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 4;
        
        // 查找地面位置
        BlockPos groundPos = findGroundPosition(center.m_123341_() + offsetX, center.m_123343_() + offsetZ);
        if (groundPos != null) {
            serverLevel.m_8767_(ParticleTypes.f_123777_, 
                center.m_123341_() + offsetX, groundPos.m_123342_(), center.m_123343_() + offsetZ,
                2, 0, 0.5, 0, 0.1);
            
            serverLevel.m_8767_(ParticleTypes.f_123766_, 
                center.m_123341_() + offsetX, groundPos.m_123342_() + 0.1, center.m_123343_() + offsetZ,
                1, 0.5, 0, 0.5, 0);
        }
    }
}

// 虚空漩涡
private void createVoidVortex(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    this.m_5496_(SoundEvents.f_11737_, 3.0F, 0.2F);
    
    // 创建持续的虚空漩涡
    final BlockPos vortexCenter = center;
    
    // 持续时间
    for (int time = 0; time < 300; time += 5) {
        // Queued at 0, 5, ..., 295, which is 60 updates from one cast.
        WardenMod.queueServerWork(time, () -> updateVoidVortex(vortexCenter));
    }
    
    // 漩涡效果
    spawnVortexCreationParticles(vortexCenter);
}

// 更新虚空漩涡
private void updateVoidVortex(BlockPos center) {
    if (this.m_9236_().f_46443_) return;
    
    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
    double vortexRadius = 8.0;
    
    // 拉近实体
    List<LivingEntity> entitiesInVortex = this.m_9236_().m_6443_(
        LivingEntity.class,
        new AABB(center).m_82377_(vortexRadius, 5.0, vortexRadius),
        entity -> entity != this && entity.m_6084_()
    );
    
    for (LivingEntity target : entitiesInVortex) {
        Vec3 toCenter = new Vec3(
            center.m_123341_() + 0.5 - target.m_20185_(),
            center.m_123342_() - target.m_20186_(),
            center.m_123343_() + 0.5 - target.m_20189_()
        );
        
        double distance = toCenter.m_82553_();
        // Falls from 0.3 at the centre to 0 at 8, e.g. distance 4 gives 0.15. Box corners lie
        // beyond 8 and give no pull, but they still get particles below.
        double strength = 0.3 * (1.0 - distance / vortexRadius);
        
        if (strength > 0) {
            Vec3 force = toCenter.m_82541_().m_82490_(strength);
            target.m_20256_(target.m_20184_().m_82549_(force));
            
            // 接近中心时造成伤害
            if (distance < 3.0) {
                target.m_6469_(this.m_269291_().m_269425_(), 3.0F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
            }
        }
        
        // 漩涡粒子
        spawnEntityVortexParticles(target);
    }
    
    // 中心能量
    spawnVortexParticles(center, vortexRadius);
}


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
	 * Both phase-2 attacks return at once unless phase is 2.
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

	/** 星球爆破术 */
	private void summonPlanetBuster() {
		// Every helper returns early here before casting the level to ServerLevel, and the cast on
		// the next line relies on that return.
		if (this.m_9236_().f_46443_) return; // 仅在服务端执行
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// X and Z are captured once at cast time, so the meteor column stays where the cast began
		// even if this entity moves.
		double meteorX = this.m_20185_();
		double meteorZ = this.m_20189_();
		double meteorY = 150.0; // 初始高度
		// 播放下降音效
		this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.05F);
		// 分步生成陨石下降粒子
		for (double height = meteorY; height > 0.0; height -= 3.0) {
			// Copy of the loop variable so the lambda captures a fixed value.
			double currentHeight = height;
			// Heights run 150, 147, …, 3, which is 50 steps queued with delays 0 to 49 ticks, one
			// step of descent per tick.
			WardenMod.queueServerWork((int) ((meteorY - height) / 3), () -> {
				// 陨石尺寸随下降增大
				double size = 5.0 + (meteorY - currentHeight) * 0.1;
				// 陨石尾迹拖尾
				for (int i = 0; i < 50; i++) {
					double trailHeight = currentHeight - i * 0.2;
					if (trailHeight > 0.0) {
						// The factor falls from 1.0 at i = 0 to 0.02 at i = 49, so the trail
						// spread stays positive.
						double trailSize = size * (1.0 - i * 0.02);
						serverLevel.m_8767_(ParticleTypes.f_123744_, meteorX, trailHeight, meteorZ, 5, trailSize, trailSize, trailSize, 0.1);
					}
				}
				// 陨石本体
				serverLevel.m_8767_(ParticleTypes.f_123756_, meteorX, currentHeight, meteorZ, 20, size, size, size, 0.0);
				// 陨石周围光环
				for(int ring = 1; ring <= 3; ring++) {
					double ringRadius = ring * size * 0.5;
					for(int i = 0; i < 360; i += 20) {
						double angle = Math.toRadians(i);
						double x = meteorX + Math.cos(angle) * ringRadius;
						double z = meteorZ + Math.sin(angle) * ringRadius;
						serverLevel.m_8767_(ParticleTypes.f_123745_, x, currentHeight, z, 2, 0.2, 0.2, 0.2, 0.03);
					}
				}
				// 陨石接近地面时的撞击逻辑
				if (currentHeight <= 15.0) {
					// Heights 15, 12, 9, 6 and 3 all pass the test above, so this block runs on
					// five consecutive ticks. The blast uses this entity's Y at run time, not the
					// meteor height.
					createMeteorImpact(meteorX, this.m_20186_(), meteorZ, 10.0f);
					// 范围内敌人生命降至最大生命的一成并被击飞
					List<LivingEntity> allEnemies = this.m_9236_().m_6443_(
							LivingEntity.class,
							this.m_20191_().m_82400_(100.0),
							entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
					);
					for(LivingEntity target : allEnemies) {
						float newHealth = target.m_21233_() * 0.1f;
						// Health is set directly rather than dealt as damage. Targets drop to 10%
						// of max health with a floor of 1, so this never kills. For example, max
						// 20 becomes 2.
						target.m_21153_(Math.max(1.0f, newHealth));
						Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(10.0);
						// This replaces the current velocity: horizontal speed 10 away from this
						// entity and a fixed upward 5.
						target.m_20334_(awayFromCenter.f_82479_, 5.0, awayFromCenter.f_82481_);
						target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400, 0));
						target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400, 4));
					}
				}
			});
		}
	}

	/** 虚空潮汐 */
	private void performVoidTide() {
		if (phase != 2) return;
		this.m_5496_(SoundEvents.f_12643_, 8.0F, 0.1F);
		// 分步执行五波上升浪潮
		for (int wave = 0; wave < 5; wave++) {
			int currentWave = wave;
			// Waves start at ticks 0, 40, 80, 120 and 160. The tsunami at 200 comes 40 ticks after
			// the last wave starts.
			WardenMod.queueServerWork(wave * 40, () -> {
				createVoidWave(currentWave);
			});
		}
		// 在第五波后引发虚空海啸
		WardenMod.queueServerWork(200, () -> {
			createVoidTsunami();
		});
	}

	/** 创建虚空浪潮（上升粒子波，粘粒子） */
	private void createVoidWave(int waveNumber) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// Wave 0 has radius 10 and height 3. Wave 4 has radius 22 and height 7. The three rings
		// sit at the radius minus 0, 2 and 4.
		double waveRadius = 10 + waveNumber * 3;
		double waveHeight = 3 + waveNumber;
		for (int ring = 0; ring < 3; ring++) {
			double currentRadius = waveRadius - ring * 2;
			for (int i = 0; i < 360; i += 5) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * currentRadius;
				double z = this.m_20189_() + Math.sin(angle) * currentRadius;
				// 找到地面
				BlockPos groundPos = findGroundPosition(x, z);
				if (groundPos != null) {
					// 波浪高度变化
					double waveOffset = Math.sin(angle * 3 + this.f_19797_ * 0.2) * 0.5;
					double y = groundPos.m_123342_() + waveHeight + waveOffset;
					// 生成上升粒子链
					for (double height = groundPos.m_123342_(); height <= y; height += 0.5) {
						// 高度逐渐降低粒子密度
						double density = 1.0 - (height - groundPos.m_123342_()) / waveHeight;
						// Density goes from 1 at the ground to 0 at waveHeight and below 0 above
						// it, so the up-to-0.5 offset peak never spawns particles.
						if (this.f_19796_.m_188501_() < density) {
							serverLevel.m_8767_(ParticleTypes.f_123799_, x, height, z, 1, 0.05, 0.05, 0.05, 0.01);
						}
					}
				}
			}
		}
		// 对范围内实体造成伤害并击退
		List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82377_(waveRadius, waveHeight, waveRadius),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
		);
		for (LivingEntity target : entitiesInWave) {
			// 基础伤害 + 波次递增
			float damage = 20.0f + waveNumber * 5.0f;
			float currentHealth = target.m_21223_();
			target.m_21153_(Math.max(1.0f, currentHealth - damage));
			// 浪潮推力
			Vec3 awayFromCenter = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0 + waveNumber * 0.5);
			target.m_20334_(awayFromCenter.f_82479_, 1.0, awayFromCenter.f_82481_);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 100, 0));
			target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
		}
	}

	/** 生成第二阶段专属光效 */
	private void spawnPhaseTwoAura() {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 虚空能量缠绕
		for (int i = 0; i < 5; i++) {
			double time = this.f_19797_ * 0.1 + i * 0.5;
			double radius = 2.5 + Math.sin(time) * 0.3;
			for (int j = 0; j < 360; j += 30) {
				// The angle advances 2 degrees per tick and is offset per strand, so the five
				// strands rotate together.
				double angle = Math.toRadians(j + time * 20); // 旋转角度
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				double y = this.m_20186_() + 1.0 + Math.cos(angle * 2 + time) * 0.5;

				serverLevel.m_8767_(ParticleTypes.f_123745_,
						x, y, z,
						1, 0.05, 0.05, 0.05, 0.01);
			}
		}
		// 随机生成裂隙
		if (this.f_19796_.m_188501_() < 0.02f) {
			double riftX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10;
			double riftZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10;
			BlockPos groundPos = findGroundPosition(riftX, riftZ);
			if (groundPos != null) {
				// 生成虚空裂隙
				spawnMiniVoidRift(riftX, groundPos.m_123342_() + 1, riftZ);
			}
		}
	}

	/** 虚空侵蚀粒子效果 */
	private void spawnVoidCorrosionParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		for (int i = 0; i < 20; i++) {
			// Offsets stay inside the target's bounding width and height.
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

			// 虚空侵蚀粒子
			serverLevel.m_8767_(ParticleTypes.f_123783_,
					target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
					1, 0.1, 0.1, 0.1, 0.02);
		}
	}

	/** 虚空领域伤害粒子 */
	private void spawnVoidDomainDamageParticles(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		for (int i = 0; i < 10; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();
			double offsetY = this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_();

			// 虚空领域伤害
			serverLevel.m_8767_(ParticleTypes.f_235898_,
					target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ,
					1, 0.05, 0.05, 0.05, 0.01);
		}
	}

	/** 陨石撞击效果 */
	private void createMeteorImpact(double x, double y, double z, float power) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// 大型爆炸
		this.m_9236_().m_255391_(this, x, y, z, power, true, Level.ExplosionInteraction.MOB);

		// 冲击波粒子
		for (int wave = 1; wave <= 3; wave++) {
			// Radii are 3, 6 and 9, each with 36 points.
			double radius = wave * 3.0;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double particleX = x + Math.cos(angle) * radius;
				double particleZ = z + Math.sin(angle) * radius;

				// 冲击波粒子
				serverLevel.m_8767_(ParticleTypes.f_123759_, particleX, y, particleZ, 2, 0.3, 0.3, 0.3, 0.05);
			}
		}
	}

	/** 生成迷你虚空裂隙 */
	private void spawnMiniVoidRift(double x, double y, double z) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 裂隙粒子
		for (int i = 0; i < 10; i++) {
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;

			serverLevel.m_8767_(ParticleTypes.f_123789_,
					x + offsetX, y, z + offsetZ,
					2, 0.2, 0.5, 0.2, 0.03);
		}
	}

	/** 虚空海啸 */
	private void createVoidTsunami() {
		if (this.m_9236_().f_46443_) return;
		this.m_5496_(SoundEvents.f_11880_, 10.0F, 0.1F);
		// 将大范围内敌人生命降至1并施加效果
		double tsunamiRadius = 30.0;
		double tsunamiHeight = 10.0;
		List<LivingEntity> allEnemies = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(tsunamiRadius),
				entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
		);
		for (LivingEntity target : allEnemies) {
			target.m_21153_(1.0f);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0));
			// 海啸冲击效果
			spawnTsunamiEffect(target);
		}
	}

	/** 生成海啸效果 */
	private void spawnTsunamiEffect(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 1. 整面水墙 - 环形生长（15格高度）
		double tsunamiHeight = 15.0; // 高度
		double tsunamiWidth = 8.0;   // 长度
		// 分三层生成厚度
		for (int ring = 1; ring <= 3; ring++) {
			// Radii are 2.5, 5 and 7.5. The outer one matches the 7.5 used for the slime ring
			// below.
			double radius = ring * 2.5;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double x = target.m_20185_() + Math.cos(angle) * radius;
				double z = target.m_20189_() + Math.sin(angle) * radius;
				// 垂直方向生长
				for (double height = 0.0; height <= tsunamiHeight; height += 0.5) {
					double wavePattern = Math.sin(angle * 2 + height * 0.3 + this.f_19797_ * 0.1) * 0.3;
					double actualHeight = height + wavePattern;
					// 主水体
					serverLevel.m_8767_(ParticleTypes.f_123804_, x, target.m_20186_() + actualHeight, z, 1, 0.05, 0.05, 0.05, 0.01);
					// 水雾
					if (height % 2 == 0 && this.f_19796_.m_188501_() < 0.3f) {
						serverLevel.m_8767_(ParticleTypes.f_123795_, x, target.m_20186_() + actualHeight, z, 1, 0.1, 0.1, 0.1, 0.02);
					}
					// 波浪尖端效果
					if (height > tsunamiHeight - 2.0 && this.f_19796_.m_188501_() < 0.2f) {
						double splashX = x + (this.f_19796_.m_188500_() - 0.5) * 0.5;
						double splashZ = z + (this.f_19796_.m_188500_() - 0.5) * 0.5;

						serverLevel.m_8767_(ParticleTypes.f_123769_,
								splashX, target.m_20186_() + actualHeight + 0.5, splashZ,
								1, 0.1, 0.2, 0.1, 0.05);
					}
				}
			}
		}
		// 2. 虚空海啸 - 粘粒子流动效果
		for (int i = 0; i < 360; i += 15) {
			double angle = Math.toRadians(i);
			double radius = 7.5;
			double x = target.m_20185_() + Math.cos(angle) * radius;
			double z = target.m_20189_() + Math.sin(angle) * radius;
			double y = target.m_20186_() + tsunamiHeight;
			serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 2, 0.2, 0.2, 0.2, 0.03);
			double flowAngle = angle + this.f_19797_ * 0.05;
			double flowX = target.m_20185_() + Math.cos(flowAngle) * radius;
			double flowZ = target.m_20189_() + Math.sin(flowAngle) * radius;
			serverLevel.m_8767_(ParticleTypes.f_123799_, flowX, y, flowZ, 1, 0.0, 0.1, 0.0, 0.02);
		}
		// 3. 内部虚空漩涡效果
		spawnTsunamiVortex(target, tsunamiHeight);
		// 4. 海啸冲击效果
		spawnTsunamiImpact(target);
		// 特殊音效
		target.m_5496_(SoundEvents.f_12537_, 3.0F, 0.5F);
		target.m_5496_(SoundEvents.f_11880_, 2.0F, 0.8F);
	}

	/** 生成内部漩涡 */
	private void spawnTsunamiVortex(LivingEntity target, double tsunamiHeight) {
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// 中央黑洞
		for (int layer = 0; layer < 5; layer++) {
			// Layers sit at 0, 3.75, …, 15. The radius shrinks from 2 to 0, so the top layer
			// collapses onto the target's axis.
			double layerHeight = layer * (tsunamiHeight / 4.0);
			double vortexRadius = 2.0 * (1.0 - layer / 4.0); // 逐渐变细

			for (int i = 0; i < 360; i += 10) {
				// Turns 3 degrees per tick, in the opposite direction from the aura.
				double angle = Math.toRadians(i - this.f_19797_ * 3); // 快速旋转
				double x = target.m_20185_() + Math.cos(angle) * vortexRadius;
				double z = target.m_20189_() + Math.sin(angle) * vortexRadius;
				double y = target.m_20186_() + layerHeight;

				// 漩涡粒子
				serverLevel.m_8767_(ParticleTypes.f_123804_, x, y, z, 1, 0.02, 0.02, 0.02, 0.005);

				// 偶尔冒出虚空粒子
				if (this.f_19796_.m_188501_() < 0.1f) {
					serverLevel.m_8767_(ParticleTypes.f_123774_, x, y, z, 1, 0.05, 0.1, 0.05, 0.01);
				}
				// 中央持续形成
				if (i % 30 == 0) {
					serverLevel.m_8767_(ParticleTypes.f_235898_, x, y, z, 1, 0.1, 0.1, 0.1, 0.02);
				}
			}
		}

		// 垂直漩涡柱
		for (double height = 0.0; height <= tsunamiHeight; height += 0.3) {
			// Pulse swings between 0.4 and 1.0 and scales the spread.
			double pulse = Math.sin(this.f_19797_ * 0.2 + height * 0.5) * 0.3 + 0.7;

			serverLevel.m_8767_(ParticleTypes.f_123789_,
					target.m_20185_(), target.m_20186_() + height, target.m_20189_(),
					1, 0.1 * pulse, 0.1 * pulse, 0.1 * pulse, 0.01);

			// 水滴与虚空粒子混合
			if (height % 2 == 0 && this.f_19796_.m_188501_() < 0.2f) {
				serverLevel.m_8767_(ParticleTypes.f_175830_,
						target.m_20185_(), target.m_20186_() + height, target.m_20189_(),
						2, 0.2, 0.2, 0.2, 0.03);
			}
		}
	}

	/** 海啸冲击效果 */
	private void spawnTsunamiImpact(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 海啸冲击波
		for (int wave = 1; wave <= 5; wave++) {
			int currentWave = wave;
			// Shockwaves fire at ticks 5, 10, …, 25 with radii 3 to 15. Each one reads the
			// target's position when it runs.
			WardenMod.queueServerWork(wave * 5, () -> {
				double radius = currentWave * 3.0;
				// 冲击波环
				for (int i = 0; i < 360; i += 8) {
					double angle = Math.toRadians(i);
					double x = target.m_20185_() + Math.cos(angle) * radius;
					double z = target.m_20189_() + Math.sin(angle) * radius;
					// 地面冲击波
					serverLevel.m_8767_(ParticleTypes.f_235902_, x, target.m_20186_() + 1.0, z, 1, 0.0, 0.0, 0.0, 0.0);
					// 水花飞溅
					serverLevel.m_8767_(ParticleTypes.f_123769_, x, target.m_20186_() + 0.5, z, 2, 0.2, 0.2, 0.2, 0.05);
				}
				// 对冲击波内的实体造成伤害和效果
				List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(
						LivingEntity.class,
						target.m_20191_().m_82400_(radius),
						entity -> entity != this && entity != target && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
				);
				// The boxes grow but overlap, so an entity near the target is hit by every wave,
				// up to 25 health in total, never below 1.
				for (LivingEntity entity : entitiesInWave) {
					// 造成伤害
					float currentHealth = entity.m_21223_();
					entity.m_21153_(Math.max(1.0f, currentHealth - 5.0f));
					// 向外推力
					Vec3 awayFromCenter = entity.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(1.5);
					entity.m_20334_(awayFromCenter.f_82479_, 0.5, awayFromCenter.f_82481_);
					entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
				}
			});
		}
		// 海啸消散效果
		WardenMod.queueServerWork(30, () -> {
			// 水花和虚空粒子混合爆发
			for (int i = 0; i < 200; i++) {
				double angle = f_19796_.m_188500_() * Math.PI * 2.0;
				double distance = f_19796_.m_188500_() * 5.0;
				double speed = 0.5 + f_19796_.m_188500_() * 1.5;
				double motionX = Math.cos(angle) * speed;
				double motionZ = Math.sin(angle) * speed;
				double motionY = 1.0 + f_19796_.m_188500_() * 2.0;
				// 水花粒子
				serverLevel.m_8767_(ParticleTypes.f_123804_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, motionX, motionY, motionZ, 0.1);
				// 偶尔夹杂虚空粒子
				if (i % 5 == 0) {
					serverLevel.m_8767_(ParticleTypes.f_123772_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, motionX * 0.5, motionY * 0.5, motionZ * 0.5, 0.05);
				}
			}
			// 虚空水雾扩散
			spawnTsunamiDissipation(target);
		});
	}

	/** 海啸消散 */
	private void spawnTsunamiDissipation(LivingEntity target) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		// 海啸消散动画
		for (int stage = 0; stage < 5; stage++) {
			int currentStage = stage;
			// Stages start 30, 40, …, 70 ticks after the impact began, because this method is
			// itself queued at 30.
			WardenMod.queueServerWork(stage * 10, () -> {
				// 水墙逐渐降低
				double dissipationFactor = 1.0 - (currentStage / 4.0);
				double remainingHeight = 15.0 * dissipationFactor;
				double remainingRadius = 8.0 * dissipationFactor;
				// 残留水体
				for (int i = 0; i < 360; i += 20) {
					double angle = Math.toRadians(i);
					double x = target.m_20185_() + Math.cos(angle) * remainingRadius;
					double z = target.m_20189_() + Math.sin(angle) * remainingRadius;
					for (double height = 0.0; height <= remainingHeight; height += 1.0) {
						serverLevel.m_8767_(ParticleTypes.f_123804_, x, target.m_20186_() + height, z, 2, 0.1, 0.1, 0.1, 0.01);
						serverLevel.m_8767_(ParticleTypes.f_123796_, x, target.m_20186_() + height, z, 1, 0.05, 0.05, 0.05, 0.005);
					}
				}
				// 虚空效果逐渐消失
				if (currentStage == 4) {
					// 虚空效果消散
					for (int i = 0; i < 50; i++) {
						double angle = f_19796_.m_188500_() * Math.PI * 2.0;
						double speed = 0.2 + f_19796_.m_188500_() * 0.5;
						double motionX = Math.cos(angle) * speed;
						double motionZ = Math.sin(angle) * speed;
						// Vertical motion ranges from -0.2 to 0.8 times speed, so it is mostly
						// upward.
						double motionY = (f_19796_.m_188500_() - 0.2) * speed;

						serverLevel.m_8767_(ParticleTypes.f_123789_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 1, motionX, motionY, motionZ, 0.02);
					}

					// 海啸消散音效
					target.m_5496_(SoundEvents.f_12590_, 2.0F, 1.0F);
				}
			});
		}
	}

	/** 天国之柱 */
	private void performHeavenlyPillar() {
		if (phase != 2) return;
		// 播放召唤音效
		this.m_5496_(SoundEvents.f_11736_, 8.0F, 0.1F);
		this.m_5496_(SoundEvents.f_12090_, 6.0F, 0.3F);
		// 依次召唤8根光柱
		for (int pillar = 0; pillar < 8; pillar++) {
			int currentPillar = pillar;
			// Pillars appear at ticks 0 to 70. The mega pillar at 100 follows 30 ticks after the
			// last.
			WardenMod.queueServerWork(pillar * 10, () -> { // 每根柱子间隔10tick
				summonHeavenlyPillar(currentPillar);
			});
		}
		// 最后召唤巨型光柱
		WardenMod.queueServerWork(100, () -> { // 100tick后召唤
			summonMegaPillar();
		});
	}

	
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

	
	// 洪荒之力特殊攻击技能
	private void spawnFinalPillarEffect(LivingEntity target) {
		// Returns before the ServerLevel cast whenever f_46443_ is set. Every effect method below
		// repeats this guard for the same reason.
		if (this.m_9236_().f_46443_) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 在目标位置创建洪荒能量柱
		for (int i = 0; i < 30; i++) {
			// Horizontal offsets span plus or minus one target width. Vertical offsets span from
			// the target's feet up to its full height.
			double offsetX = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2.0D;
			double offsetY = (double) this.f_19796_.m_188500_() * target.m_20206_();
			double offsetZ = (this.f_19796_.m_188500_() - 0.5) * target.m_20205_() * 2.0D;
			
			// 洪荒之力的柱效果
			serverLevel.m_8767_(ParticleTypes.f_175827_, 
				target.m_20185_() + offsetX, 
				target.m_20186_() + offsetY, 
				target.m_20189_() + offsetZ, 
				2, 0.2D, 0.2D, 0.2D, 0.05D);
			
			// 混沌能量粒子
			serverLevel.m_8767_(ParticleTypes.f_123810_, 
				target.m_20185_() + offsetX, 
				target.m_20186_() + offsetY, 
				target.m_20189_() + offsetZ, 
				1, 0.1D, 0.1D, 0.1D, 0.02D);
		}
	}
	
	// 大爆炸技能：分阶段的范围伤害
	private void performBigBang() {
		// 大爆炸预备音效
		this.m_5496_(SoundEvents.f_11891_, 15.0F, 0.05F);
		// The stages that follow are queued at 40, 100 and 200 relative to this call. Only the
		// singularity runs immediately.
		this.m_5496_(SoundEvents.f_12090_, 12.0F, 0.1F);
		
		// 第一阶段：奇点形成
		spawnSingularity();
		
		// 第二阶段：宇宙扩张
		WardenMod.queueServerWork(40, () -> createCosmicExpansion());
		
		// 第三阶段：星系形成
		WardenMod.queueServerWork(100, () -> spawnGalaxyFormation());
		
		// 最终阶段：超新星爆发
		WardenMod.queueServerWork(200, () -> createSupernova());
	}
	
	private void spawnSingularity() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建奇点效果
		for (int i = 0; i < 1000; i++) {
			// progress runs from 0 to 0.999, so particles spread out to just under 20 blocks while
			// density drops toward 0.
			double progress = i / 1000.0D;
			double density = 1.0D - progress; // 密度递减
			
			// 奇点核心逐渐向外辐射
			double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
			double distance = 20.0D * progress;
			
			double x = this.m_20185_() + Math.cos(angle) * distance;
			double z = this.m_20189_() + Math.sin(angle) * distance;
			double y = this.m_20186_() + 2.0D;
			
			// 吸积效果
			double motionX = (this.m_20185_() - x) * 0.1D * density;
			double motionZ = (this.m_20189_() - z) * 0.1D * density;
			// y is always the caster's height + 2, so motionY is always 0.
			double motionY = (this.m_20186_() + 2.0D - y) * 0.1D * density;
			
			// 按距离选择粒子类型
			net.minecraft.core.particles.ParticleOptions particle;
			// The first 30% of iterations cover the inner 6 blocks, and the next 30% cover 6 to 12
			// blocks.
			if (progress < 0.3D) {
				particle = ParticleTypes.f_123745_;
			} else if (progress < 0.6D) {
				particle = ParticleTypes.f_123799_;
			} else {
				particle = ParticleTypes.f_123789_;
			}
			
			serverLevel.m_8767_(particle, x, y, z, 1, motionX, motionY, motionZ, 0.02D * density);
		}
		
		// 奇点脉冲效果
		for (int i = 0; i < 200; i++) {
			// f_19797_ does not change inside this loop, so all 200 bursts share one pulse value
			// in the range 0.4 to 1.0.
			double pulse = Math.sin(this.f_19797_ * 0.5D) * 0.3D + 0.7D;
			serverLevel.m_8767_(ParticleTypes.f_175826_, 
				this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
				10, 0.5D * pulse, 2.0D * pulse, 0.5D * pulse, 0.2D);
		}
	}
	
	private void createCosmicExpansion() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 宇宙大爆炸音效
		this.m_5496_(SoundEvents.f_12376_, 10.0F, 0.1F);
		
		// 创建多层次的宇宙扩张波
		for (int wave = 1; wave <= 10; wave++) {
			final int currentWave = wave;
			// Each wave is delayed a further wave * 5 (5 to 50). Its radius grows from 8 to 80 and
			// its speed from 2.5 to 7.
			WardenMod.queueServerWork(wave * 5, () -> {
				double radius = currentWave * 8.0D;
				double speed = 2.0D + currentWave * 0.5D;
				
				// 创建脉冲波
				for (int i = 0; i < 360; i += 3) {
					double angle = Math.toRadians(i);
					double x = this.m_20185_() + Math.cos(angle) * radius;
					double z = this.m_20189_() + Math.sin(angle) * radius;
					double y = this.m_20186_() + 2.0D;
					
					// 径向扩张运动
					double motionX = Math.cos(angle) * speed;
					double motionZ = Math.sin(angle) * speed;
					double motionY = 0.0D;
					
					// 每一波使用不同的粒子类型
					net.minecraft.core.particles.ParticleOptions particle;
					// Waves 1 to 10 map to cases 1,2,3,4,5,0,1,2,3,4. Wave 5 takes the default
					// branch and wave 6 takes case 0.
					switch (currentWave % 6) {
						case 0: particle = ParticleTypes.f_123744_; break;
						case 1: particle = ParticleTypes.f_123745_; break;
						case 2: particle = ParticleTypes.f_175830_; break;
						case 3: particle = ParticleTypes.f_123799_; break;
						case 4: particle = ParticleTypes.f_175827_; break;
						default: particle = ParticleTypes.f_123789_; break;
					}
					
					// Motion is scaled down tenfold. Example: wave 1 speed 2.5 becomes 0.25.
					serverLevel.m_8767_(particle, x, y, z, 2, motionX * 0.1D, motionY, motionZ * 0.1D, 0.05D);
					
					// 每30度放置特效
					if (i % 30 == 0) {
						serverLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 3, 0.3D, 0.3D, 0.3D, 0.1D);
					}
				}
				
				// 对范围内实体造成伤害
				List<LivingEntity> entitiesInWave = this.m_9236_().m_6443_(LivingEntity.class, 
					this.m_20191_().m_82400_(radius), 
					entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
				
				for (LivingEntity target : entitiesInWave) {
					double distance = this.m_20270_(target);
					// Damage falls off linearly from 50 at the caster to 0 at the wave radius,
					// floored at 10 below. Example: wave 2 has radius 16, so a target 8 away takes
					// 25. The inflated box reaches past the radius at its corners, where this goes
					// negative and the floor applies.
					float damage = (float) (50.0D * (1.0D - distance / (currentWave * 8.0D)));
					target.m_6469_(this.m_269291_().m_269425_(), Math.max(10.0F, damage));
					
					// 添加状态效果
					target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
					target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
				}
			});
		}
	}
	
	// 量子纠缠技能
	private void performQuantumEntanglement() {
		// 量子效果预备音效
		this.m_5496_(SoundEvents.f_11737_, 8.0F, 0.1F);
		this.m_5496_(SoundEvents.f_11887_, 6.0F, 0.5F);
		
		// 第一阶段：量子叠加态
		spawnQuantumSuperposition();
		
		// 第二阶段：量子纠缠网络
		WardenMod.queueServerWork(50, () -> createEntanglementNetwork());
		
		// 第三阶段：量子坍缩
		WardenMod.queueServerWork(150, () -> performQuantumCollapse());
	}
	
	private void spawnQuantumSuperposition() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建量子叠加态效果
		for (int i = 0; i < 500; i++) {
			// 量子不确定性分布
			double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 15.0D;
			double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 15.0D;
			double y = this.m_20186_() + this.f_19796_.m_188500_() * 10.0D;
			
			// 量子颗粒随机出现和消失
			if (this.f_19796_.m_188501_() < 0.3F) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.02D);
			}
			
			// 概率性显现
			if (this.f_19796_.m_188501_() < 0.1F) {
				serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.01D);
			}
		}
		
		// 量子涨落效果
		for (int ring = 1; ring <= 5; ring++) {
			double radius = ring * 3.0D;
			for (int i = 0; i < 360; i += 10) {
				double angle = Math.toRadians(i);
				double x = this.m_20185_() + Math.cos(angle) * radius;
				double z = this.m_20189_() + Math.sin(angle) * radius;
				double y = this.m_20186_() + 2.0D + Math.sin(angle * 2.0D) * 2.0D;
				
				// 量子跳跃效果
				double probability = Math.sin(this.f_19797_ * 0.2D + angle) * 0.5D + 0.5D;
				if (this.f_19796_.m_188501_() < probability) {
					serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.01D);
				}
			}
		}
	}
	
	private void createEntanglementNetwork() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建量子纠缠网络效果
		List<LivingEntity> allEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(20.0D), 
			entity -> entity.m_6084_());
		
		// 在所有实体之间创建量子纠缠连接
		for (int i = 0; i < allEntities.size(); i++) {
			// Starting j at i + 1 draws each unordered pair once. With n entities that is n(n-1)/2
			// lines.
			for (int j = i + 1; j < allEntities.size(); j++) {
				LivingEntity entity1 = allEntities.get(i);
				LivingEntity entity2 = allEntities.get(j);
				
				if (entity1 != this && entity2 != this) {
					spawnQuantumConnection(entity1, entity2);
				}
			}
		}
		
		// 对纠缠实体造成量子效果
		for (LivingEntity entity : allEntities) {
			if (entity != this) {
				// 量子力学效果
				entity.m_6469_(m_269291_().m_269425_(), 30.0F);
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 3));
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 1));
			}
		}
	}
	
	private void spawnQuantumConnection(LivingEntity entity1, LivingEntity entity2) {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		Vec3 pos1 = entity1.m_20182_().m_82520_(0, entity1.m_20206_() * 0.5D, 0);
		Vec3 pos2 = entity2.m_20182_().m_82520_(0, entity2.m_20206_() * 0.5D, 0);
		
		double distance = pos1.m_82554_(pos2);
		// Roughly ten points per block of separation. Example: 3 blocks apart gives 30 steps, 31
		// points, and energy nodes at i = 0, 10, 20 and 30.
		int steps = (int) (distance * 10);
		
		// 创建量子连接线
		for (int i = 0; i <= steps; i++) {
			double progress = (double) i / steps;
			
			double x = pos1.f_82479_ + (pos2.f_82479_ - pos1.f_82479_) * progress;
			double y = pos1.f_82480_ + (pos2.f_82480_ - pos1.f_82480_) * progress;
			double z = pos1.f_82481_ + (pos2.f_82481_ - pos1.f_82481_) * progress;
			
			// 量子隧穿效果的粒子运动
			double tunnelEffect = Math.sin(progress * Math.PI * 4.0D + this.f_19797_ * 0.5D) * 0.3D;
			
			serverLevel.m_8767_(ParticleTypes.f_175830_, x, y + tunnelEffect, z, 
				1, 0.02D, 0.02D, 0.02D, 0.005D);
			
			// 每10个粒子放置一个能量节点
			if (i % 10 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 
					2, 0.1D, 0.1D, 0.1D, 0.01D);
			}
		}
	}
	
	// 时空裂缝技能
	private void performSpacetimeFracture() {
		// 时空扭曲预备音效
		this.m_5496_(SoundEvents.f_11860_, 12.0F, 0.1F);
		// The later stages are queued at 80, 160 and 240 relative to this call.
		this.m_5496_(SoundEvents.f_11983_, 8.0F, 0.3F);
		
		// 第一阶段：时空裂缝形成
		createSpacetimeRifts();
		
		// 第二阶段：时间流扭曲
		WardenMod.queueServerWork(80, () -> disruptTimeFlow());
		
		// 第三阶段：空间压缩
		WardenMod.queueServerWork(160, () -> warpSpaceContinuum());
		
		// 最终阶段：时空修复
		WardenMod.queueServerWork(240, () -> repairSpacetime());
	}
	
	private void createSpacetimeRifts() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 创建多个时空裂缝
		for (int rift = 0; rift < 6; rift++) {
			double angle = Math.toRadians(rift * 60);
			// Six rifts are placed 60 degrees apart, each 8 to 20 blocks out.
			double distance = 8.0D + this.f_19796_.m_188500_() * 12.0D;
			double riftX = this.m_20185_() + Math.cos(angle) * distance;
			double riftZ = this.m_20189_() + Math.sin(angle) * distance;
			
			BlockPos groundPos = findGroundPosition(riftX, riftZ);
			// A null ground position skips that rift entirely, including its core effect.
			if (groundPos != null) {
				// 时空裂缝效果
				for (int i = 0; i < 100; i++) {
					double time = this.f_19797_ * 0.1D + i * 0.1D;
					// riftSize oscillates between 2 and 4 as time advances by 0.1 per iteration.
					double riftSize = 3.0D + Math.sin(time) * 1.0D;
					
					for (int j = 0; j < 360; j += 15) {
						double riftAngle = Math.toRadians(j);
						double x = riftX + Math.cos(riftAngle) * riftSize;
						double z = riftZ + Math.sin(riftAngle) * riftSize;
						double y = groundPos.m_123342_() + 1 + Math.cos(riftAngle * 2.0D + time) * 2.0D;
						
						// 时空粒子
						serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.01D);
						
						// 虚拟粒子对
						if (j % 45 == 0) {
							serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 2, 0.2D, 0.2D, 0.2D, 0.03D);
						}
					}
				}
				
				// 裂缝核心效果
				serverLevel.m_8767_(ParticleTypes.f_123799_, 
					riftX, groundPos.m_123342_() + 2, riftZ, 
					20, 1.0D, 2.0D, 1.0D, 0.1D);
			}
		}
	}
	
	// 星系形成技能
	private void spawnGalaxyFormation() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 星系形成音效
		this.m_5496_(SoundEvents.f_11739_, 8.0F, 0.3F);
		
		// 创建多个小星系
		for (int galaxy = 0; galaxy < 4; galaxy++) {
		    final int currentGalaxy = galaxy;

		    double galaxyAngle = Math.toRadians(galaxy * 90);
		    double galaxyDistance = 15 + galaxy * 5;
		    // The galaxy centres are fixed from the caster's position when this method runs. starY
		    // and the core height read the caster's height only when each delayed task fires.
		    double galaxyX = this.m_20185_() + Math.cos(galaxyAngle) * galaxyDistance;
		    double galaxyZ = this.m_20189_() + Math.sin(galaxyAngle) * galaxyDistance;
		    
		    // Galaxies appear 0, 20, 40 and 60 ticks apart, at distances 15, 20, 25 and 30 along
		    // the four compass angles.
		    WardenMod.queueServerWork(galaxy * 20, () -> {
		        // 星系核心
		        for (int i = 0; i < 50; i++) {
		            serverLevel.m_8767_(ParticleTypes.f_123815_, 
		                galaxyX, this.m_20186_() + 10.0D, galaxyZ, 
		                5, 2.0D, 2.0D, 2.0D, 0.1D);
		        }
		        
		        // 旋臂结构
		        for (int arm = 0; arm < 4; arm++) {
		            double armAngle = Math.toRadians(arm * 90);
		            // A 0.5 step is exact in binary, so each arm always gets 11 stars, from 3.0 to
		            // 8.0.
		            for (double distance = 3.0D; distance <= 8.0D; distance += 0.5D) {
		                double angle = armAngle + distance * 0.5D;
		                double starX = galaxyX + Math.cos(angle) * distance;
		                double starZ = galaxyZ + Math.sin(angle) * distance;
		                double starY = this.m_20186_() + 10.0D + Math.sin(angle) * 2.0D;
		                
		                // 恒星
		                serverLevel.m_8767_(ParticleTypes.f_175827_, 
		                    starX, starY, starZ, 2, 0.3D, 0.3D, 0.3D, 0.05D);
		                
		                // 行星系统
		                for (int planet = 0; planet < 3; planet++) {
		                    double planetAngle = angle + planet * 1.2D;
		                    double planetDistance = 1.0D + planet * 0.5D;
		                    double planetX = starX + Math.cos(planetAngle) * planetDistance;
		                    double planetZ = starZ + Math.sin(planetAngle) * planetDistance;
		                    
		                    serverLevel.m_8767_(ParticleTypes.f_123753_, 
		                        planetX, starY, planetZ, 1, 0.1D, 0.1D, 0.1D, 0.02D);
		                }
		            }
		        }
		    });
		}
	}
	
	// 超新星爆发技能
	private void createSupernova() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 超新星爆发音效
		this.m_5496_(SoundEvents.f_11891_, 20.0F, 0.05F);
		
		// 超新星爆发效果
		for (int i = 0; i < 1000; i++) {
			double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
			double speed = 2.0D + f_19796_.m_188500_() * 8.0D;
			double distance = f_19796_.m_188500_() * 30.0D;
			
			double motionX = Math.cos(angle) * speed;
			double motionZ = Math.sin(angle) * speed;
			// The 0.3 offset biases the vertical motion upward, from -0.3 to 0.7 times speed.
			double motionY = (f_19796_.m_188500_() - 0.3D) * speed;
			
			// 主爆发粒子
			serverLevel.m_8767_(ParticleTypes.f_123744_, 
				this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
				1, motionX, motionY, motionZ, 0.1D);
			
			// 每10个粒子附加一个较慢的粒子
			if (i % 10 == 0) {
				serverLevel.m_8767_(ParticleTypes.f_175826_, 
					this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
					1, motionX * 0.5D, motionY * 0.5D, motionZ * 0.5D, 0.05D);
			}
			
			// 每50个粒子发出一束高速喷流
			if (i % 50 == 0) {
				for (int j = 0; j < 10; j++) {
					double gammaAngle = angle + j * 0.1D;
					double gammaSpeed = speed * 3.0D;
					double gammaX = Math.cos(gammaAngle) * gammaSpeed;
					double gammaZ = Math.sin(gammaAngle) * gammaSpeed;
					
					serverLevel.m_8767_(ParticleTypes.f_175830_, 
						this.m_20185_(), this.m_20186_() + 2.0D, this.m_20189_(), 
						1, gammaX, motionY * 2.0D, gammaZ, 0.2D);
				}
			}
		}
		
		// 超新星伤害效果
		List<LivingEntity> allEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(50.0D), 
			entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : allEntities) {
			// 血量降至当前的10%，至少保留1点
			float newHealth = target.m_21223_() * 0.1F;

			// 然后设置新血量
			target.m_21153_(Math.max(1.0F, newHealth));
			
			// 瞬间毁灭效果
			target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 400, 3)); // 凋零
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0)); // 失明
			target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0)); // 发光
			
			// 向外击飞
			Vec3 awayVector = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(15.0D);
			target.m_20334_(awayVector.f_82479_, 8.0D, awayVector.f_82481_);
		}
	}
	
	private void performQuantumCollapse() {
		if (this.m_9236_().f_46443_) return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		
		// 量子坍缩音效
		this.m_5496_(SoundEvents.f_11983_, 10.0F, 0.2F);
		
		// 所有纠缠效果瞬间坍缩
		for (int i = 0; i < 200; i++) {
			// 随机坍缩位置
			double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
			double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
			double y = this.m_20186_() + this.f_19796_.m_188500_() * 10.0D;
			
			// 坍缩点粒子
			serverLevel.m_8767_(ParticleTypes.f_123747_, x, y, z, 
				1, 0.0D, 0.0D, 0.0D, 0.0D);
			
			// 坍缩瞬间爆炸效果
			if (i % 10 == 0) {
				// 坍缩波传播
				for (int wave = 1; wave <= 3; wave++) {
					double radius = wave * 2.0D;
					for (int j = 0; j < 360; j += 30) {
						double angle = Math.toRadians(j);
						double waveX = x + Math.cos(angle) * radius;
						double waveZ = z + Math.sin(angle) * radius;
						
						serverLevel.m_8767_(ParticleTypes.f_235902_, 
							waveX, y, waveZ, 
							1, 0.0D, 0.0D, 0.0D, 0.0D);
					}
				}
			}
		}
		
		// 对所有纠缠实体造成坍缩伤害
		List<LivingEntity> entangledEntities = this.m_9236_().m_6443_(LivingEntity.class, 
			this.m_20191_().m_82400_(25.0D), 
			entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
		
		for (LivingEntity target : entangledEntities) {
			// 量子坍缩伤害
			float collapseDamage = target.m_21223_() * 0.7F;
			target.m_6469_(this.m_269291_().m_269425_(), collapseDamage);
			
			// 失去量子状态
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255)); // 缓慢
			target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 255)); // 挖掘疲劳
		}
	}


   private void disruptTimeFlow() {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11738_, 8.0F, 0.3F);
         for (int i = 0; i < 500; i++) {
            // Positions fall within 12.5 blocks on X and Z and from 0 to 15 blocks above.
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 25.0;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 25.0;
            double y = this.m_20186_() + this.f_19796_.m_188500_() * 15.0;
            double timeDirection = this.f_19796_.m_188499_() ? 1.0 : -1.0;
            double motionX = (this.f_19796_.m_188500_() - 0.5) * 0.2 * timeDirection;
            double motionZ = (this.f_19796_.m_188500_() - 0.5) * 0.2 * timeDirection;
            double motionY = (this.f_19796_.m_188500_() - 0.5) * 0.2 * timeDirection;
            serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, motionX, motionY, motionZ, 0.01);
            // Every 20th particle adds a second kind, 25 in all.
            if (i % 20 == 0) {
               serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 2, 0.1, 0.1, 0.1, 0.02);
            }
         }
         List<LivingEntity> timeAffectedEntities = this.m_9236_()
            .m_6443_(
               LivingEntity.class,
               this.m_20191_().m_82400_(20.0),
               entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
            );
         for (LivingEntity target : timeAffectedEntities) {
            // Each entity gets one of four outcomes with equal chance.
            int effectType = this.f_19796_.m_188503_(4);
            switch (effectType) {
               case 0:
                  // Drain health directly over several delayed ticks
                  for (int i = 0; i < 5; i++) {
                     // Five drains at delays 0, 10, 20, 30 and 40, 3 health each, for up to 15;
                     // each one checks the target is still alive when it runs.
                     WardenMod.queueServerWork(i * 10, () -> {
                        if (target.m_6084_()) {
                           target.m_21153_(target.m_21223_() - 3.0F);
                        }
                     });
                  }
                  target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
                  break;
               case 1:
                  this.m_5634_(50.0F);
                  target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                  break;
               case 2:
                  target.m_20334_(0.0, 0.0, 0.0);
                  target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 255));
                  break;
               case 3:
                  for (int loop = 0; loop < 3; loop++) {
                     // Three hits of 10 at delays 0, 20 and 40, each skipped if the target has
                     // died by then.
                     WardenMod.queueServerWork(loop * 20, () -> {
                        if (target.m_6084_()) {
                           target.m_6469_(this.m_269291_().m_269425_(), 10.0F);
                        }
                     });
                  }
            }
         }
      }
   }

   private void warpSpaceContinuum() {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11860_, 10.0F, 0.2F);
         // Steps of 4 from -20 to 20 give 11 by 11 columns; each column found on the ground gets 5
         // particles over 10 blocks of height.
         for (int x = -20; x <= 20; x += 4) {
            for (int z = -20; z <= 20; z += 4) {
               double worldX = this.m_20185_() + x;
               double worldZ = this.m_20189_() + z;
               BlockPos groundPos = this.findGroundPosition(worldX, worldZ);
               if (groundPos != null) {
                  for (double y = groundPos.m_123342_(); y < groundPos.m_123342_() + 10; y += 2.0) {
                     // The offset stays within plus or minus 0.5 and changes with f_19797_, so
                     // repeated casts shift the pattern.
                     double warpX = Math.sin(worldX * 0.1 + this.f_19797_ * 0.2) * 0.5;
                     double warpZ = Math.cos(worldZ * 0.1 + this.f_19797_ * 0.2) * 0.5;
                     serverLevel.m_8767_(ParticleTypes.f_123809_, worldX + warpX, y, worldZ + warpZ, 1, 0.05, 0.05, 0.05, 0.01);
                  }
               }
            }
         }
         List<LivingEntity> spaceAffectedEntities = this.m_9236_()
            .m_6443_(
               LivingEntity.class,
               this.m_20191_().m_82400_(25.0),
               entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity)
            );
         for (LivingEntity target : spaceAffectedEntities) {
            // About 30 percent of affected entities are moved within 5 blocks on X and Z, keeping
            // their own Y as the search start.
            if (this.f_19796_.m_188501_() < 0.3F) {
               double teleportX = target.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10.0;
               double teleportZ = target.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10.0;
               // A null position means no free spot was found and the entity stays where it is.
               BlockPos safePos = this.findSafeTeleportPosition(teleportX, target.m_20186_(), teleportZ);
               if (safePos != null) {
                  // The 0.5 offsets put the entity at the centre of the block column.
                  target.m_6021_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5);
               }
            }
            // Damage and effects apply whether or not the entity was moved.
            target.m_6469_(this.m_269291_().m_269425_(), 25.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 40, 1));
            Vec3 randomMotion = new Vec3(
               (this.f_19796_.m_188500_() - 0.5) * 2.0, (this.f_19796_.m_188500_() - 0.3) * 1.0, (this.f_19796_.m_188500_() - 0.5) * 2.0
            );
            target.m_20256_(randomMotion);
         }
      }
   }

   private void repairSpacetime() {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11736_, 12.0F, 0.3F);
         this.m_5496_(SoundEvents.f_11871_, 8.0F, 0.5F);
         for (int i = 0; i < 800; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // Distance is uniform in the radius, so particles cluster toward the centre.
            double distance = this.f_19796_.m_188500_() * 25.0;
            double x = this.m_20185_() + Math.cos(angle) * distance;
            double z = this.m_20189_() + Math.sin(angle) * distance;
            double y = this.m_20186_() + this.f_19796_.m_188500_() * 12.0;
            // Each particle starts with 5 percent of its offset toward a point 2 blocks above the
            // entity.
            double motionX = (this.m_20185_() - x) * 0.05;
            double motionZ = (this.m_20189_() - z) * 0.05;
            double motionY = (this.m_20186_() + 2.0 - y) * 0.05;
            serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, motionX, motionY, motionZ, 0.02);
            if (i % 50 == 0) {
               serverLevel.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
         }
         List<LivingEntity> allAffectedEntities = this.m_9236_()
            .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(30.0), entity -> entity != this && entity.m_6084_() && !(entity instanceof WardenPlusEntity));
         for (LivingEntity target : allAffectedEntities) {
            double distance = this.m_20270_(target);
            // Damage falls off with distance, but never below 30
            float damage = (float)(100.0 * (1.0 - distance / 30.0));
            target.m_6469_(this.m_269291_().m_269425_(), Math.max(30.0F, damage));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 3));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
            Vec3 toCenter = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(2.0);
            // The horizontal pull has length 2 toward this entity, while the vertical speed is
            // always 1.0 whatever the height difference.
            target.m_20334_(toCenter.f_82479_, 1.0, toCenter.f_82481_);
         }
         // Healing comes after the damage loop, so it is the same however many entities were hit.
         this.m_5634_(200.0F);
         this.spawnLifeAbsorptionParticles();
      }
   }

   private void performUltimateElementalStorm() {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         LivingEntity target = this.m_5448_();
         // The storm starts only when the cooldown is at or below zero; each start sets it to
         // 1200.
         if (this.ultimateElementalStormCooldown <= 0) {
            this.ultimateElementalStormCooldown = 1200;
            this.m_5496_(SoundEvents.f_11894_, 15.0F, 0.1F);
            this.m_5496_(SoundEvents.f_12090_, 12.0F, 0.2F);
            this.m_20331_(true);
            // The two flags set true here are set back to false only at the very end of the
            // annihilation field, so the entity keeps them if it dies or the chain stops at any
            // earlier alive check.
            this.m_20242_(true);
            this.m_20334_(0.0, 0.2, 0.0);
            Vec3 singularityPos = this.m_20182_().m_82520_(0.0, 2.0, 0.0);
            for (int i = 0; i < 200; i++) {
               // One formation task per delay from 0 to 199, all around the fixed point captured
               // here, 2 blocks above where the storm began.
               WardenMod.queueServerWork(i, () -> this.spawnSingularityFormation(singularityPos));
            }
            // The shot fires at delay 100 while formation particles keep coming until delay 199,
            // using the target captured when the storm began; if the entity is dead by then, no
            // shot and no later stages follow.
            WardenMod.queueServerWork(100, () -> {
               if (this.m_6084_()) {
                  // Aim at the target if still alive, otherwise 10 blocks ahead
                  Vec3 targetPos = target != null && target.m_6084_()
                     ? target.m_20182_().m_82520_(0.0, 1.0, 0.0)
                     : this.m_20182_().m_82549_(this.m_20154_().m_82490_(10.0)).m_82520_(0.0, 1.0, 0.0);
                  this.shootSingularity(singularityPos, targetPos);
               }
            });
         }
      }
   }

   private void spawnSingularityFormation(Vec3 center) {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         for (int i = 0; i < 5; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // Sources lie 15 to 25 blocks from the centre; a column with no ground found is
            // skipped.
            double distance = 15.0 + this.f_19796_.m_188500_() * 10.0;
            double sourceX = center.f_82479_ + Math.cos(angle) * distance;
            double sourceZ = center.f_82481_ + Math.sin(angle) * distance;
            BlockPos sourcePos = this.findGroundPosition(sourceX, sourceZ);
            if (sourcePos != null) {
               double sourceY = sourcePos.m_123342_() + 1 + this.f_19796_.m_188500_() * 3.0;
               ParticleOptions particleType = switch (this.f_19796_.m_188503_(8)) {
                  case 0 -> ParticleTypes.f_123744_;
                  case 1 -> ParticleTypes.f_123769_;
                  case 2 -> ParticleTypes.f_175830_;
                  case 3 -> ParticleTypes.f_175821_;
                  case 4 -> ParticleTypes.f_123797_;
                  case 5 -> ParticleTypes.f_123809_;
                  case 6 -> ParticleTypes.f_123745_;
                  case 7 -> ParticleTypes.f_123785_;
                  default -> ParticleTypes.f_123810_;
               };
               // Motion is 2 percent of the offset toward a point 1 block above the centre.
               double motionX = (center.f_82479_ - sourceX) * 0.02;
               double motionY = (center.f_82480_ + 1.0 - sourceY) * 0.02;
               double motionZ = (center.f_82481_ - sourceZ) * 0.02;
               serverLevel.m_8767_(particleType, sourceX, sourceY, sourceZ, 1, motionX, motionY, motionZ, 0.01);
            }
         }
         for (int i = 0; i < 10; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.5;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.5;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.5;
            serverLevel.m_8767_(
               ParticleTypes.f_123789_, center.f_82479_ + offsetX, center.f_82480_ + offsetY, center.f_82481_ + offsetZ, 2, 0.1, 0.1, 0.1, 0.05
            );
            if (i % 3 == 0) {
               serverLevel.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 1, offsetX * 2.0, offsetY * 2.0, offsetZ * 2.0, 0.02);
            }
         }
         // Rings are drawn only when f_19797_ is a multiple of 5: three rings of radius 0.8, 1.6
         // and 2.4 with 24 points each.
         if (this.f_19797_ % 5 == 0) {
            for (int ring = 1; ring <= 3; ring++) {
               double radius = ring * 0.8;
               for (int j = 0; j < 360; j += 15) {
                  double angle = Math.toRadians(j);
                  double x = center.f_82479_ + Math.cos(angle) * radius;
                  double z = center.f_82481_ + Math.sin(angle) * radius;
                  serverLevel.m_8767_(ParticleTypes.f_123787_, x, center.f_82480_, z, 1, 0.0, 0.0, 0.0, 0.0);
               }
            }
         }
      }
   }

   private void shootSingularity(Vec3 startPos, Vec3 targetPos) {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11896_, 10.0F, 0.5F);
         Vec3 direction = targetPos.m_82546_(startPos).m_82541_();
         double distance = startPos.m_82554_(targetPos);
         // Two steps per block of distance, truncated toward zero.
         int steps = (int)(distance * 2.0);
         for (int i = 0; i <= steps; i++) {
            int currentStep = i;
            WardenMod.queueServerWork(i, () -> {
               // For example, 10 blocks give 20 steps and 21 tasks at delays 0 to 20, moving half
               // a block per delay; the last task (currentStep == steps) sets off the blast at the
               // end point.
               double progress = (double)currentStep / steps;
               Vec3 currentPos = startPos.m_82549_(direction.m_82490_(distance * progress));
               serverLevel.m_8767_(ParticleTypes.f_123799_, currentPos.f_82479_, currentPos.f_82480_, currentPos.f_82481_, 5, 0.5, 0.5, 0.5, 0.1);
               for (int j = 0; j < 3; j++) {
                  double trailAngle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                  double trailDistance = this.f_19796_.m_188500_() * 1.5;
                  double trailX = currentPos.f_82479_ + Math.cos(trailAngle) * trailDistance;
                  double trailZ = currentPos.f_82481_ + Math.sin(trailAngle) * trailDistance;
                  double trailY = currentPos.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                  serverLevel.m_8767_(ParticleTypes.f_123789_, trailX, trailY, trailZ, 1, 0.1, 0.1, 0.1, 0.02);
               }
               if (currentStep == steps) {
                  this.createElementalBigBang(currentPos);
               }
            });
         }
      }
   }

   private void createElementalBigBang(Vec3 center) {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11913_, 15.0F, 0.1F);
         serverLevel.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
         // Only players in this 40 by 20 by 40 box get the effect.
         List<LivingEntity> entities = this.m_9236_()
            .m_6443_(
               LivingEntity.class,
               new AABB(center.f_82479_ - 20.0, center.f_82480_ - 10.0, center.f_82481_ - 20.0, center.f_82479_ + 20.0, center.f_82480_ + 10.0, center.f_82481_ + 20.0),
               candidate -> candidate != this && candidate.m_6084_() && candidate instanceof Player
            );
         for (LivingEntity entity : entities) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
         }
         // Expanding shockwave rings, weaker the further out they travel
         for (int wave = 1; wave <= 5; wave++) {
            int currentWave = wave;
            // Rings of radius 4 to 20 go out at delays 3 to 15.
            WardenMod.queueServerWork(wave * 3, () -> {
               double radius = currentWave * 4.0;
               for (int i = 0; i < 360; i += 5) {
                  double angle = Math.toRadians(i);
                  double x = center.f_82479_ + Math.cos(angle) * radius;
                  double z = center.f_82481_ + Math.sin(angle) * radius;
                  serverLevel.m_8767_(ParticleTypes.f_123759_, x, center.f_82480_, z, 2, 0.3, 0.3, 0.3, 0.05);
                  // Hits are checked every 15 degrees, giving 24 boxes of 2 by 4 by 2 per ring; an
                  // entity inside several overlapping boxes, or reached by several waves, is hit
                  // once for each.
                  if (i % 15 == 0) {
                     List<LivingEntity> entitiesInWave = this.m_9236_()
                        .m_6443_(
                           LivingEntity.class,
                           new AABB(x - 1.0, center.f_82480_ - 2.0, z - 1.0, x + 1.0, center.f_82480_ + 2.0, z + 1.0),
                           candidate -> candidate != this && candidate.m_6084_()
                        );
                     for (LivingEntity target : entitiesInWave) {
                        // Damage drops by 4 per wave: waves 1 to 5 deal 16, 12, 8, 4 and 0, so the
                        // outermost ring only knocks back.
                        float damage = 20.0F * (1.0F - currentWave / 5.0F);
                        target.m_6469_(this.m_269291_().m_269425_(), damage);
                        Vec3 knockback = target.m_20182_().m_82546_(center).m_82541_().m_82490_(2.0 + currentWave * 0.5);
                        target.m_20334_(knockback.f_82479_, 1.0, knockback.f_82481_);
                     }
                  }
               }
            });
         }
         // The field starts at delay 15, the same delay as the last ring.
         WardenMod.queueServerWork(15, () -> this.createAnnihilationField(center));
      }
   }

   private void createAnnihilationField(Vec3 center) {
      if (!this.m_9236_().f_46443_) {
         ServerLevel serverLevel = (ServerLevel) this.m_9236_();
         this.m_5496_(SoundEvents.f_11736_, 10.0F, 0.3F);
         int duration = 400;
         // The field is 16 by 10 by 16 around the blast point and stays fixed even if the entity
         // moves.
         AABB fieldBounds = new AABB(center.f_82479_ - 8.0, center.f_82480_ - 5.0, center.f_82481_ - 8.0, center.f_82479_ + 8.0, center.f_82480_ + 5.0, center.f_82481_ + 8.0);
         // 80 tasks at delays 0, 5 and so on up to 395; the collapse follows at 400.
         for (int i = 0; i < duration; i += 5) {
            WardenMod.queueServerWork(i, () -> {
               if (this.m_6084_()) {
                  for (int j = 0; j < 360; j += 10) {
                     double angle = Math.toRadians(j);
                     double x = center.f_82479_ + Math.cos(angle) * 8.0;
                     double z = center.f_82481_ + Math.sin(angle) * 8.0;
                     double y = center.f_82480_ + Math.sin(angle * 2.0 + this.f_19797_ * 0.1) * 3.0;
                     ParticleOptions particle;
                     switch (j % 7) {
                        case 0:
                           particle = ParticleTypes.f_123744_;
                           break;
                        case 1:
                           particle = ParticleTypes.f_123753_;
                           break;
                        case 2:
                           particle = ParticleTypes.f_175830_;
                           break;
                        case 3:
                           particle = ParticleTypes.f_123790_;
                           break;
                        case 4:
                           particle = ParticleTypes.f_175827_;
                           break;
                        case 5:
                           particle = ParticleTypes.f_123785_;
                           break;
                        case 6:
                           particle = ParticleTypes.f_123789_;
                           break;
                        default:
                           particle = ParticleTypes.f_123810_;
                     }

                     serverLevel.m_8767_(particle, x, y, z, 1, 0.1, 0.1, 0.1, 0.01);
                  }

                  // These tests read f_19797_ when each task runs, not the loop index i.
                  if (this.f_19797_ % 20 == 0) {
                     this.spawnRandomElementalBurst(center, fieldBounds);
                  }
                  List<LivingEntity> entitiesInField = this.m_9236_()
                     .m_6443_(LivingEntity.class, fieldBounds, entity -> entity != this && entity.m_6084_());
                  for (LivingEntity target : entitiesInField) {
                     if (this.f_19797_ % 20 == 0) {
                        target.m_6469_(this.m_269291_().m_269425_(), 10.0F);
                        switch (this.f_19796_.m_188503_(6)) {
                           case 0:
                              target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
                              break;
                           case 1:
                              target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                              break;
                           case 2:
                              target.m_20254_(3);
                              break;
                           case 3:
                              target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
                              break;
                           case 4:
                              target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 40, 0));
                              break;
                           case 5:
                              target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                        }
                     }

                     if (this.f_19797_ % 5 == 0) {
                        this.spawnElementalEntanglement(target);
                     }
                  }
               }
            });
         }
         // Final collapse of the field, then the entity leaves its storm state
         WardenMod.queueServerWork(duration, () -> {
            if (this.m_6084_()) {
               for (int i1 = 0; i1 < 100; i1++) {
                  double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                  double distance = this.f_19796_.m_188500_() * 8.0;
                  double x = center.f_82479_ + Math.cos(angle) * distance;
                  double z = center.f_82481_ + Math.sin(angle) * distance;
                  double y = center.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 10.0;
                  serverLevel.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
               }

               List<LivingEntity> entitiesInField = this.m_9236_()
                  .m_6443_(LivingEntity.class, fieldBounds, entity -> entity != this && entity.m_6084_());
               for (LivingEntity target : entitiesInField) {
                  target.m_6469_(this.m_269291_().m_269425_(), 50.0F);
                  Vec3 awayFromCenter = target.m_20182_().m_82546_(center).m_82541_().m_82490_(5.0);
                  target.m_20334_(awayFromCenter.f_82479_, 3.0, awayFromCenter.f_82481_);
               }
               this.m_5496_(SoundEvents.f_11891_, 10.0F, 0.5F);
               this.m_20331_(false);
               this.m_20242_(false);
            }
         });
      }
   }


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
