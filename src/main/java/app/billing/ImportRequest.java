/*
 * Volley POST request that asks the sync URL for the data stored under a key, sending the form
 * fields act=import, key and app=PUSHUPS. The reply goes to the ImportCallback and errors go to
 * the ProductPriceSyncCallback.
 */
package app.billing;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class ImportRequest extends StringRequest
{
    public final String key;
    
    public ImportRequest(ImportCallback success, ProductPriceSyncCallback error, String key, MainActivity activity) {
        super(Request.Method.POST, activity.getString(R.string.sync_url), success, error);
        this.key = key;
    }
    
    @Override
    public final Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }
    
    @Override
    public final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();
        params.put("act", "import");
        params.put("key", this.key);
        params.put("app", "PUSHUPS");
        
        return params;
    }
}
