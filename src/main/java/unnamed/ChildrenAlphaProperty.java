/*
 * Exposes a float "children alpha" on a ViewGroup as an android.util.Property: set stores the
 * value in a view tag and copies it onto each current child's alpha, and get reads that tag back.
 */
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> childrenAlpha =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup group) {
    // The value lives in a tag on the view itself, keyed by a Material resource ID, so get and set
    // share no field and each group keeps its own value.
    Float childrenAlpha = (Float) group.getTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag);
    // A group that was never set reads as fully opaque, 1.0.
    return childrenAlpha != null ? childrenAlpha : 1.0f;
  }

  @Override
  public void set(@NonNull ViewGroup group, @NonNull Float alpha) {
    float value = alpha;
    group.setTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag, alpha);
    // Only children present at the time of set are changed; a child added later keeps its own
    // alpha until the next set.
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = group.getChildAt(i);
      child.setAlpha(value);
    }
  }
}
