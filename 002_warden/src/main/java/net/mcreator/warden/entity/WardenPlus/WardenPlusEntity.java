package net.mcreator.warden.entity.WardenPlus;

import java.util.ArrayList;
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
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


    private static final Predicate<LivingEntity> LIVING_ENTITY_SELECTOR = (entity) -> {
        return entity.m_6336_() != MobType.f_21641_ && entity.m_5789_();
    };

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
}
