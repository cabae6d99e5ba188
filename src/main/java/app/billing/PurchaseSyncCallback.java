/*
 * Serves three roles over four fields whose types depend on the constructor: building track
 * candidates for a position, recording owned purchases into shared query state, and handling the
 * reply to an export request. The track role finds the smallest track that nearly fills the
 * viewport and marks larger ones as outside the target size. The purchase role writes per-SKU
 * flags and counts two finished queries on a PurchaseQueryState shared between callbacks. The
 * reply role closes the progress dialog and opens a SyncDialog on success.
 */
package app.billing;

import android.app.ProgressDialog;
import android.graphics.Point;

import com.android.billingclient.api.Purchase;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.List;

import app.collect.ReadOnlyCollection;
import app.collect.ReadOnlyList;
import app.http.HttpResult;
import app.media.TrackPicker;
import app.numbers.Numbers;
import app.prefs.PreferenceHelper;
import app.purchase.PurchaseHelper;
import app.purchase.PurchaseQueryState;
import app.store.OwnedPurchasesListener;
import app.tracks.StreamFormat;
import app.tracks.TrackSet;
import data.SyncDialog;
import data.SyncManager;
import ui.ToastUtil;

public final class PurchaseSyncCallback implements HttpResult.TextListener, TrackPicker.Candidate.Factory, OwnedPurchasesListener
{
    public final Object owner;
    public final String productType;
    public final Object sizes;
    public final Object maxSize;

    public PurchaseSyncCallback(TrackPicker.Settings flowListener, String productType, int[] prefetchedItemSizes, Point displaySize) {
        this.owner = flowListener;
        this.productType = productType;
        this.sizes = prefetchedItemSizes;
        this.maxSize = displaySize;
    }

    public PurchaseSyncCallback(Object owner, Object sizes, MainActivity activity, String productType) {
        this.owner = owner;
        this.sizes = sizes;
        this.maxSize = activity;
        this.productType = productType;
    }

