/*
 * Rebuilds a zzah object from a SafeParcelable-formatted Parcel. It reads field 1 and field 2 as
 * longs, skips any other field and passes both values to the zzah constructor; a field absent from
 * the parcel stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzah;

public final class LongPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        long firstLong = 0;
        long secondLong = 0;
        // validateObjectHeader returns the end position of this object's data, so the loop reads
        // field headers until that point.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    secondLong = SafeParcelReader.readLong(parcel, readHeader);
                }
            } else {
                firstLong = SafeParcelReader.readLong(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at that end position, failing if a field overran it.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzah(firstLong, secondLong);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzah[size];
    }
}
