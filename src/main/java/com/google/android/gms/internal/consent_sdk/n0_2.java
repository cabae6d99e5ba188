/*
 * Declares an interface that supplies an Executor and a boolean method taking a name and a
 * JSONObject.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface n0_2 {
    Executor a();

    boolean b(String name, JSONObject json);
}
