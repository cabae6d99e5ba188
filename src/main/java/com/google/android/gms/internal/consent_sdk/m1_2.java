/*
 * A final subclass of s6_2 whose constructor only passes the given default instance to the
 * superclass.
 */
package com.google.android.gms.internal.consent_sdk;

public final class m1_2 extends s6_2 implements r7_2 {
    public m1_2(v6_2 defaultInstance) {
        super(defaultInstance);
    }
}
