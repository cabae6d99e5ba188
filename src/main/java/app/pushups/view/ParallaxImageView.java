/*
 * ImageView subclass that holds a fixed start and end position, plus the last cell top used to set
 * its vertical scroll. ParallaxScrollListener reads and writes these.
 */
package app.pushups.view;

import android.widget.ImageView;

import com.belritor.pushups.main.MainActivity;

public final class ParallaxImageView extends ImageView {
    /**
     * The listener shifts the image by up to half of endPos minus startPos.
     */
    public final int startPos;
    public final int endPos;

    public int scrollOffset = 0;    // cell top the scroll was last computed for

    public ParallaxImageView(MainActivity context, int startPos, int endPos) {
        super(context);
        this.startPos = startPos;
        this.endPos = endPos;
    }
}
