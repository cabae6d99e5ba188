/*
 * Reads and writes primitive values at raw offsets inside objects, using the Unsafe instance held
 * by the superclass. Doubles and floats are stored as their raw bit patterns in long and int
 * slots. Booleans and bytes go through one of two o8_2 byte accessors, and the o8_2.g flag picks
 * which one.
 */
package com.google.android.gms.internal.consent_sdk;

import sun.misc.Unsafe;

public final class m8_2 extends n8_2 {
    @Override
    public final double a(long address, Object o) {
        // Reads the 64 raw bits at the offset and reinterprets them as a double, so a value
        // written by e reads back bit for bit.
        return Double.longBitsToDouble(a.getLong(o, address));
    }

    @Override
    public final float b(long address, Object o) {
        return Float.intBitsToFloat(a.getInt(o, address));
    }

    @Override
    public final void c(Object o, long offset, boolean value) {
        // A boolean is stored as one byte, 1 for true and 0 for false; o8_2.g selects which of the
        // two o8_2 writers is used.
        if (o8_2.g) {
            o8_2.c(o, offset, value ? (byte) 1 : (byte) 0);
        } else {
            o8_2.d(o, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final void d(Object o, long offset, byte value) {
        if (o8_2.g) {
            o8_2.c(o, offset, value);
        } else {
            o8_2.d(o, offset, value);
        }
    }

    @Override
    public final void e(Object o, long offset, double value) {
        a.putLong(o, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void f(Object o, long offset, float value) {
        a.putInt(o, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean g(long offset, Object o) {
        // Reads the boolean back with the reader that o8_2.g pairs with the writer chosen in c.
        return o8_2.g ? o8_2.n(offset, o) : o8_2.o(offset, o);
    }

    public m8_2(Unsafe unsafe) {
        super(unsafe);
    }
}
