/*
 * Rebuilds an AppEventParcel from a parcel written by its writeToParcel. It reads tagged fields up
 * to the end position taken from the header, then passes the raw binders to the constructor, which
 * wraps the listener.
 */
package ads.views;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator<AppEventParcel> {

	@Override
	public final AppEventParcel createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeader(parcel);
		// These defaults stay when a field is missing, so a parcel holding only field 3 gives flag
		// false and no listener.
		boolean flag = false;
		IBinder listener = null;
		IBinder appEvent = null;
		// field ids: 1 = flag, 2 = listener binder, 3 = second binder; unknown ids are skipped
		while (parcel.dataPosition() < end) {
			int raw = parcel.readInt();
			// Casting to char keeps the low 16 bits of the raw word as the field id, while each
			// read call still gets the full word.
			switch ((char) raw) {
			case 1:
				flag = ParcelReader.readBoolean(parcel, raw);
				break;
			case 2:
				listener = ParcelReader.readBinder(parcel, raw);
				break;
			case 3:
				appEvent = ParcelReader.readBinder(parcel, raw);
				break;
			default:
				ParcelReader.skipUnknown(parcel, raw);
			}
		}
		// Called with the header's end position once the loop stops.
		ParcelReader.ensureEnd(parcel, end);
		return new AppEventParcel(flag, listener, appEvent);
	}

	@Override
	public final AppEventParcel[] newArray(int size) {
		return new AppEventParcel[size];
	}
}
