package net.mcreator.warden.entity.WardenPlus;

import java.util.List;
import net.mcreator.warden.WardenMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {
	
	private int vortexCooldown = 0;
	private BlockPos vortexCenter = null;



	private static WardenPlusListManager List;
	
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

}
