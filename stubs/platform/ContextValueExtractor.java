// Compile-only stand-in for Firebase's LibraryVersionComponent.VersionExtractor (no behaviour).
package platform;

import android.content.Context;

public interface ContextValueExtractor {
	String extract(Context context);
}
