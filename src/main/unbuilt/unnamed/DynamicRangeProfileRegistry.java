/*
 * Maps numeric dynamic range profile ids to DynamicRangeProfile values, and each profile back to
 * its list of ids. Four profiles have one id each. The last two have four ids each, and their
 * lists keep the order in which findSupportedId tries them.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DynamicRangeProfileRegistry {
  public static final Map<Long, DynamicRangeProfile> PROFILE_BY_ID = new HashMap<>();
  public static final Map<DynamicRangeProfile, List<Long>> IDS_BY_PROFILE = new HashMap<>();

  static {
    PROFILE_BY_ID.put(1L, DynamicRangeProfile.STANDARD);
    IDS_BY_PROFILE.put(DynamicRangeProfile.STANDARD, Collections.singletonList(1L));

    PROFILE_BY_ID.put(2L, DynamicRangeProfile.HLG10);
    IDS_BY_PROFILE.put(PROFILE_BY_ID.get(2L), Collections.singletonList(2L));

    PROFILE_BY_ID.put(4L, DynamicRangeProfile.HDR10);
    IDS_BY_PROFILE.put(DynamicRangeProfile.HDR10, Collections.singletonList(4L));

    PROFILE_BY_ID.put(8L, DynamicRangeProfile.HDR10_PLUS);
    IDS_BY_PROFILE.put(DynamicRangeProfile.HDR10_PLUS, Collections.singletonList(8L));

    List<Long> dv10 = Arrays.asList(64L, 128L, 16L, 32L);
    for (Long id : dv10) {
      PROFILE_BY_ID.put(id, DynamicRangeProfile.DOLBY_VISION_10);
    }
    IDS_BY_PROFILE.put(DynamicRangeProfile.DOLBY_VISION_10, dv10);

    List<Long> dv8 = Arrays.asList(1024L, 2048L, 256L, 512L);
    for (Long id : dv8) {
      PROFILE_BY_ID.put(id, DynamicRangeProfile.DOLBY_VISION_8);
    }
    IDS_BY_PROFILE.put(DynamicRangeProfile.DOLBY_VISION_8, dv8);
  }

  /**
   * Returns the first id, in list order, that profiles reports as supported, or null when the
   * profile is unmapped or none of its ids match. For the first four-id group with supported ids
   * {16, 32}, the loop skips 64 and 128 and returns 16.
   */
  public static Long findSupportedId(DynamicRangeProfile api3Profile,
      DynamicRangeProfiles profiles) {
    List<Long> candidates = IDS_BY_PROFILE.get(api3Profile);
    if (candidates != null) {
      Set<Long> supported = profiles.getSupportedProfiles();
      for (Long id : candidates) {
        if (supported.contains(id)) {
          return id;
        }
      }
    }
    return null;
  }

  /**
   * An id with no entry gives null.
   */
  public static DynamicRangeProfile fromId(long id) {
    return PROFILE_BY_ID.get(id);
  }
}
