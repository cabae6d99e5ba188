// Compile-only stand-in for media3's DecoderReuseEvaluation (no behaviour).
package decoder;

public class ReuseEvaluation {
}
