/*
 * Reads a BooleanBinderParcel back from a parcel by walking tagged fields up to the header's end
 * position and skipping any ids other than 1 and 2.
 */
package ads.views;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class BooleanBinderParcelCreator implements
		Parcelable.Creator<BooleanBinderParcel> {

	@Override
	public final BooleanBinderParcel createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeader(parcel);
		// These defaults stay when a field is missing, for example a parcel with only field 2
		// gives flag false.
		boolean flag = false;
		IBinder binder = null;
		// field ids: 1 = flag, 2 = binder; unknown ids are skipped
		while (parcel.dataPosition() < end) {
			int raw = parcel.readInt();
			// Casting to char keeps the low 16 bits of the raw word as the field id.
			switch ((char) raw) {
			case 1:
				flag = ParcelReader.readBoolean(parcel, raw);
				break;
			case 2:
				binder = ParcelReader.readBinder(parcel, raw);
				break;
			default:
				ParcelReader.skipUnknown(parcel, raw);
			}
		}
		ParcelReader.ensureEnd(parcel, end);
		return new BooleanBinderParcel(flag, binder);
	}

	@Override
	public final BooleanBinderParcel[] newArray(int size) {
		return new BooleanBinderParcel[size];
	}
}
