// Compile-only stand-in for media3's ExoPlayerImpl (no behaviour).
package androidx.media3.exoplayer;

public class d_2 {
	public Object Q;
}
