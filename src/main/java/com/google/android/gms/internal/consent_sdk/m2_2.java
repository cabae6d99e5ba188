/*
 * Defines a message type whose single default instance is built and registered with v6_2 when the
 * class loads. Its f method answers by id with a byte 1, a y7_2 built from the default instance
 * and a field list, a new instance, a q1_2 wrapping the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class m2_2 extends v6_2 implements r7_2 {
    private static final m2_2 zzb;

    private int zzd;
    private int zze;
    private l2_2 zzf;

    static {
        m2_2 defaultInstance = new m2_2();
        zzb = defaultInstance;
        v6_2.n(m2_2.class, defaultInstance);
    }

    // Dispatches on the message method id; id 2 is unused and fails.
    @Override
    public final Object f(int i) {
        // Ids start at 1, so id 1 maps to case 0 and id 6 to case 5; any id outside 1 to 6 reaches
        // default and throws a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new y7_2(zzb, "", new Object[]{"", "", k2_2.a, ""});
            case 3:
                return new m2_2();
            case 4:
                return new q1_2(zzb);
            case 5:
                return zzb;
        }
    }
}
