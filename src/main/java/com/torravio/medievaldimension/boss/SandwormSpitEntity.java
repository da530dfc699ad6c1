package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/**
 * Sandworm spit: hurts and afflicts a living target it hits, then breaks
 * into a lingering cloud of the same effect. Particles trail it in flight.
 */
public class SandwormSpitEntity
    extends class_3857 {
  public SandwormSpitEntity(class_1299<? extends
      SandwormSpitEntity> type, class_1937 world) {
    super(type, world);
  }

  public SandwormSpitEntity(class_1937 world,
                            class_1309 owner) {
    super(MedievalEntities
        .SANDWORM_SPIT, owner, world);
  }

  @Override
  protected class_1792 method_16942() {
    return class_1802.field_8777;
  }

  @Override
  public void method_5773() {
    super.method_5773();
    // Only the client world draws the trail.
    if (method_37908().field_9236) {
      method_37908().method_8406(class_2398
              .field_11246, method_23317(), method_23318(), method_23321(), 0, 0, 0);
    }
  }

  @Override
  protected void method_7454(class_3966 hit) {
    super.method_7454(hit);
    // The owner is never hit by its own spit. A direct hit gives field_5899 for 120 ticks at
    // amplifier 1, stronger than the cloud's 80 ticks at amplifier 0.
    if (hit.method_17782() instanceof class_1309 target
        && target != method_24921()) {
      // The damage is credited to the owner only when the owner is living; otherwise no owner is
      // attached.
      target.method_5643(method_48923().method_48800(this,
          method_24921() instanceof class_1309 owner
              ? owner : null), 4);
      target.method_37222(new class_1293(class_1294
          .field_5899, 120, 1), method_24921());
    }
  }

  @Override
  protected void method_7488(class_239 hit) {
    super.method_7488(hit);
    // The cloud is spawned only on the server, and the spit is removed once its cloud is out.
    if (method_37908().field_9236) return;
    class_1295 cloud = new
        class_1295(method_37908(),
        method_23317(), method_23318(), method_23321());
    if (method_24921() instanceof class_1309 owner) {
      cloud.method_5607(owner);
    }
    cloud.method_5603(2.5f);
    cloud.method_5596(-0.02f);
    cloud.method_5604(80);
    cloud.method_5595(5);
    cloud.method_5610(new class_1293(
        class_1294.field_5899, 80, 0));
    method_37908().method_8649(cloud);
    method_31472();
  }
}
