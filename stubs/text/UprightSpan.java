// Compile-only stand-in for media3's HorizontalTextInVerticalContextSpan (no behaviour).
package text;

public class UprightSpan {
}
