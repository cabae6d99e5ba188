/*
 * Wraps a backing array and a count of its leading slots in use, with x as a shared empty
 * instance.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.Objects;

public final class z0_2 extends w0_2 {
  public static final z0_2 x;
  public final transient Object[] v;
  public final transient int w;

  static {
    x = new z0_2(0, new Object[0]);
  }

  /**
   * The array is kept, not copied, and count is not checked against its length; slots beyond count
   * are ignored.
   */
  public z0_2(int count, Object[] elements) {
    this.v = elements;
    this.w = count;
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final void f(Object[] target) {
    // Copies the first w elements into target from index 0.
    Object[] source = this.v;
    System.arraycopy(source, 0, target, 0, this.w);
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final Object get(int index) {
    q0_2.a(index, this.w);
    Object element = this.v[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final Object[] k() {
    // Returns the backing array itself, so writes by callers show through.
    return this.v;
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final int g() {
    return this.w;
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final int size() {
    return this.w;
  }

  @Override // com.google.android.gms.internal.consent_sdk.w0_2
  public final int i() {
    return 0;
  }
}
