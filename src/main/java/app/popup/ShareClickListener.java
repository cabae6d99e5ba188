package app.popup;

import android.content.Intent;
import android.view.View;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

//level share click listener.
public final class ShareClickListener implements View.OnClickListener {

	//view holder.
	public final LevelDialog.LevelDialogContent contentView;
	
	//activity, and push-ups count.
	public final MainActivity activity;
	public final String totalPushups;
	
	
	//public constructor.
	public ShareClickListener(final LevelDialog.LevelDialogContent content, final MainActivity activity, final String totalPushups) {
		//save content.
		this.contentView = content;
		
		//save vars.
		this.activity = activity;
		this.totalPushups = totalPushups;
	}

	
	/**
	 * String.replace swaps every "%%" in the resource text for the count. The quoted app name
	 * follows, then a store link for this package on a new line.
	 */
	@Override
	public final void onClick(final View view) {
		//generate share text.
		String share_text = "" + activity.getString(R.string.dialog_levelup_share_text_pushups);
		
		//insert total push-ups.
		share_text = share_text.replace("%%", totalPushups);
		
		//add application name.
		share_text += " \"" + activity.getString(R.string.app_name) + "\"";
		
		//add google-play link.
		share_text += "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
		
		//share title.
		final String share_title = activity.getResources().getString(R.string.share_app);
		
		//generate intent.
		final Intent share = new Intent(Intent.ACTION_SEND);
		// A plain text type lets any app that accepts text appear in the chooser.
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, share_text);
		
		//start sharing.
		activity.startActivity( Intent.createChooser(share, share_title) );
	}
	
	
}
