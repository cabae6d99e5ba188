/*
 * Same f dispatch over a default instance zzb, for a class holding an int and an Object; its y7_2
 * array also names y2_2 and x2_2.
 */
package com.google.android.gms.internal.consent_sdk;

public final class z2_2 extends v6_2 implements r7_2 {
  private static final z2_2 zzb;
  private int zzd = 0;
  private Object zze;

  static {
    // Built once here and passed to v6_2.n; f returns this same object for index 5.
    z2_2 defaultInstance = new z2_2();
    zzb = defaultInstance;
    v6_2.n(z2_2.class, defaultInstance);
  }

  @Override // com.google.android.gms.internal.consent_sdk.v6_2
  public final Object f(int methodId) {
    int methodIndex = methodId - 1;
    if (methodIndex == 0) {
      return (byte) 1;
    }
    if (methodIndex == 2) {
      return new y7_2(zzb, "", new Object[]{"", "", y2_2.class, x2_2.class});
    }
    if (methodIndex == 3) {
      return new z2_2();
    }
    if (methodIndex == 4) {
      return new q1_2(zzb);
    }
    if (methodIndex != 5) {
      throw null;
    }
    return zzb;
  }
}
