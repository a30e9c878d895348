/*
 * Rebuilds a zzam object from a Parcel in SafeParcelable encoding. createFromParcel reads the
 * object header to learn where the object ends, then reads field headers until that position. It
 * maps field 1 to the uid, 2 to the tenant id, 3 to phone multi-factor info, 4 to TOTP
 * multi-factor info and 5 to a zzaf value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzam;

import java.util.ArrayList;

public final class ParcelCreatorMultiFactor implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);

      ArrayList totpMultiFactorInfoList = null;
      ArrayList multiFactorInfoList = null;
      zzaf zzafVal = null;
      String tenantId = null;
      String uid = null;

      while (parcel.dataPosition() < validateObjectHeader) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               uid = SafeParcelReader.createString(parcel, header);
               break;
            case 2:
               tenantId = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               multiFactorInfoList = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
               break;
            case 4:
               totpMultiFactorInfoList = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
               break;
            case 5:
               zzafVal = SafeParcelReader.createParcelable(parcel, header, zzaf.CREATOR);
               break;
            default:
               // Fields with any other id are skipped, so a parcel carrying extra fields still
               // decodes; fields never seen stay null.
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the object's end position.
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      return new zzam(uid, tenantId, multiFactorInfoList, totpMultiFactorInfoList, zzafVal);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzam[size];
   }
}
