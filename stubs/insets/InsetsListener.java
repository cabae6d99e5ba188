// Stand-in for androidx OnApplyWindowInsetsListener, under the names the code uses.
package insets;

import android.view.View;

public interface InsetsListener {
	InsetsState applyWindowInsets(View view, InsetsState insets);
}
