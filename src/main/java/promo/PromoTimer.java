package promo;

import android.content.Context;

/**
 * The one-time promo: PurchaseDialog starts it (PROMO_1_STARTED = 1, KEY_PROMO_TIME = the start
 * time) for a user who has not bought, and it runs for 24 hours from that start.
 */
public final class PromoTimer {

	private static final long DURATION_MILLIS = 24 * 3600000L;

	private PromoTimer() {
	}

	/**
	 * Milliseconds left of the promo, never negative. A promo never started reads as a start time
	 * of 0, long past, so it gives 0 too.
	 */
	public static long remainingMillis(Context context) {
		long start = context.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE).getLong("KEY_PROMO_TIME", 0L);
		return Math.max(0L, start + DURATION_MILLIS - System.currentTimeMillis());
	}
}
