package unnamed;

import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The SurfaceConfig objects that a camera device can handle at once.
 */
public final class SurfaceCombination {

    /**
     * Order matters: each entry is matched by position against a permutation of the candidate
     * list.
     */
    public final List<SurfaceConfig> surfaceConfigs = new ArrayList<>();

    public SurfaceCombination() { }

    public SurfaceCombination(SurfaceConfig... surfaceConfigs) {
        Collections.addAll(this.surfaceConfigs, surfaceConfigs);
    }

    /**
     * Adds the combination of surface configurations.
     */
    public boolean addSurfaceConfig(SurfaceConfig config) {
        return surfaceConfigs.add(config);
    }

    /**
     * Get all match order combinations with index
     */
    public static void permute(List<int[]> result, int n, int[] indexes, int k) {
        if (k >= indexes.length) {
            result.add(indexes.clone());
        } else {
            for (int i = 0; i < n; ++i) {
                boolean is_duplicate = false;
                for (int j = 0; j < k; ++j) {
                    if (i == indexes[j]) {
                        is_duplicate = true;
                        break;  // end loop early
                    }
                }
                if (!is_duplicate) {
                    indexes[k] = i;
                    permute(result, n, indexes, k + 1);
                }
            }
        }
    }


    /**
     * The count grows as n!, so large combinations become expensive quickly.
     */
    public final List<int[]> getPermutations(int n) {
        List<int[]> result = new ArrayList<>();
        int[] indexes = new int[n];
        permute(result, n, indexes, 0);
        return result;
    }

    /**
     * Finds the ordered list of SurfaceConfig elements that match, in order, the SurfaceConfigs.
     */
    public List<SurfaceConfig> getMatchingSurfaceConfigs(List<SurfaceConfig> matchingSurfaceConfigList) {
        // Check that there is the same amount of configs for matching
        if (matchingSurfaceConfigList.isEmpty()) {
            return new ArrayList<>();
        } else if (matchingSurfaceConfigList.size() != surfaceConfigs.size()) {
            return null;
        }
        List<int[]> permutationsArray = getPermutations(surfaceConfigs.size());
        // Ordered list for the configs that will be returned
        SurfaceConfig[] orderedConfigList = new SurfaceConfig[matchingSurfaceConfigList.size()];
        // Check each possible order permutation
        Iterator<int[]> iterator = permutationsArray.iterator();
        while (iterator.hasNext()) {
            int[] permutation = iterator.next();
            boolean matchPermutation = true;
            // Iteratively check if all configs match the order of the permutation
            for (int i = 0; i < surfaceConfigs.size(); i++) {
                // This check never fires, because the sizes were already checked to be equal.
                if (permutation[i] >= matchingSurfaceConfigList.size()) {
                    continue;
                }
                matchPermutation &= surfaceConfigs.get(i).isSupported(
                        matchingSurfaceConfigList.get(permutation[i]));
                if (!matchPermutation) {
                    break;
                }
                // Add the place by the permutation index
                orderedConfigList[permutation[i]] = surfaceConfigs.get(i);
            }
            // The first permutation where every config supports its assigned candidate wins. The
            // returned list is ordered like the input list.
            if (matchPermutation) {
                return Arrays.asList(orderedConfigList);
            }
        }
        return null;
    }
}
