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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WardenPlusEntity extends Warden implements IInvulnerableTimeHolder {

   private int ultimateElementalStormCooldown = 0;
   private static WardenPlusListManager List;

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
}
