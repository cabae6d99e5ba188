/*
 * Holds a flag, an app event listener and a second binder, and writes them as a tagged parcel that
 * AppEventParcelCreator reads back into the same three fields. The constructor turns the
 * listener's raw binder into an AppEventListener, and writeToParcel turns it back into a binder
 * with asBinder. A round trip therefore keeps field ids 1 to 3 matching on both sides.
 */
package ads.views;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.wh;

import adclient.AppEventListener;
import adclient.AppEventListenerProxy;
import parcelio.ParcelWriter;
import safeparcel.ParcelBase;

@Deprecated
public final class AppEventParcel extends ParcelBase {

	/**
	 * Null whenever the constructor received no listener binder.
	 */
	public final AppEventListener appEventListener;
	public final boolean flag;
	public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();
	/**
	 * Kept as a raw binder and written unchanged as field 3.
	 */
	public final IBinder binder;

	public AppEventParcel(boolean flag, IBinder listenerBinder, IBinder appEventBinder) {
		this.flag = flag;
		AppEventListener listener;
		// A null listener binder leaves appEventListener null, and writeToParcel then writes field
		// 2 as a null binder.
		if (listenerBinder != null) {
			int unusedField = wh.u;
			// use the local listener when the binder lives in this process, else wrap it in a proxy
			IInterface local = listenerBinder.queryLocalInterface(
					"com.google.android.gms.ads.internal.client.IAppEventListener");
			listener = local instanceof AppEventListener ? (AppEventListener) local
					: new AppEventListenerProxy(listenerBinder);
		} else {
			listener = null;
		}
		this.appEventListener = listener;
		this.binder = appEventBinder;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The position returned here is handed to finishObjectHeader, so every field is written
		// between these two calls.
		int start = ParcelWriter.beginObjectHeader(parcel, 20293);
		// Field 1 is written by hand, a header followed by the flag as an int, 1 for true and 0
		// for false, which the creator reads back with readBoolean.
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(flag ? 1 : 0);
		AppEventListener listener = appEventListener;
		ParcelWriter.writeBinder(parcel, 2, listener == null ? null
				: listener.asBinder());
		ParcelWriter.writeBinder(parcel, 3, binder);
		ParcelWriter.finishObjectHeader(parcel, start);
	}
}
