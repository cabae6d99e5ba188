/*
 * Holds a Handler bound to the main looper and one shared l0_2 instance.
 */
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class m0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
    public static final l0_2 b = new l0_2();
}
