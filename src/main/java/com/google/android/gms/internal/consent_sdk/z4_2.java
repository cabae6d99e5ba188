/*
 * Dispatches f like its siblings for a class of three ints and two booleans; index 4 yields a g1_2
 * over zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class z4_2 extends v6_2 implements r7_2 {
  private static final z4_2 zzb;
  private int zzd;
  private int zze;
  private int zzf;
  private boolean zzg;
  private boolean zzh;

  static {
    z4_2 defaultInstance = new z4_2();
    zzb = defaultInstance;
    v6_2.n(z4_2.class, defaultInstance);
  }

  @Override // com.google.android.gms.internal.consent_sdk.v6_2
  public final Object f(int methodId) {
    int methodIndex = methodId - 1;
    if (methodIndex == 0) {
      return (byte) 1;
    }
    if (methodIndex == 2) {
      // The y7_2 array mixes strings with the values d_2.f and j1_2.y, passed as objects at array
      // positions 2 and 4.
      return new y7_2(zzb, "", new Object[]{"", "", d_2.f, "", j1_2.y, "", ""});
    }
    if (methodIndex == 3) {
      return new z4_2();
    }
    if (methodIndex == 4) {
      return new g1_2(zzb);
    }
    if (methodIndex != 5) {
      throw null;
    }
    return zzb;
  }
}
