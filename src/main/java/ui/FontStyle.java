package ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The three text faces of the program, taken from the system fonts.
 */
public enum FontStyle {
	ROBOTO_LIGHT("sans-serif-light", Typeface.NORMAL),
	ROBOTO_REGULAR("sans-serif", Typeface.NORMAL),
	ROBOTO_BOLD("sans-serif", Typeface.BOLD);

	private final String family;
	private final int style;

	FontStyle(String family, int style) {
		this.family = family;
		this.style = style;
	}

	public Typeface getTypeface(Context context) {
		return Typeface.create(family, style);
	}
}
