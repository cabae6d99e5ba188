package app.billing;

import android.app.ProgressDialog;
import android.database.Cursor;

import com.android.billingclient.api.Purchase;
import com.belritor.pushups.R;
import com.belritor.pushups.application.PowerApp;
import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.HttpResult;
import app.prefs.PreferenceHelper;
import app.purchase.PurchaseHelper;
import app.purchase.RestoreNotifier;
import app.pushups.view.MainPageView;
import app.store.OwnedPurchasesListener;
import ui.ToastUtil;

/**
 * One class serving three callbacks. What activity, keys and productType hold depends on the
 * constructor, and each callback casts them back.
 */
public final class ImportCallback implements HttpResult.TextListener, OwnedPurchasesListener
{
    public final Object activity;
    public final Object keys;
    public final Object productType;

    public ImportCallback(MainActivity activity, String[] keys, String productType) {
        this.activity = activity;
        this.keys = keys;
        this.productType = productType;
    }

    /**
     * Argument order differs from the other constructor: keys, productType, activity.
     */
    public ImportCallback(Object keys, Object productType, Object activity) {
        this.keys = keys;
        this.productType = productType;
        this.activity = activity;
    }

        
        

    @Override
    public void onOwnedPurchases(com.android.billingclient.api.a_2 billingResult, List list)
    {
        MainActivity activity = (MainActivity) this.activity;
        String[] skuToRemove = (String[]) keys;
        String productType = (String) this.productType;
        
        // Unless billingResult.a is 0, the stored flags stay unchanged.
        if (billingResult.a != 0) return;
        // Read before the flags are rewritten, to detect a switch to premium.
        boolean oldProStatus = PreferenceHelper.isPremium(activity);

        for (String subscriptionSku : skuToRemove) {
            PreferenceHelper.putBoolean(activity, subscriptionSku, false);
        }

        for (Purchase purchase : (List<Purchase>) list) {
            for (Object product : purchase.a()) {
                String sku = (String) product;
                if ("inapp".equals(productType) || PurchaseHelper.isPeriodActive(sku, purchase.c.optLong("purchaseTime"))) {
                    PreferenceHelper.putBoolean(activity, sku, true);
                }
            }
        }

        // True only on a change from not premium to premium, not when premium was already on.
        boolean proEnabledNow = !oldProStatus && PreferenceHelper.isPremium(activity);
        activity.runOnUiThread(new RestoreNotifier(activity, proEnabledNow));
    }

    @Override
    public void onReply(String s)
    {
        SyncManager importHelper = (SyncManager) keys;
        ProgressDialog task = (ProgressDialog) productType;
        MainActivity activity = (MainActivity) this.activity;
        
        // A reply without the response tag counts as a network error.
        if(!s.contains("<response>"))
        {
            task.cancel();
            ToastUtil.show(activity, R.string.err_network, ToastUtil.ToastStyle.TOAST_ERROR);
            return;
        }
    
    
        // NODATA means no data only when ERROR is absent; otherwise the reply goes on to parsing.
        if(s.contains("NODATA") && !s.contains("ERROR"))
        {
            task.cancel();
            ToastUtil.show(activity, R.string.msg_no_import_data, ToastUtil.ToastStyle.TOAST_ERROR);
            
        }
        else
        {
            int summaryIndex = s.indexOf("<response>");
            try
            {
                // 10 is the length of "<response>"; a missing closing tag makes substring throw,
                // which is reported as an error.
                String content = s.substring(summaryIndex+10, s.indexOf("</response>"));
    
                importHelper.importData(activity, content);
    
                task.cancel();
    
                MainPageView mainLayout = activity.mainLayout;
                MainActivity owner = mainLayout.activity;
                int variant = PowerApp.appVariant;
                // The selected profile goes back to 0 before the main screen refreshes.
                PreferenceHelper.putInt(0, owner, "state_selected_profile");
                mainLayout.mainScreen.refresh(true);
            }
            catch(Exception x)
            {
                ToastUtil.show(activity, R.string.msg_error, ToastUtil.ToastStyle.TOAST_ERROR);
            }
        }
    }
}
