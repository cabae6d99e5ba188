/*
 * Volley POST request that sends an export to the sync URL held in string resources, passing the
 * reply to a PurchaseSyncCallback and errors to an ExportErrorCallback. The body is form-encoded
 * from getParams: act=export, the key, the fixed app name PUSHUPS and the data string.
 */
package app.billing;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class ExportRequest extends StringRequest
{
    public final String key;
    public final String data;
    
    public ExportRequest(PurchaseSyncCallback success, ExportErrorCallback error, String key, MainActivity activity, String data) {
        super(Request.Method.POST, activity.getString(R.string.sync_url), success, error);
        this.key = key;
        this.data = data;
    }
    
    @Override
    public final Map<String, String> getHeaders()
    {
        // Declares the same form encoding that the getParams body uses.
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        
        return params;
    }
    
    @Override
    public final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();
        params.put("act", "export");
        params.put("key", this.key);
        params.put("app", "PUSHUPS");
        params.put("data", this.data);
        
        return params;
    }
}
