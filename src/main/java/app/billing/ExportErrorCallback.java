/*
 * Serves two callback roles over the same two fields. As an HTTP failure listener it closes a
 * progress dialog and shows a network error toast. As guarded work it logs each entry of a
 * string-to-integer map as a dropped event. Each method casts the fields to its own types, so the
 * constructor arguments decide which role an instance can serve.
 */
package app.billing;

import android.app.ProgressDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.HttpResult;
import app.sync.LockGuard;
import app.telemetry.DroppedEventLog;
import ui.ToastUtil;
import app.upload.EventUploader;

public final class ExportErrorCallback implements HttpResult.FailureListener, LockGuard.GuardedWork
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

    @Override
    public Object execute()
    {
        EventUploader task = (EventUploader) taskOwner;
        HashMap<String, Integer> map = (HashMap<String, Integer>) payloadMap;

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String keyOfRequest = entry.getKey();
            // Unboxing here throws NullPointerException if the map holds a null value.
            int googleImportId = entry.getValue();

            // Every entry gets the same reason, and null is returned because this work yields no
            // value.
            task.metricsStore.recordDropped(googleImportId, keyOfRequest, DroppedEventLog.Reason.INVALID_PAYLOD);

        }

        return null;
    }
}
