/*
 * Packs several callback roles into one final class whose int tag, set at construction, picks a
 * branch in the methods that switch on it. The EventStamp overloads fix tags 0, 2, 3, 4 and 5 by
 * their parameter list, and one overload takes the tag from the caller. create builds a
 * ContextInfo from the store's Context without reading the tag, while get returns a class, throws,
 * or builds a fresh object depending on the tag. The static helpers are stateless offset-sum,
 * arithmetic, string and parcel utilities.
 */
package app.core;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.internal.ads.vz1;
import com.google.android.gms.internal.consent_sdk.g6_2;
import com.google.android.gms.internal.measurement.n5_2;
import com.google.android.gms.internal.play_billing.l2_2;

import codec.CodecAdapter;
import common.ListenerGroup;
import common.Logger;
import components.ComponentCreator;
import components.ComponentStore;
import decoder.ReuseEvaluation;
import info.ContextInfo;
import info.InfoSource;
import media.PlaybackSettings;
import media.TrackFormat;
import platform.ValueSupplier;
import remote.RemoteService;
import session.SessionHost;

public final class TaggedHandler implements ListenerGroup.Action, SessionHost.Provider, CodecAdapter.Factory, ValueSupplier, ComponentCreator {
    public final int tag;

    public TaggedHandler(int tag) {
        this.tag = tag;
    }

    public TaggedHandler(PlaybackListener.EventStamp eventStamp, TrackFormat format, ReuseEvaluation evaluation) {
        this.tag = 3;
    }

    public TaggedHandler(int count, long duration, PlaybackListener.EventStamp eventStamp) {
        this.tag = 2;
    }

    public TaggedHandler(PlaybackListener.EventStamp eventStamp, int value, long first, long second) {
        this.tag = 4;
    }

    public TaggedHandler(PlaybackListener.EventStamp eventStamp, int value, int tag) {
        this.tag = tag;
    }

    public TaggedHandler(PlaybackListener.EventStamp eventStamp, PlaybackSettings settings) {
        this.tag = 0;
    }

    public TaggedHandler(PlaybackListener.EventStamp eventStamp, boolean flag) {
        this.tag = 5;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void invoke(Object listener) {
        int tag = this.tag;
        // The cast fails before the switch for anything that is not a PlaybackListener, and
        // getClass in each branch throws NullPointerException for a null listener.
        PlaybackListener playbackListener = (PlaybackListener) listener;
        switch (tag) {
            case 0:
                playbackListener.getClass();
                return;
            case 1:
                playbackListener.getClass();
                return;
            case 2:
                playbackListener.getClass();
                return;
            case 3:
                playbackListener.getClass();
                return;
            case 4:
                playbackListener.getClass();
                return;
            case 5:
                playbackListener.getClass();
                return;
            default:
                playbackListener.getClass();
                return;
        }
    }

    @Override
    public final Object create(ComponentStore container) {
        // The store must hold a Context, and the ContextInfo is built from it whatever the tag.
        Context context = (Context) container.get(Context.class);
        container.setOf(InfoSource.class);
        return new ContextInfo(context);
    }

    @Override
    public final Object get() {
        // Tag 18 returns the Class object itself, not an instance, and wraps any lookup failure
        // such as ClassNotFoundException in IllegalStateException. Tag 26 always throws, and every
        // other tag returns a new object on each call.
        switch (this.tag) {
            case 18:
                try {
                    return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 26:
                throw new IllegalStateException();
            default:
                return new androidx.media3.exoplayer.c_2();
        }
    }

    public static int codeToValue(int code) {
        // For example, 3 returns 1000; inputs outside 1 to 3 reach throw null and raise
        // NullPointerException.
        switch (code) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 1000;
            default:
                throw null;
        }
    }

    public static int sumWithAdsCode(int code, int offset1, int offset2) {
        // Adds both offsets to the value returned for code, and int overflow wraps without error;
        // the three similar helpers below follow the same pattern.
        return vz1.x(code) + offset1 + offset2;
    }

    public static int sumWithOffsets(int value, int offset1, int offset2, int offset3) {
        return n5_2.w(value) + offset1 + offset2 + offset3;
    }

    public static RemoteService readFromParcel(Parcel parcel) {
        RemoteService asInterface = RemoteService.Stub.asInterface(parcel.readStrongBinder());
        // Recycling hands the parcel back to the platform pool, so the caller must not read or
        // recycle it again after this call.
        parcel.recycle();
        return asInterface;
    }

    public static String wrapInt(int value, String prefix, String suffix) {
        // For example, wrapInt(5, "[", "]") returns "[5]"; a null prefix makes the StringBuilder
        // constructor throw NullPointerException.
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        // Appends into the caller's builder, so its earlier contents stay in front and the builder
        // keeps both new strings after the call.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder concatFive(String first, String second, String third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    public static void sendConcatenated(String prefix, String suffix, String tag) {
        // The log tag is the last parameter here but is passed first to Logger.log.
        String message = new StringBuilder(prefix).append(suffix).toString();
        Logger.log(tag, message);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static int sumWithConsentCode(int code, int offset1, int offset2) {
        return g6_2.c(code) + offset1 + offset2;
    }

    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        // Multiplies before dividing, so (7, 3, 2, 1) gives 21 / 2 = 10 and then 11, with
        // truncation toward zero. A zero divisor throws ArithmeticException, and the product can
        // overflow int before the division.
        return (value * scale / divisor) + offset;
    }

    public static int sumWithBillingCode(int code, int offset1, int offset2) {
        return l2_2.f(code) + offset1 + offset2;
    }
}
