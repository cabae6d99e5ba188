package data;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.popup.ActionClickListener;
import app.ui.BaseDialog;
import ui.FeedbackUtils;

/**
 * The sync key: in import mode the user types the key the data was stored under and its button
 * loads the data; in export mode it shows the key the data was just stored under and its button
 * copies it.
 */
public final class SyncDialog extends BaseDialog {

	public final MainActivity activity;
	public final SyncManager manager;
	public final boolean importMode;
	public EditText keyField;

	/**
	 * @param key the key to show in export mode; ignored in import mode
	 */
	public SyncDialog(MainActivity activity, SyncManager manager, boolean importMode, String key) {
		super(activity);
		this.activity = activity;
		this.manager = manager;
		this.importMode = importMode;
		setContentView(new ContentLayout(activity, key));
	}

	/** The dialog's content; its button hands it to action 4, which reads the dialog from owner. */
	public final class ContentLayout extends RelativeLayout {
		public final SyncDialog owner = SyncDialog.this;

		public ContentLayout(MainActivity activity, String key) {
			super(activity);
			setBackground(FeedbackUtils.dialogBackground());
			View title = FeedbackUtils.createTitle(importMode ? R.string.dlg_sync_import_title : R.string.dlg_sync_export_title, activity);
			addView(title);
			keyField = FeedbackUtils.createEditText(title.getId(), activity);
			if (!importMode) {
				keyField.setText(key);
			}
			addView(keyField);
			int label = importMode ? R.string.btn_ok : R.string.btn_copy;
			LinearLayout row = FeedbackUtils.createButtonRow(keyField.getId(), activity);
			View button = FeedbackUtils.createButton(activity, label, FeedbackUtils.buttonTextSize(activity, new int[] { label }, FeedbackUtils.screenWidth * 0.3f));
			button.setOnClickListener(new ActionClickListener(4, this));
			row.addView(button);
			addView(row);
		}
	}
}
