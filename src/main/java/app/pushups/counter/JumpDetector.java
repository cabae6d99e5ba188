/*
 * Mutable state for the jump state machine that JumpCounterService drives: thresholds and timing
 * limits, ring buffers for gravity estimation and smoothing, and the phase flags. configure resets
 * all of it from a sensitivity value.
 */
package app.pushups.counter;

public final class JumpDetector {

    public JumpCounterService service;

    /**
     * The thresholds apply to the 10-sample sum; the two limits are in nanoseconds.
     */
    public float highThreshold,
            lowThreshold,
            minIntervalNs,
            maxWindowNs;

    public int windowSize,
            filterSize,
            sampleCount;

    public float[] xBuffer,
            yBuffer,
            zBuffer;

    public int filterIndex;

    public float[] magnitudeBuffer;

    public volatile long lastJumpTime,
            peakTime;

    /**
     * inPeak is set after a rise past highThreshold, descending after the dip, and peakReached
     * after the climb back.
     */
    public volatile boolean inPeak,
            peakReached,
            descending;

    /**
     * Callers divide the sum or compare it with thresholds scaled to match.
     */
    public static float sum ( float[] arr ) {
        float sum = 0;
        for (float v : arr) {
            sum += v;
        }
        return sum;
    }

    public final void configure ( int sens ) {
        // Higher sensitivity gives a lower threshold. Example: sens 75 gives 20 − 15 = 5, so high
        // is 6 and low is −6. Sens 73 gives 6.4, truncated to 6, and sens 100 gives 1.
        float clamp = 20f - sens * 0.2f;

        this.highThreshold = ( int ) ( clamp + 1 );
        this.lowThreshold = -1 * (this.highThreshold );
        this.minIntervalNs = ( 0.1f * 1000000000f );
        this.maxWindowNs = 0.1f * 1000000000f;
        this.windowSize = 50;
        this.filterSize = 10;
        this.sampleCount = 0;
        this.xBuffer = new float[50];
        this.yBuffer = new float[50];
        this.zBuffer = new float[50];
        this.filterIndex = 0;
        this.magnitudeBuffer = new float[10];
        this.lastJumpTime = 0;
        this.peakTime = 0;
        this.inPeak = false;
        this.peakReached = false;
        this.descending = false;
    }

}
