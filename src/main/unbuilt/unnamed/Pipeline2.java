/*
 * Contract for a chained stage exposing its source range, successor, tags and policy.
 */
package unnamed;

import java.util.List;

public interface Pipeline2 {

    IntRange getSource();

    Pipeline2 next();

    List<String> getTags();

    PipelinePolicy getPolicy();
}
