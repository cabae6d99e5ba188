package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

/**
 * Reads ParcelableTriple instances from parcels.
 */
public final class ParcelableTripleCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        int parcelSize = ParcelReader.readHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;

        while(parcel.dataPosition() < parcelSize)
        {
            int parcelableFieldId = parcel.readInt();
            switch ((char) parcelableFieldId)
            {
                case '\u0001': {
                    firstValue = ParcelReader.readString(parcel, parcelableFieldId);
                    break;
                }
                case '\u0002': {
                    secondValue = ParcelReader.readString(parcel, parcelableFieldId);
                    break;
                }
                case '\u0003': {
                    thirdValue = ParcelReader.readString(parcel, parcelableFieldId);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, parcelableFieldId);
                }
            }
        }
        ParcelReader.checkEnd(parcel, parcelSize);
        return new ParcelableTriple(firstValue, secondValue, thirdValue);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new ParcelableTriple[size];
    }
}
