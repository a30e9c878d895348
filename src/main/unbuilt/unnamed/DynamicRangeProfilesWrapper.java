/*
 * Adapts Android's camera2 DynamicRangeProfiles to DynamicRangeProfilesCompat.Impl by translating
 * between the platform's long profile IDs and DynamicRange objects through
 * DynamicRangeProfileRegistry. Queries go to the wrapped platform object, and each ID set it
 * returns is converted by toDynamicRanges.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DynamicRangeProfilesWrapper implements DynamicRangeProfilesCompat.Impl {
   public final DynamicRangeProfiles profiles;

   /**
    * Accepts Object and casts it, so passing anything other than a DynamicRangeProfiles fails with
    * ClassCastException during construction.
    */
   public DynamicRangeProfilesWrapper(@NonNull Object profiles) {
      this.profiles = (DynamicRangeProfiles)profiles;
   }

   @NonNull
   public static Set<DynamicRange> toDynamicRanges(@NonNull Set<Long> dynamicRangeProfileSet) {
      // Empty input returns the shared empty set without allocating. Otherwise the result is
      // wrapped read-only, and IDs that map to equal DynamicRange values collapse into one entry.
      if (dynamicRangeProfileSet.isEmpty()) {
         return Collections.emptySet();
      } else {
         Set<DynamicRange> dynamicRangeSet = new HashSet(dynamicRangeProfileSet.size());

         for(long profile : dynamicRangeProfileSet) {
            dynamicRangeSet.add(toDynamicRange(profile));
         }

         return Collections.unmodifiableSet(dynamicRangeSet);
      }
   }

   @NonNull
   public static DynamicRange toDynamicRange(long dynamicRangeProfile) {
      DynamicRange dynamicRange = (DynamicRange)Preconditions2.checkNotNull(
         DynamicRangeProfileRegistry.fromId(dynamicRangeProfile),
            "Dynamic range profile cannot be converted to a DynamicRange object: " + dynamicRangeProfile
      );
      return dynamicRange;
   }

   @NonNull
   @Override
   public DynamicRangeProfiles getDynamicRangeProfiles() {
      return this.profiles;
   }

   @NonNull
   @Override
   public Set<DynamicRange> getSupportedDynamicRanges() {
      return toDynamicRanges(this.profiles.getSupportedProfiles());
   }

   @NonNull
   @Override
   public Set<DynamicRange> getCaptureRequestConstraints(@NonNull DynamicRange dynamicRange) {
      // Maps the range back to a profile ID first, so a range the device does not list is rejected
      // with a message naming it before the platform is queried.
      Long profile = this.getProfileId(dynamicRange);
      Preconditions2.checkArgument(profile != null, "DynamicRange is not supported: " + dynamicRange);
      return toDynamicRanges(this.profiles.getProfileCaptureRequestConstraints(profile));
   }

   @Nullable
   public final Long getProfileId(@NonNull DynamicRange dynamicRange) {
      return DynamicRangeProfileRegistry.findSupportedId(dynamicRange, this.profiles);
   }
}
