// Compile-only stand-in for media3's Cue and its Builder (no behaviour).
package text;

import android.graphics.Bitmap;
import android.text.Layout;

public class Caption {
	public static final String KEY_TEXT = "text";
	public static final String KEY_SPANS = "spans";
	public static final String KEY_TEXT_ALIGNMENT = "textAlignment";
	public static final String KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
	public static final String KEY_BITMAP = "bitmap";
	public static final String KEY_BITMAP_BYTES = "bitmapBytes";
	public static final String KEY_LINE = "line";
	public static final String KEY_LINE_TYPE = "lineType";
	public static final String KEY_LINE_ANCHOR = "lineAnchor";
	public static final String KEY_POSITION = "position";
	public static final String KEY_POSITION_ANCHOR = "positionAnchor";
	public static final String KEY_TEXT_SIZE = "textSize";
	public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
	public static final String KEY_SIZE = "size";
	public static final String KEY_BITMAP_HEIGHT = "bitmapHeight";
	public static final String KEY_WINDOW_COLOR = "windowColor";
	public static final String KEY_WINDOW_COLOR_SET = "windowColorSet";
	public static final String KEY_VERTICAL_TYPE = "verticalType";
	public static final String KEY_SHEAR_DEGREES = "shearDegrees";
	public static final String KEY_Z_INDEX = "zIndex";

	public int zIndex;

	public static class Builder {
		public CharSequence text;
		public Bitmap bitmap;
		public Layout.Alignment textAlignment, multiRowAlignment;
		public float line, position, textSize, size, bitmapHeight, shearDegrees;
		public int lineType, lineAnchor, positionAnchor, textSizeType, windowColor, verticalType, zIndex;
		public boolean windowColorSet;

		/**
		 * Ignores its argument and returns nothing, unlike media3's Cue.Builder.setText, which
		 * stores the text and returns the builder.
		 */
		public void setText(CharSequence text) {
		}

		/**
		 * Always throws, unlike media3, whose build returns a Cue.
		 */
		public Caption build() {
			throw new UnsupportedOperationException();
		}
	}
}
