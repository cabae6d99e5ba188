// Compile-only stand-in for a Mobile Ads callback payload (no behaviour).
package com.google.android.gms.internal.ads;

public class ck0 {
}
