/*
 * Pairs a flag with a binder and writes them into a parcel as fields 1 and 2, the layout
 * BooleanBinderParcelCreator reads back.
 */
package ads.views;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;
import safeparcel.ParcelBase;

public final class BooleanBinderParcel extends ParcelBase {

	public static final Parcelable.Creator<BooleanBinderParcel> CREATOR = new BooleanBinderParcelCreator();
	public final IBinder binder;
	public final boolean flag;

	public BooleanBinderParcel(boolean flag, IBinder binder) {
		this.flag = flag;
		this.binder = binder;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int start = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		// The flag is stored as an int, 1 for true and 0 for false, so the creator can read it
		// back with readBoolean.
		parcel.writeInt(flag ? 1 : 0);
		ParcelWriter.writeBinder(parcel, 2, binder);
		ParcelWriter.finishObjectHeader(parcel, start);
	}
}
