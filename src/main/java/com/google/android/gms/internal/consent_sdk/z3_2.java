/*
 * Dispatches f on methodId minus one for a class holding a y3_2, an int and a v3_2, returning an
 * i1_2 for index 4.
 */
package com.google.android.gms.internal.consent_sdk;

public final class z3_2 extends v6_2 implements r7_2 {
  private static final z3_2 zzb;
  private y3_2 zze;
  private int zzd;
  private v3_2 zzf;

  static {
    z3_2 defaultInstance = new z3_2();
    zzb = defaultInstance;
    v6_2.n(z3_2.class, defaultInstance);
  }

  @Override // com.google.android.gms.internal.consent_sdk.v6_2
  public final Object f(int methodId) {
    int methodIndex = methodId - 1;
    if (methodIndex == 0) {
      return (byte) 1;
    }
    if (methodIndex == 2) {
      return new y7_2(zzb, "", new Object[]{"", "", ""});
    }
    // For example methodId 4 gives index 3 and a new empty z3_2, not the shared zzb.
    if (methodIndex == 3) {
      return new z3_2();
    }
    if (methodIndex == 4) {
      return new i1_2(zzb);
    }
    if (methodIndex != 5) {
      throw null;
    }
    return zzb;
  }
}
