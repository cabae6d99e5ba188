/*
 * Walks a d6_2 or a measurement j5_2 by index, calling g on each position from 0 up to the bound
 * i() gave at construction; both modes behave the same and removal is refused.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class z5_2 implements Iterator {
  // 0 iterates a d6_2, 1 iterates a measurement j5_2
  public final int t;
  public final Object w;
  public int u;
  public final int v;

  public z5_2(d6_2 collection) {
    this.t = 0;
    this.u = 0;
    this.w = collection;
    // The end bound is read once here, so later changes to the collection's i() are not seen by
    // this iterator.
    this.v = collection.i();
  }

  public z5_2(com.google.android.gms.internal.measurement.j5_2 collection) {
    this.t = 1;
    this.u = 0;
    this.w = collection;
    this.v = collection.i();
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    switch (this.t) {
      case 0:
        return this.u < this.v;
      default:
        return this.u < this.v;
    }
  }

  @Override // java.util.Iterator
  public final Object next() {
    switch (this.t) {
      case 0: {
        int current = this.u;
        if (current >= this.v) {
          throw new NoSuchElementException();
        }
        // The cursor advances before g is called; if i() was 3, next returns g(0), g(1), g(2) and
        // then throws.
        this.u = current + 1;
        return ((d6_2) this.w).g(current);
      }
      default: {
        int current = this.u;
        if (current >= this.v) {
          throw new NoSuchElementException();
        }
        this.u = current + 1;
        return ((com.google.android.gms.internal.measurement.j5_2) this.w).g(current);
      }
    }
  }

  @Override // java.util.Iterator
  public final void remove() {
    switch (this.t) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        throw new UnsupportedOperationException();
    }
  }
}
