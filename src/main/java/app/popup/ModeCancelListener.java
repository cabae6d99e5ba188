/*
 * A nonzero level reopens a LevelDialog for that level when the dialog is cancelled. With level 0
 * it may instead request a rating, depending on the saved push-ups profile.
 */
package app.popup;

import static app.prefs.PreferenceHelper.loadProfile;
import static app.prefs.PreferenceHelper.getBonus;
import static app.prefs.PreferenceHelper.getWeeks;
import static app.rating.RatingPrompt.request;

import android.content.DialogInterface;

import app.model.Exercise;
import model.Profile;

import com.belritor.pushups.main.MainActivity;

public final class ModeCancelListener implements DialogInterface.OnCancelListener
{

	public final int level;
	public final MainActivity activity;

	public ModeCancelListener(final int level, final MainActivity activity)
	{
		this.level = level;
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		if (level != 0)
		{
			new LevelDialog(level, this.activity).show();
		}
		else
		{
			final Exercise mode = Exercise.PUSHUPS;
			final Profile profile = loadProfile(this.activity, mode);

			// The rating request is skipped only when the push-ups profile reports week 1 and
			// bonus 1 together.
			if (getWeeks(this.activity, profile) == 1 && getBonus(this.activity, profile) == 1)
			{
				return;
			}

			request(this.activity);
		}
	}

}
