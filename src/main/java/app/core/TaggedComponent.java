/*
 * Bundles several callback roles into one final class whose int tag, fixed at construction, picks
 * the branch where a method switches on it. The constructors either take the tag directly or fix
 * it by their parameter list, so the PlaybackListener.EventStamp overloads map to tags 0, 1, 2, 4,
 * 5 and 6. The instance methods cover frame-id matching, reflective loading of an extractor
 * constructor, listener dispatch, value mapping, component creation and device-type detection. The
 * static helpers are standalone flag, arithmetic and string utilities that share no state with
 * instances.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.measurement.n5_2;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import audio.TrackConfig;
import audio.TrackState;
import common.ListenerGroup;
import components.ComponentCreator;
import components.ComponentStore;
import extractor.ExtractorCatalog;
import extractor.FileExtractor;
import metadata.FrameDecoder;
import platform.ContextValueExtractor;
import subtitle.TimedCaptions;
import versions.AgentPublisher;
import versions.VersionEntry;
import versions.VersionRegistry;
import versions.VersionTools;

import java.lang.reflect.Constructor;
import java.util.Set;

public final class TaggedComponent implements ListenerGroup.Action, FrameDecoder.FramePredicate, VersionTools.Mapper, ContextValueExtractor, ExtractorCatalog.Loader.ConstructorSource, ComponentCreator {
    /**
     * Chosen once by the constructor and read by every switch below; a value that no case names
     * falls through to that switch's default branch.
     */
    public final int tag;

    public TaggedComponent(int tag) {
        this.tag = tag;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp) {
        this.tag = 2;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp, TrackConfig config, TrackState state) {
        this.tag = 6;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp, int first, int second, boolean loop) {
        this.tag = 1;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp, int value) {
        this.tag = 5;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp, long value) {
        this.tag = 4;
    }

    /**
     * Unlike the other EventStamp overloads, this one lets the caller supply the tag.
     */
    public TaggedComponent(PlaybackListener.EventStamp eventStamp, Object value, int tag) {
        this.tag = tag;
    }

    public TaggedComponent(PlaybackListener.EventStamp eventStamp, boolean loop) {
        this.tag = 0;
    }

    // Accepts the frame ids COMM and MLLT; with version 2 the fourth character is not checked.
    @Override
    public final boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        // Tag 8 rejects every frame, and every other tag runs the id check. With any version other
        // than 2 all four ids must match exactly, while with version 2 a C, O, M prefix passes
        // whatever the fourth value is.
        switch (this.tag) {
            case 8:
                return false;
            default:
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2);
        }
    }

    @Override
    public final Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // The class is looked up by name at call time, so ClassNotFoundException reaches the
        // caller when it is absent. asSubclass throws ClassCastException if the class is not a
        // FileExtractor, and a null parameter array asks for the public no-argument constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(FileExtractor.class).getConstructor(((Class[]) null));
    }

    @Override
    public final void invoke(Object listener) {
        // The cast runs before the switch, so an object that is not a PlaybackListener fails with
        // ClassCastException whatever the tag. Each branch then calls getClass, which throws
        // NullPointerException for a null listener.
        PlaybackListener playbackListener = (PlaybackListener) listener;
        switch (this.tag) {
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
            case 6:
                playbackListener.getClass();
                return;
            default:
                playbackListener.getClass();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Tag 13 expects a FileExtractor and yields the simple class name of its underlying
        // object. Tag 16 returns the captions of a TimedCaptions unchanged, and every other tag
        // reads its start time; an argument of the wrong type throws ClassCastException.
        switch (this.tag) {
            case 13:
                return ((FileExtractor) obj).getUnderlying().getClass().getSimpleName();
            case 16:
                return ((TimedCaptions) obj).captions;
            default:
                long startTimeUs = ((TimedCaptions) obj).startTimeUs;
                // An unset time is reported as zero.
                return startTimeUs == -9223372036854775807L ? 0L : startTimeUs;
        }
    }

    public static int combineFlags(int first, int second, int third, int fourth) {
        // The 0x80 bit is always set regardless of the inputs; for example combineFlags(1, 2, 4,
        // 8) gives 0x8F, which is 143.
        return first | second | third | 0x80 | fourth;
    }

    public static boolean isNativeOrVideo(int type, boolean version) {
        // Only the low three bits count: 12 masks to 4 and returns true, while 11 masks to 3 and
        // returns true only when version is true.
        int t = type & 7;
        return t == 4 || (version && t == 3);
    }

    public static int sumWithCodecCode(int codec, int offset1, int offset2) {
        // Plain int addition, so a sum past the int range wraps around without error.
        return n5_2.w(codec) + offset1 + offset2;
    }

    /**
     * String concatenation turns any null argument into the text "null" instead of throwing.
     */
    public static String concatThreePlain(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        // new StringBuilder(first) throws NullPointerException when first is null, while append
        // writes "null" for the other three arguments.
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    @Override
    public final Object create(ComponentStore container) {
        // Tag 20 hands the store to the static helper on the registrar class; every other tag
        // builds an AgentPublisher from the store's VersionEntry set.
        switch (this.tag) {
            case 20:
                return FirebaseInstallationsRegistrar.a(container);

            default:
                Set entries = container.setOf(VersionEntry.class);
                // The registry is a lazily created shared instance. The unlocked read skips
                // locking once it exists, and the second read inside the lock keeps two racing
                // threads from each creating one.
                VersionRegistry registry = VersionRegistry.instance;
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry();
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new AgentPublisher(entries, registry);
        }
    }

    public static String creativeTypeConstant(int type) {
        // Maps 1, 2 and 3 to constants; any other input returns the string "null", not a null
        // reference.
        if (type != 1) {
            if (type != 2) {
                return type != 3 ? "null" : "VIDEO";
            }
            return "NATIVE_DISPLAY";
        }
        return "HTML_DISPLAY";
    }

    public static String creativeTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    // throw null raises NullPointerException, so inputs outside 1 to 3 fail here
                    // instead of returning a value as creativeTypeConstant does.
                    throw null;
                }
                return "video";
            }
            return "nativeDisplay";
        }
        return "htmlDisplay";
    }

    @Override
    public final String extract(final Context context) {
        // Features are tested in a fixed order and the first match wins, so a device declaring
        // both television and watch reports "tv". The embedded feature is only queried on API 26
        // or later, and when nothing matches the result is an empty string.
        int i = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        } else {
            return i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
        }
    }
}
