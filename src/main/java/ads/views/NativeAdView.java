/*
 * A final FrameLayout subclass built from a Context, with setters for media content and image
 * scale type.
 */
package ads.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.MediaContent;

@Deprecated
public final class NativeAdView extends FrameLayout {

	public void setMediaContent(MediaContent mediaContent) {
	}

	public void setImageScaleType(ImageView.ScaleType scaleType) {
	}

	public NativeAdView(Context context) {
		super(context);
	}
}
