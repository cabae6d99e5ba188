/*
 * Implements three callbacks and reuses its three fields with different types per role: the typed
 * constructor fits the owned-purchases role, and the Object constructor fits the database
 * transform and the HTTP reply. As a transform it turns rows of an event query into StoredEvent
 * objects appended to a supplied list, rebuilding chunked payloads from event_payloads. As a
 * purchases listener it rewrites stored purchase flags and reports whether premium just became
 * active. As a reply listener it imports the text inside the response element and returns to the
 * home screen, or shows an error toast.
 */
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

import app.encoding.PayloadEncoding;
import app.eventdb.EventDatabase;
import app.eventdb.StoredEvent;
import app.events.EncodedBytes;
import app.events.EventContext;
import app.events.EventRecord;
import app.http.HttpResult;
import app.prefs.PreferenceHelper;
import app.purchase.PurchaseHelper;
import app.purchase.RestoreNotifier;
import app.pushups.view.MainPageView;
import app.store.OwnedPurchasesListener;
import data.SyncManager;
import ui.ToastUtil;

public final class ImportCallback implements HttpResult.TextListener, EventDatabase.Transform, OwnedPurchasesListener
{
    public final Object activity;
    public final Object keys;
    public final Object productType;

    public ImportCallback(MainActivity activity, String[] keys, String productType) {
        this.activity = activity;
        this.keys = keys;
        this.productType = productType;
    }

    public ImportCallback(Object keys, Object productType, Object activity) {
        this.keys = keys;
        this.productType = productType;
        this.activity = activity;
    }

    /**
     * Consumes the whole cursor, adds one StoredEvent per row to the list held in productType, and
     * returns null, so the list is the only output. Columns are read by position: 0 id, 1
     * transport name, 2 and 3 the two timestamps, 4 encoding name, 5 inline bytes, 6 optional
     * code, 7 the inline flag.
     */
    @Override
    public Object apply(Object cursor)
    {
        EventDatabase task = (EventDatabase) keys;
        ArrayList arrayList = (ArrayList) productType;
        EventContext transportContext = (EventContext) activity;
        
        Cursor query = (Cursor) cursor;
        
        while (query.moveToNext()) {
            long transportId = query.getLong(0);
            boolean hasPayload = query.getInt(7) != 0;
            EventRecord.Builder eventInternal = new EventRecord.Builder();
            eventInternal.metadata = new HashMap<>();
            String transportName = query.getString(1);
            // A null transport name aborts the pass with an exception; rows added before it stay
            // in the list.
            if (transportName == null) {
                throw new NullPointerException("Null transportName");
            }
            eventInternal.transportName = transportName;
            eventInternal.eventMillis = query.getLong(2);
            eventInternal.uptimeMillis = query.getLong(3);
            if (hasPayload) {
                String name = query.getString(4);
                // A null encoding name falls back to EventDatabase.DEFAULT_ENCODING in both
                // branches.
                PayloadEncoding payloadEncoding = name == null ? EventDatabase.DEFAULT_ENCODING : new PayloadEncoding(name);
                eventInternal.payload = new EncodedBytes(payloadEncoding, query.getBlob(5));
            } else {
                // The payload is stored in chunks in event_payloads
                String name = query.getString(4);
                PayloadEncoding encoding = name == null ? EventDatabase.DEFAULT_ENCODING : new PayloadEncoding(name);
                String[] selectionArgs = new String[]{String.valueOf(transportId)};
                // Chunks are read in sequence_num order, so concatenating them keeps the stored
                // byte order.
                Cursor payloadCursor = task.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", selectionArgs, null, null, "sequence_num");
                try {
                    ArrayList chunks = new ArrayList();
                    int totalLength = 0;
                    while (payloadCursor.moveToNext()) {
                        byte[] blob = payloadCursor.getBlob(0);
                        chunks.add(blob);
                        totalLength += blob.length;
                    }
                    // The first loop sums the lengths so the array is allocated once, and this
                    // loop copies each chunk at the running offset: chunks of 3 and 2 bytes give a
                    // 5-byte array with the second chunk at offset 3. No chunk rows give an empty
                    // payload.
                    byte[] payloadBytes = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < chunks.size(); index++) {
                        byte[] chunk = (byte[]) chunks.get(index);
                        System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                        offset += chunk.length;
                    }
                    eventInternal.payload = new EncodedBytes(encoding, payloadBytes);
                } finally {
                    // Closed in finally, so an exception while reading chunks still releases the
                    // cursor.
                    payloadCursor.close();
                }
            }
            // A null code column leaves the code unset rather than storing zero.
            if (!query.isNull(6)) {
                eventInternal.code = Integer.valueOf(query.getInt(6));
            }
            EventRecord eventInternal2 = eventInternal.build();
            arrayList.add(new StoredEvent(transportId, transportContext, eventInternal2));
        }
        return null;
    }

    /**
     * Does nothing unless the result's a field is 0. Otherwise every SKU in keys is first set to
     * false. Each string from each purchase's a() is then set to true when the product type is
     * inapp or the period from its purchaseTime is still active, so SKUs that no purchase supplies
     * end up false.
     */
    @Override
    public void onOwnedPurchases(com.android.billingclient.api.a_2 billingResult, List list)
    {
        MainActivity activity = (MainActivity) this.activity;
        String[] skuToRemove = (String[]) keys;
        String productType = (String) this.productType;
        
        if (billingResult.a != 0) return;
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

        // True only on a change from not premium to premium, so a user who was already premium is
        // reported as false.
        boolean proEnabledNow = !oldProStatus && PreferenceHelper.isPremium(activity);
        activity.runOnUiThread(new RestoreNotifier(activity, proEnabledNow));
    }

    @Override
    public void onReply(String s)
    {
        SyncManager importHelper = (SyncManager) keys;
        ProgressDialog task = (ProgressDialog) productType;
        MainActivity activity = (MainActivity) this.activity;
        
        // A reply without a response element is treated as a network failure.
        if(!s.contains("<response>"))
        {
            task.cancel();
            ToastUtil.show(activity, R.string.err_network, ToastUtil.ToastStyle.TOAST_ERROR);
            return;
        }
    
    
        // NODATA counts only when ERROR is absent; a reply containing both falls through to the
        // import attempt.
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
                // Skips the 10 characters of the opening tag. A missing closing tag gives index -1
                // and a StringIndexOutOfBoundsException, which the catch below turns into the
                // generic error toast, as it does any failure in importData.
                String content = s.substring(summaryIndex+10, s.indexOf("</response>"));
    
                importHelper.importData(activity, content);
    
                task.cancel();
    
                MainPageView mainLayout = activity.mainLayout;
                MainActivity owner = mainLayout.activity;
                int variant = PowerApp.appVariant;
                PreferenceHelper.putInt(0, owner, "state_selected_profile");
                mainLayout.mainScreen.showHome(true);
            }
            catch(Exception x)
            {
                task.cancel();
                ToastUtil.show(activity, R.string.msg_error, ToastUtil.ToastStyle.TOAST_ERROR);
            }
        }
    }
}
