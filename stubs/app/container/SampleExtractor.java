// Compile-only stand-in for a media3 extractor holding caption outputs (no behaviour).
package app.container;

public class SampleExtractor {
	public Object captionOutputs;
}
