/*
 * Reads a SafeParcel-encoded object carrying three optional string fields, numbered 1 to 3, and
 * builds a zzal from them. `validateObjectHeader` returns the end position of the object. Field
 * headers are read until that position, and `ensureAtEnd` checks that the reading stopped exactly
 * there. Unknown field ids are skipped, which lets extra fields from other encoders pass through,
 * and any field that is not present stays null in the constructed object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.zzal;

public final class UserInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzal[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str2 = null;
        String str3 = null;
        // Fields may come in any order. If one id occurs twice, the later value overwrites the
        // earlier.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 2) {
                str2 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                str3 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzal(str, str2, str3);
    }
}
