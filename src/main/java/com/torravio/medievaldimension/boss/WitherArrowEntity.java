package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * The wither's arrow: trails particles in flight and applies Wither II to a
 * living target it hits. Bursts in a small explosion on any impact.
 */
public class WitherArrowEntity extends class_1665 {
  /** How long the Wither II lingers on whoever the arrow catches. */
  public static final int WITHER_TICKS = 8 * 20;

  public WitherArrowEntity(class_1299<? extends
      WitherArrowEntity> type, class_1937 world) {
    super(type, world);
  }

  public WitherArrowEntity(class_1937 world,
                           class_1309 owner) {
    super(MedievalEntities
        .WITHER_ARROW, owner, world,
        new class_1799(class_1802.field_8107), null);
    this.field_7572 = class_1665
        .class_1666.field_7592;
  }

  @Override
  protected class_1799 method_57314() {
    return new class_1799(
        class_1802.field_8107);
  }

  @Override
  public void method_5773() {
    super.method_5773();
    // trail particles while in flight
    if (method_37908().field_9236 && !field_7588) {
      method_37908().method_8406(class_2398
              .field_11251, method_23317(), method_23318(), method_23321(), 0, 0, 0);
      method_37908().method_8406(class_2398
              .field_23114, method_23317(), method_23318(), method_23321(), 0, 0.01, 0);
    }
  }

  /**
   * The explosion happens only on the server, at power 1.0. Removing the arrow afterwards stops it
   * from hitting or bursting a second time.
   */
  private void burst() {
    if (method_37908().field_9236) return;
    method_37908().method_8537(this, method_23317(), method_23318(), method_23321(), 1.0f, false,
        class_1937.class_7867.field_40888);
    method_31472();
  }

  @Override
  protected void method_7454(class_3966 hit) {
    class_1297 target = hit.method_17782();
    super.method_7454(hit);
    // The shooter is never afflicted. Amplifier 1 makes the effect level II.
    if (!method_37908().field_9236 && target instanceof
        class_1309 living && target != method_24921()) {
      living.method_37222(new class_1293(class_1294
          .field_5920, WITHER_TICKS, 1), method_37225());
    }
    // The arrow bursts on every entity hit, even when the target is its owner or isn't living.
    burst();
  }

  @Override
  protected void method_24920(class_3965 hit) {
    // Block hits burst too, after the base handling.
    super.method_24920(hit);
    burst();
  }
}
