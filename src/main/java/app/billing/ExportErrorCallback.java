package app.billing;

import android.app.ProgressDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.HttpResult;
import ui.ToastUtil;

/**
 * Serves two roles; taskOwner and payloadMap are cast per callback, so each use needs matching
 * constructor arguments.
 */
public final class ExportErrorCallback implements HttpResult.FailureListener
{
    public final Object taskOwner;
    public final Object payloadMap;

    public ExportErrorCallback(Object owner, Object val) {
        this.taskOwner = owner;
        this.payloadMap = val;
    }

    @Override
    public void onFailure()
    {
        ProgressDialog task = (ProgressDialog) taskOwner;
        MainActivity activity = (MainActivity) payloadMap;
        task.cancel();
        
        ToastUtil.show(activity, activity.getString(R.string.err_network), ToastUtil.ToastStyle.TOAST_ERROR);
    }





}
