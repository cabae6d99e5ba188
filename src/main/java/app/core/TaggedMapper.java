/*
 * Implements many callback roles in one final class, where the int tag fixed at construction
 * selects the branch in the methods that switch on it. The central piece is apply with tag 12,
 * which rebuilds a Caption from a Bundle. It restores the text, re-attaches styled spans described
 * by nested bundles, and then copies each optional layout field only when its keys are present.
 * Other members format values, apply window insets as margins, report the target SDK, forward
 * decoder queries and notify an output track's listener of release, while the static helpers fill
 * a HashMap.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.ck0;

import ads.AdRequester;
import audio.OutputTrack;
import billing.ResultListener;
import codec.CodecLookup;
import codec.CodecSelector;
import common.ListenerGroup;
import common.Receiver;
import common.TimeSource;
import decoder.ReuseEvaluation;
import ui.FeedbackUtils;
import media.NamedValue;
import media.TrackFormat;
import platform.ContextValueExtractor;
import purchases.PurchaseManager;
import text.AnnotationSpan;
import text.Caption;
import text.MarkSpan;
import text.SpanKeys;
import text.SpeakerSpan;
import text.UprightSpan;
import versions.VersionTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TaggedMapper implements ListenerGroup.Action, VersionTools.Mapper, CodecSelector, Receiver, ContextValueExtractor, ResultListener, AdRequester.Callback, View.OnApplyWindowInsetsListener {
    /**
     * Set by the constructor: the EventStamp overloads fix tags 0, 3 and 4, and the remaining
     * constructors take the tag from the caller.
     */
    public final int tag;

    public TaggedMapper(int tag) {
        this.tag = tag;
    }

    public TaggedMapper(PlaybackListener.EventStamp eventStamp) {
        this.tag = 3;
    }

    public TaggedMapper(PlaybackListener.EventStamp eventStamp, Exception error, int tag) {
        this.tag = tag;
    }

    public TaggedMapper(PlaybackListener.EventStamp eventStamp, TrackFormat format, ReuseEvaluation evaluation) {
        this.tag = 4;
    }

    public TaggedMapper(final PlaybackListener.EventStamp eventStamp, boolean flag, int value) {
        this.tag = 0;
    }

    public TaggedMapper(final PlaybackListener.EventStamp eventStamp, final boolean flag, int tag, byte marker) {
        this.tag = tag;
    }

    public static void putColor(int red, int green, int blue, HashMap map, String key) {
        // Color.rgb packs the channels into one opaque color int, for example 255, 0, 0 into
        // 0xFFFF0000, which is boxed when stored.
        map.put(key, Color.rgb(red, green, blue));
    }

    public static void putPair(HashMap map, String firstKey, Integer firstValue, int secondValue, String secondKey) {
        // If both keys are equal, the second put overwrites the first value.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    private final void handlePurchases(final com.android.billingclient.api.a_2 result, final List list) {
    }

    @Override
    public final void invoke(Object listener) {
        int tag = this.tag;

        // The cast fails for anything that is not a PlaybackListener, and getClass in each branch
        // throws NullPointerException for a null listener.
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
            case 6:
                playbackListener.getClass();
                return;
            default:
                playbackListener.getClass();
                return;
        }
    }

    // Applies the insets as layout margins and consumes them.
    @Override
    public final WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        // Each edge takes the larger of the bar inset and the display-cutout inset, so a 24-pixel
        // status bar beside a 32-pixel cutout yields a top of 32.
        int top = Math.max(windowInsets.getInsets(WindowInsets.Type.systemBars()).top, windowInsets.getInsets(WindowInsets.Type.displayCutout()).top);
        int bottom = Math.max(windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom, windowInsets.getInsets(WindowInsets.Type.displayCutout()).bottom);
        // Margins change only on API 35 and later, and there the view's layout params must be
        // FrameLayout.LayoutParams or the cast throws ClassCastException; left and right both take
        // FeedbackUtils.sideInset.
        if (Build.VERSION.SDK_INT >= 35) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;
            layoutParams.leftMargin = FeedbackUtils.sideInset;
            layoutParams.rightMargin = FeedbackUtils.sideInset;
        }

        // The insets are consumed on every API level, including those below 35 where no margin was
        // set.
        return WindowInsets.CONSUMED;
    }

    @Override
    public final Object apply(Object obj) {
        int tag = this.tag;
        // Tag 12 expects a Bundle, 13 a NamedValue, 15 a Caption and any other tag a TimeSource;
        // an argument of the wrong type throws ClassCastException.
        switch (tag) {
            case 12:
                Bundle bundle = (Bundle) obj;
                String textKey = Caption.KEY_TEXT;
                Caption.Builder builder = new Caption.Builder();
                CharSequence charSequence = bundle.getCharSequence(Caption.KEY_TEXT);
                // Without a text entry the builder gets no text, and the span list is never read.
                if (charSequence != null) {
                    builder.setText(charSequence);
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(Caption.KEY_SPANS);
                    // When no span list exists, the plain text set above stays in place; otherwise
                    // it is replaced by the spannable once every span is attached.
                    if (parcelableArrayList != null) {
                        SpannableString spannable = SpannableString.valueOf(charSequence);
                        Iterator iterator = parcelableArrayList.iterator();
                        // Spans are attached in list order, each with its own start, end and
                        // flags, so overlapping spans are all kept.
                        while (iterator.hasNext()) {
                            Bundle spanBundle = (Bundle) iterator.next();
                            int start = spanBundle.getInt(SpanKeys.KEY_START);
                            int end = spanBundle.getInt(SpanKeys.KEY_END);
                            int flags = spanBundle.getInt(SpanKeys.KEY_FLAGS);
                            // A missing type reads as -1 and, like any other unmatched type, adds
                            // no span.
                            int type = spanBundle.getInt(SpanKeys.KEY_TYPE, -1);
                            Bundle params = spanBundle.getBundle(SpanKeys.KEY_PARAMS);
                            if (type == 1) {
                                // getClass makes a missing params bundle throw
                                // NullPointerException, and the same guard on text rejects a
                                // missing annotation string.
                                params.getClass();
                                String text = params.getString(AnnotationSpan.KEY_TEXT);
                                text.getClass();
                                spannable.setSpan(new AnnotationSpan(text, params.getInt(AnnotationSpan.KEY_POSITION)), start, end, flags);
                            } else if (type == 2) {
                                params.getClass();
                                // getInt yields 0 for any of the three keys that is absent.
                                spannable.setSpan(new MarkSpan(params.getInt(MarkSpan.KEY_SHAPE), params.getInt(MarkSpan.KEY_FILL), params.getInt(MarkSpan.KEY_POSITION)), start, end, flags);
                            } else if (type == 3) {
                                // The upright span takes no parameters, so params may be absent
                                // only for this type.
                                spannable.setSpan(new UprightSpan(), start, end, flags);
                            } else if (type == 4) {
                                params.getClass();
                                String name = params.getString(SpeakerSpan.KEY_NAME);
                                name.getClass();
                                spannable.setSpan(new SpeakerSpan(name), start, end, flags);
                            }
                        }


                        builder.setText(spannable);
                    }
                }
                // Both alignments are written only when present, so the builder's defaults survive
                // a bundle that omits them.
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT);
                if (alignment != null) {
                    builder.textAlignment = alignment;
                }

                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT);
                if (alignment2 != null) {
                    builder.multiRowAlignment = alignment2;
                }

                // A Bitmap object takes precedence over encoded bytes, and either source clears
                // the text so the caption carries only the image. decodeByteArray returns null for
                // bytes it cannot decode, which leaves both bitmap and text null.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Caption.KEY_BITMAP);
                if (bitmap != null) {
                    builder.bitmap = bitmap;
                    builder.text = null;
                } else {
                    byte[] byteArray = bundle.getByteArray(Caption.KEY_BITMAP_BYTES);
                    if (byteArray != null) {
                        builder.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        builder.text = null;
                    }
                }

                String lineKey = Caption.KEY_LINE;
                // Line and line type are copied only as a pair; a bundle carrying just one of the
                // two keys leaves both unchanged.
                if (bundle.containsKey(lineKey)) {
                    String lineTypeKey = Caption.KEY_LINE_TYPE;
                    if (bundle.containsKey(lineTypeKey)) {
                        float line = bundle.getFloat(lineKey);
                        int lineType = bundle.getInt(lineTypeKey);
                        builder.line = line;
                        builder.lineType = lineType;
                    }
                }

                String lineAnchorKey = Caption.KEY_LINE_ANCHOR;
                if (bundle.containsKey(lineAnchorKey)) {
                    // Single-value fields such as the line anchor need only their own key, unlike
                    // the paired fields.
                    builder.lineAnchor = bundle.getInt(lineAnchorKey);
                }

                String positionKey = Caption.KEY_POSITION;
                if (bundle.containsKey(positionKey)) {
                    builder.position = bundle.getFloat(positionKey);
                }

                String positionAnchorKey = Caption.KEY_POSITION_ANCHOR;
                if (bundle.containsKey(positionAnchorKey)) {
                    builder.positionAnchor = bundle.getInt(positionAnchorKey);
                }

                String textSizeKey = Caption.KEY_TEXT_SIZE;
                if (bundle.containsKey(textSizeKey)) {
                    String textSizeTypeKey = Caption.KEY_TEXT_SIZE_TYPE;
                    // As with line, the text size and its type are copied only when both keys
                    // exist.
                    if (bundle.containsKey(textSizeTypeKey)) {
                        float textSize = bundle.getFloat(textSizeKey);
                        int textSizeType = bundle.getInt(textSizeTypeKey);
                        builder.textSize = textSize;
                        builder.textSizeType = textSizeType;
                    }
                }

                String sizeKey = Caption.KEY_SIZE;
                if (bundle.containsKey(sizeKey)) {
                    builder.size = bundle.getFloat(sizeKey);
                }

                String bitmapHeightKey = Caption.KEY_BITMAP_HEIGHT;
                if (bundle.containsKey(bitmapHeightKey)) {
                    builder.bitmapHeight = bundle.getFloat(bitmapHeightKey);
                }

                String windowColorKey = Caption.KEY_WINDOW_COLOR;
                if (bundle.containsKey(windowColorKey)) {
                    builder.windowColor = bundle.getInt(windowColorKey);
                    // This true is provisional, because the check below clears it unless the
                    // bundle also carries the window-color-set flag as true.
                    builder.windowColorSet = true;
                }

                // Runs after the color is read, so a color without the set flag ends with
                // windowColorSet false while the color value itself is kept.
                if (!bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false;
                }

                String verticalTypeKey = Caption.KEY_VERTICAL_TYPE;
                if (bundle.containsKey(verticalTypeKey)) {
                    builder.verticalType = bundle.getInt(verticalTypeKey);
                }

                String shearDegreesKey = Caption.KEY_SHEAR_DEGREES;
                if (bundle.containsKey(shearDegreesKey)) {
                    builder.shearDegrees = bundle.getFloat(shearDegreesKey);
                }

                String zIndexKey = Caption.KEY_Z_INDEX;
                if (bundle.containsKey(zIndexKey)) {
                    builder.zIndex = bundle.getInt(zIndexKey);
                }

                // build runs even when no key matched, returning a caption that holds only the
                // builder's defaults.
                return builder.build();
            case 13:
                NamedValue namedValue = (NamedValue) obj;
                // For example, a name "rate" with value 2 becomes "rate: 2".
                return namedValue.name + ": " + namedValue.value;
            case 15:
                // The int zIndex is boxed to an Integer for the Object return.
                return ((Caption) obj).zIndex;
            default:
                // Each call creates a new EventCollector around the given TimeSource.
                return new EventCollector((TimeSource) obj);
        }

    }

    @Override
    public final List queryFiles(String mimeType, boolean secure, boolean tunneling) throws CodecLookup.LookupException {
        // Arguments pass through unchanged, and a LookupException from the lookup propagates to
        // the caller.
        return CodecLookup.findDecoders(mimeType, secure, tunneling);
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK level as decimal text, for example "34", or an empty string when
        // no ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Expects an OutputTrack.Holder and calls onReleased on its listener.
     */
    @Override
    public final void accept(Object obj) {
        ((OutputTrack.Holder) obj).listener.onReleased();
    }

    @Override
    public final void onBillingEvent(com.android.billingclient.api.a_2 result, List list) {
        int tag = this.tag;

        switch (tag) {
            case 17:
                break;
            default: {
                int state = PurchaseManager.state;
                break;
            }
        }
    }

    @Override
    public final void onConfigChanged(ck0 event) {

    }
}
