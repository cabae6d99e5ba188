/*
 * Carries four callback roles over two fields whose types depend on the role. It caches store
 * prices, loads events for a transport as guarded work, turns an age-signal result into stored
 * preferences, and closes a progress dialog on a network failure. Each method casts the fields to
 * what its role needs, so an instance serves only the roles its constructor arguments fit.
 */
package app.billing;

import android.app.ProgressDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.List;

import app.agesignal.AgeSignalResult;
import app.components.DoneCallback;
import app.events.EventContext;
import app.http.HttpResult;
import app.prefs.PreferenceHelper;
import app.results.ProductQueryResult;
import app.store.StoreProduct;
import app.store.StoreProductsListener;
import app.sync.LockGuard;
import app.tasks.SuccessListener;
import ui.ToastUtil;
import app.upload.EventUploader;

public final class ProductPriceSyncCallback implements HttpResult.FailureListener, LockGuard.GuardedWork, StoreProductsListener, SuccessListener
{
    public final Object activity;
    public final Object taskOwner;

    public ProductPriceSyncCallback(MainActivity activity, DoneCallback onSuccess) {
        this.activity = activity;
        this.taskOwner = onSuccess;
    }

    public ProductPriceSyncCallback(Object owner, Object activity) {
        this.taskOwner = owner;
        this.activity = activity;
    }

    /**
     * Does nothing when the result's a field is nonzero, so cached prices stay as they were.
     * Otherwise each product's price is stored under IAB_PRICE_ plus its id. Subscriptions use the
     * first price phase of the first offer. A one-time product without an offer, or a subscription
     * with no offers, stores an empty string.
     */
    @Override
    public void onStoreProducts(com.android.billingclient.api.a_2 billingResult, ProductQueryResult list)
    {
        String type = (String) taskOwner;
        MainActivity activity = (MainActivity) this.activity;
        
        if(billingResult.a == 0)
        {
            for (StoreProduct details : (List<StoreProduct>) list.products)
            {
                String sku = details.productId;
                String price = "";
                if ("inapp".equals(type))
                {
                    StoreProduct.OneTimeOffer oneTimePurchaseOfferDetails = details.getOneTimeOffer();
                    price = oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.formattedPrice : "";
                } else if (details.subscriptionOffers != null && !details.subscriptionOffers.isEmpty()) {
                    price = ((StoreProduct.PricePhase) ((StoreProduct.SubscriptionOffer) details.subscriptionOffers.get(0)).pricePhases.phaseList.get(0)).formattedPrice;
                }
                PreferenceHelper.putString(activity, "IAB_PRICE_"+sku, price);
            }
        }
    }

    @Override
    public Object execute()
    {
        EventUploader task = (EventUploader) taskOwner;
        EventContext transport = (EventContext) activity;
        // Returns whatever the uploader's event store loads for the transport held in the activity
        // field.
        return task.eventStore.loadEvents(transport);
    }

    @Override
    public void onSuccess(Object gdprMode)
    {
        MainActivity activity = (MainActivity) this.activity;
        
        DoneCallback onSuccess = (DoneCallback) taskOwner;
        AgeSignalResult data = (AgeSignalResult) gdprMode;
        
        // A null status, or any value outside 0 to 3, stores 2, and 0 stores 1. Values 1 to 3
        // store 0 along with a rating from the minimum age: 13 or more gives T, 8 to 12 gives PG
        // and lower gives G, so an age of 10 yields PG. A null minimum age keeps the earlier
        // rating. onDone runs in every branch.
        Integer integer = data.getStatus();
        if(integer==null)
        {
            PreferenceHelper.putInt(2, activity, "age_signal_status");
        }else if(integer==1 || integer == 3 || integer == 2){
            PreferenceHelper.putInt(0, activity, "age_signal_status");
            Integer itemsCount = data.getMinimumAge();
            if (itemsCount != null) PreferenceHelper.putString(activity, "ads_age_rating", (itemsCount >= 13) ? "T" : ((itemsCount >= 8) ? "PG" : "G"));
        }else{
            if(integer==0)
                PreferenceHelper.putInt(1, activity, "age_signal_status");
            else
                PreferenceHelper.putInt(2, activity, "age_signal_status");
        }
        onSuccess.onDone();
    }

    @Override
    public void onFailure()
    {
        ProgressDialog task = (ProgressDialog) taskOwner;
        MainActivity activity = (MainActivity) this.activity;
        
        task.cancel();
        
        ToastUtil.show(activity, R.string.err_network, ToastUtil.ToastStyle.TOAST_ERROR);
    }
}
