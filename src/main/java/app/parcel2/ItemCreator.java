/*
 * Rebuilds an Item from a SafeParcel-encoded Parcel. The object header gives the end position, and
 * each field header's id routes it to a string, int, long or boolean reader. Other ids are
 * skipped, and the end is checked before the Item is built.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemCreator implements Parcelable.Creator<Item> {
   
   @Override public final Item[] newArray(int size) {
      return new Item[size];
   }
   
   @Override public final Item createFromParcel(Parcel parcel) {
      int pos = SafeParcelReader.validateObjectHeader(parcel);
      String text = null;
      int count = 0;
      // Fields missing from the parcel keep these defaults; for example, a parcel without field 3
      // yields stamp -1.
      long stamp = -1L;
      boolean flag = false;
      while (parcel.dataPosition() < pos) {
         int header = parcel.readInt();
         // The low 16 bits of the field header hold the field id.
         char mark = (char)header;
         switch (mark) {
            case 1: text = SafeParcelReader.createString(parcel, header); break;
            case 2: count = SafeParcelReader.readInt(parcel, header); break;
            case 3: stamp = SafeParcelReader.readLong(parcel, header); break;
            case 4: flag = SafeParcelReader.readBoolean(parcel, header); break;
            default: SafeParcelReader.skipUnknownField(parcel, header);
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, pos);
      return new Item(text, count, stamp, flag);
   }
}