    // Marks the tracks no larger than the smallest one that still covers 98% of the viewport
    @Override
    public ReadOnlyList create(int position, TrackSet line, int[] prefetchedResourceSizes) {
        TrackPicker.Settings flowListener = (TrackPicker.Settings) owner;
        String prodType = productType;
        int[] prefetchedItemSizes = (int[]) sizes;
        Point displaySize = (Point) maxSize;
        
        int prefetchedItemSize = prefetchedItemSizes[position];
        
        StreamFormat[] spans = line.formats;
        
        // A non-null display size replaces the viewport size from the settings.
        int lineLayoutWidth = (displaySize != null) ? displaySize.x : flowListener.viewportWidth;
        int lineLayoutHeight = (displaySize != null) ? displaySize.y : flowListener.viewportHeight;
        
        boolean canRotateTo = flowListener.viewportOrientationMayChange;
        
        int bestFitAreaForItemSize = 0x7FFFFFFF; // stays Integer.MAX_VALUE when no track fits
        
        // A viewport of Integer.MAX_VALUE in either dimension skips the search, and then every
        // track stays in the target size.
        if(lineLayoutWidth != 0x7FFFFFFF && lineLayoutHeight != 0x7FFFFFFF) // only do this optimization when layout size is set
            for (int i = 0; i < line.length; i++) {
                
                int pictureWidth = spans[i].width; 
                int pictureHeight = spans[i].height;
                
                if(pictureWidth <= 0 || pictureHeight <= 0)
                    continue;
                
                int currentBoxAreaWidth = lineLayoutWidth;
                int currentBoxAreaHeight = lineLayoutHeight;
                // When the viewport may rotate and the track's orientation differs from it, the
                // box sides are swapped: a 1080x1920 viewport becomes a 1920x1080 box for a
                // 1920x1080 track.
                if(canRotateTo) {
                    boolean rotated = (pictureWidth > pictureHeight) != (currentBoxAreaWidth > currentBoxAreaHeight);
                    if(rotated) {
                        int tmp = currentBoxAreaWidth;
                        currentBoxAreaWidth = currentBoxAreaHeight;
                        currentBoxAreaHeight = tmp;
                    }
                }
                
                // Cross-multiplying compares aspect ratios without division. The box is the
                // track's shape scaled to the viewport's limiting side, with the other side
                // rounded up by ceilDivide. For a 1920x1080 viewport and a 1280x720 track both
                // products are 1382400, which gives a 1920x1080 box.
                int spaceLeftRatio = pictureWidth * currentBoxAreaHeight;
                int spaceTopRatio = pictureHeight * currentBoxAreaWidth;
                
                Point estimatedBoxSize;
                if(spaceLeftRatio >= spaceTopRatio) { // picture is "wider" than box
                    estimatedBoxSize = new Point(currentBoxAreaWidth, Numbers.ceilDivide(spaceTopRatio, pictureWidth));
                } else {
                    estimatedBoxSize = new Point(Numbers.ceilDivide(spaceLeftRatio, pictureHeight), currentBoxAreaHeight);
                }
                
                int pxInWidth = pictureWidth * pictureHeight;
                
                // A track fits when both of its sides reach 98% of the box, truncated. A 1280x720
                // track fails because 1280 < 1881. A 1920x1080 track fits with area 2073600, and
                // 3840x2160 also fits, but only the smaller area is kept.
                if((pictureWidth >= (int)(estimatedBoxSize.x*0.98f)) && (pictureHeight >= (int)(estimatedBoxSize.y*0.98f)) && pxInWidth < bestFitAreaForItemSize)
                    bestFitAreaForItemSize = pxInWidth;
            }
        
        ReadOnlyCollection.Builder mediaBuilder = new ReadOnlyCollection.Builder<>();
        for (int i = 0; i < line.length; i++)
        {
            int pictureWidth = spans[i].width;
            int pictureHeight = spans[i].height;
            boolean inTargetSize = true;
            // Once a best fit is found, tracks with a larger area or with a side of -1 fall
            // outside the target size. With 2073600 kept, 3840x2160 is marked false and 1280x720
            // stays true. When no track fit, every track is true.
            if(bestFitAreaForItemSize != 0x7FFFFFFF && (pictureWidth == -1 || pictureHeight == -1 || (pictureWidth*pictureHeight)>bestFitAreaForItemSize))
                inTargetSize = false;
                
            mediaBuilder.add(new TrackPicker.VideoCandidate(position, line, i, flowListener, prefetchedResourceSizes[i], prodType, prefetchedItemSize, inTargetSize));
        }
        return mediaBuilder.build();
    }

    /**
     * A call with a zero a field sets every SKU in its own list to false. It then sets each string
     * from each purchase's a() to true when the type is inapp or the period from purchaseTime is
     * active, and marks hasPurchase. A nonzero a field sets failed instead.
     */
    @Override
    public void onOwnedPurchases(com.android.billingclient.api.a_2 billingResult, List list) {
        PurchaseQueryState task = (PurchaseQueryState) owner;
        String[] subscriptionSkus = (String[]) sizes;
        MainActivity activity = (MainActivity) maxSize;
        String type = productType;
        
        if(billingResult.a == 0)
        {
            for (String subscriptionSku : subscriptionSkus) {
                PreferenceHelper.putBoolean(activity, subscriptionSku, false);
            }
            for (Purchase purchase : (List<Purchase>) list) {
                for (Object product : purchase.a()) {
                    String sku = (String) product;
                    if ("inapp".equals(type) || PurchaseHelper.isPeriodActive(sku, purchase.c.optLong("purchaseTime"))) {
                        PreferenceHelper.putBoolean(activity, sku, true);
                        task.hasPurchase = true;
                    }
                }
            }
        }else{
            task.failed = true;
        }
        // The first call marks firstQueryDone and any later call marks secondQueryDone, so
        // allQueriesDone becomes true after two calls, whatever their results.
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
        
        // The dialog closes before the reply is checked, so it is dismissed on both outcomes.
        dialog.cancel();
        // Success needs both the response element and OK anywhere in the text.
        if(response.contains("<response>") && response.contains("OK"))
        {
            SyncDialog task = new SyncDialog(activity, importTask, false, productType);
            task.show();
        }else{
            ToastUtil.show(activity, activity.getString(R.string.msg_error), ToastUtil.ToastStyle.TOAST_ERROR);
        }
    }
}
