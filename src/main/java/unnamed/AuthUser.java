/*
 * Holds a user's uid and claim map, and reads the sign-in provider from the "sign_in_provider"
 * entry of the nested "firebase" claim map, returning null when that map is absent.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public class AuthUser {
   public String uid;
   public Map<String, Object> claims;

   @KeepForSdk
   public AuthUser(String uid, Map<String, Object> claims) {
      this.uid = uid;
      this.claims = claims;
   }

   public Map<String, Object> getClaims() {
      return this.claims;
   }

   public String getSignInProvider() {
      // claims must be non-null here, and a "firebase" value that is not a Map fails the cast with
      // ClassCastException.
      Map firebaseClaims = (Map)this.claims.get("firebase");
      return firebaseClaims != null ? (String)firebaseClaims.get("sign_in_provider") : null;
   }

   public String getUid() {
      return this.uid;
   }
}
