package app.popup;

import android.content.Context;
import android.content.DialogInterface;

import com.belritor.pushups.main.MainActivity;

import app.purchase.CountdownDialog;
import app.rating.RatingPrompt;
import app.prefs.PreferenceHelper;
import promo.PromoTimer;

//level dialog dismiss listener.
public final class LevelDismissListener implements DialogInterface.OnDismissListener {

	//level dialog.
	public final LevelDialog dialog;
	
	//level change.
	public final int level;

	
	//public constructor.
	public LevelDismissListener(final LevelDialog dialog, final int level) {
		//save dialog and level change.
		this.dialog = dialog;
		// Positive means leveled up, negative leveled down.
		this.level = level;
	}

	
	/**
	 * Runs on every dismissal, including cancel. A positive level shows the countdown offer once
	 * the promo flag, stored as a long, equals 1, its 24 hours are over, and the offer flag,
	 * stored as an int, is not 1. Otherwise the rating prompt shows. SharedPreferences throws
	 * ClassCastException if a key was stored with another type.
	 */
	@Override
	public final void onDismiss(final DialogInterface dialog) {
		//get activity.
		final MainActivity activity = this.dialog.activity;
		
		//nothing to show if prompts are skipped.
		if ( ! PreferenceHelper.isPremium(activity) ) {
			//check if leveled up.
			if ( level > 0 ) {
				//check if promo 1 started.
				final boolean promoStarted = activity.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE).getLong("PROMO_1_STARTED", 0L) == 1L;
				
				//and that its time has run out.
				final boolean noActivity = PromoTimer.remainingMillis(activity) == 0L;
				
				//check if it wasn't already offered.
				final boolean otoOffered = activity.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE).getInt("oto_offered2", 0) == 1;

				//check if it's time to show oto offer.
				if ( promoStarted && noActivity && ! otoOffered ) {
					//show countdown offer.
					new CountdownDialog(activity, this.dialog.exercise).show();
					
				} else {
					//show rating prompt.
					RatingPrompt.request(activity);
				}
			
			} else {
				//show rating prompt.
				RatingPrompt.request(activity);
			}
		}
	}
	
}
