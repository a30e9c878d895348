/*
 * Rebuilds a zzal from a Parcel in SafeParcel format. createFromParcel reads the object header,
 * then reads field headers in a loop and dispatches on field IDs 1 to 6 to fill two typed lists,
 * three nested parcelables and a string. Fields with other IDs are skipped. newArray supplies the
 * typed array that Parcelable arrays need.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.auth.zzc;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value marks where this object's data ends in the parcel and bounds the loop
        // below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<PhoneMultiFactorInfo> arrayList = null;
        zzam session = null;
        String str = null;
        zzc credential = null;
        zzaf user = null;
        ArrayList<TotpMultiFactorInfo> arrayList2 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 2:
                    session = SafeParcelReader.createParcelable(parcel, readHeader, zzam.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    credential = SafeParcelReader.createParcelable(parcel, readHeader, zzc.CREATOR);
                    break;
                case 5:
                    user = SafeParcelReader.createParcelable(parcel, readHeader, zzaf.CREATOR);
                    break;
                case 6:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, readHeader, TotpMultiFactorInfo.CREATOR);
                    break;
                default:
                    // Skipping fields with other IDs lets parcels that carry extra fields still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if reading did not stop exactly at that end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The arguments follow field IDs 1 to 6 in order, and any field absent from the parcel is
        // passed as null.
        return new zzal(arrayList, session, str, credential, user, arrayList2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzal[i];
    }
}
