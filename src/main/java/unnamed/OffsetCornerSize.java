/*
 * A CornerSize that adds a fixed offset to another CornerSize's result and never returns less than
 * zero. Nested offsets are merged at construction, so each instance wraps a plain size once.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize{
	  public final CornerSize wrapped;
	  public final float offset;

	  public OffsetCornerSize(float offset, CornerSize wrapped) {
	    // Flattens nesting so wrapped is never itself an OffsetCornerSize. For example, offset 2
	    // around (offset 3 around S) is stored as offset 5 around S.
	    while (wrapped instanceof OffsetCornerSize) {
	      offset += ((OffsetCornerSize) wrapped).offset;  // Add wrapped offset to this offset
	      wrapped = ((OffsetCornerSize) wrapped).wrapped;  // Unwrap nested wrappers
	    }

	    this.wrapped = wrapped;
	    this.offset = offset;
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (!(o instanceof OffsetCornerSize)) {
	      return false;
	    }

	    OffsetCornerSize that = (OffsetCornerSize) o;

	    return wrapped.equals(that.wrapped) && offset == that.offset;
	  }

	  @Override
	  public int hashCode() {
	    // Hashes the same two values that equals compares.
	    return Arrays.hashCode(new Object[] {wrapped, Float.valueOf(offset)});
	  }

	  @Override
	  public float getCornerSize(RectF bounds) {
	    // Clamped at zero: a wrapped size of 4 with offset -6 gives 0, not -2.
	    return Math.max(0f, wrapped.getCornerSize(bounds) + offset);
	  }
}
