/*
 * Holds one shared k7_2, built when the class loads from the r8_2 STRING and INT64 values.
 */
package com.google.android.gms.internal.consent_sdk;

public final class m4_2 {
    public static final k7_2 a;

    static {
        r8_2 keyType = r8_2.STRING;
        a = new k7_2(keyType, r8_2.INT64);
    }
}
