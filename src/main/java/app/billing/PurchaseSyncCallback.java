package app.billing;

import android.app.ProgressDialog;
import android.graphics.Point;

import com.android.billingclient.api.Purchase;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.List;

import app.http.HttpResult;
import app.prefs.PreferenceHelper;
import app.purchase.PurchaseHelper;
import app.purchase.PurchaseQueryState;
import app.store.OwnedPurchasesListener;
import ui.ToastUtil;

/**
 * One class serving three callbacks. What owner, sizes and maxSize hold depends on the constructor
 * used, and each callback casts them back to its own types.
 */
public final class PurchaseSyncCallback implements HttpResult.TextListener, OwnedPurchasesListener
{
    public final Object owner;
    public final String productType;
    public final Object sizes;
    public final Object maxSize;


    /**
     * Used for the owned-purchases and sync-reply callbacks; create needs the other constructor.
     */
    public PurchaseSyncCallback(Object owner, Object sizes, MainActivity activity, String productType) {
        this.owner = owner;
        this.sizes = sizes;
        this.maxSize = activity;
        this.productType = productType;
    }

        
        
        
        
        
        
                
                
                
                
                
                
                
        
                

    @Override
    public void onOwnedPurchases(com.android.billingclient.api.a_2 billingResult, List list) {
        PurchaseQueryState task = (PurchaseQueryState) owner;
        String[] subscriptionSkus = (String[]) sizes;
        MainActivity activity = (MainActivity) maxSize;
        String type = productType;
        
        // Flags are reset and rewritten only when billingResult.a is 0; any other value just marks
        // the query failed.
        if(billingResult.a == 0)
        {
            // Clear every known SKU first, so products missing from the list end up false.
            for (String subscriptionSku : subscriptionSkus) {
                PreferenceHelper.putBoolean(activity, subscriptionSku, false);
            }
            for (Purchase purchase : (List<Purchase>) list) {
                for (Object product : purchase.a()) {
                    String sku = (String) product;
                    // One-time products count while owned; subscriptions only while their period,
                    // counted from purchase time, is still active.
                    if ("inapp".equals(type) || PurchaseHelper.isPeriodActive(sku, purchase.c.optLong("purchaseTime"))) {
                        PreferenceHelper.putBoolean(activity, sku, true);
                        task.hasPurchase = true;
                    }
                }
            }
        }else{
            task.failed = true;
        }
        // Two queries share this state: the first reply sets firstQueryDone, the second
        // secondQueryDone, and allQueriesDone turns true only after both.
        if(task.firstQueryDone)
            task.secondQueryDone = true;
        else
            task.firstQueryDone = true;
      task.allQueriesDone = task.firstQueryDone && task.secondQueryDone;
    }

    @Override
    public void onReply(String response)
    {
        ProgressDialog dialog = (ProgressDialog) owner;
        SyncManager importTask = (SyncManager) sizes;
        MainActivity activity = (MainActivity) maxSize;
        
        // The progress dialog closes whatever the reply.
        dialog.cancel();
        // Success needs both the response tag and OK somewhere in the text.
        if(response.contains("<response>") && response.contains("OK"))
        {
            SyncKeyDialog task = new SyncKeyDialog(activity, importTask, false, productType);
            task.show();
        }else{
            ToastUtil.show(activity, activity.getString(R.string.msg_error), ToastUtil.ToastStyle.TOAST_ERROR);
        }
    }
}
