package app.util;

import android.os.StrictMode;

/** Utility methods for configuring VM policies. */
public final class VmPolicies {

  public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(
      StrictMode.VmPolicy.Builder builder) {
    // permitUnsafeIntentLaunch exists only from API 31, so callers must check the SDK level first.
    return builder.permitUnsafeIntentLaunch();
  }
}
