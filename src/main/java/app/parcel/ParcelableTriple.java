/*
 * Parcelable holder of three strings, written as field ids 1, 2 and 3 inside a header;
 * ParcelableTripleCreator reads those ids back and skips any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelWriter;
import app.safeparcel.ParcelableBase;

public final class ParcelableTriple extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new ParcelableTripleCreator();
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public ParcelableTriple(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned by beginHeader must be handed to finishHeader after the last field
        // is written.
        int n = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, firstValue);
        ParcelWriter.writeString(dest, 2, secondValue);
        ParcelWriter.writeString(dest, 3, thirdValue);
        ParcelWriter.finishHeader(dest, n);
    }
}
