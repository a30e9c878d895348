/*
 * Rebuilds a zzc object from a parcel in the SafeParcel format. Each field is prefixed by a header
 * carrying its id, so fields may arrive in any order, and ids outside 1 to 7 are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzait;
import com.google.firebase.auth.zzc;

public final class AuthCredentialCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Reads the object header and returns the parcel position where this object's data ends,
      // which bounds the loop below.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String field1 = null;
      String field2 = null;
      String field3 = null;
      zzait field4 = null;
      String field5 = null;
      String field6 = null;
      // Any field absent from the parcel stays null and is passed to the constructor as null.
      String field7 = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               field1 = SafeParcelReader.createString(parcel, header);
               break;
            case 2:
               field2 = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               field3 = SafeParcelReader.createString(parcel, header);
               break;
            case 4:
               field4 = SafeParcelReader.createParcelable(parcel, header, zzait.CREATOR);
               break;
            case 5:
               field5 = SafeParcelReader.createString(parcel, header);
               break;
            case 6:
               field6 = SafeParcelReader.createString(parcel, header);
               break;
            case 7:
               field7 = SafeParcelReader.createString(parcel, header);
               break;
            default:
               // Skipping by the field's recorded size keeps the read position aligned on the next
               // header.
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails if reading did not stop exactly at the end position, so a malformed field cannot
      // silently overrun the object.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzc(field1, field2, field3, field4, field5, field6, field7);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns an array of nulls sized for the caller to fill.
      return new zzc[size];
   }
}
