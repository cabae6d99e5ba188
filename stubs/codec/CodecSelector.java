// Compile-only stand-in for media3's MediaCodecSelector (no behaviour).
package codec;

import java.util.List;

public interface CodecSelector {
	List queryFiles(String mimeType, boolean secure, boolean tunneling) throws CodecLookup.LookupException;
}
