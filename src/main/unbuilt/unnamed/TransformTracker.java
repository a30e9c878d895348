package unnamed;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function2;

/**
 * Utility that tracks a transformation matrix and lazily computes its inverse.
 */
public final class TransformTracker<T> {

    /**
     * Called on each rebuild to write the current transform into the reused Matrix; its return
     * value is ignored.
     */
    public final Function2<T, Matrix, eid> matrixProvider;

    public Matrix matrix;
    public float[] matrixValues;
    public float[] inverseValues;

    public boolean matrixDirty;
    public boolean inverseDirty;
    public boolean inverseValid;
    public boolean isIdentity;

    public TransformTracker(Function2<? super T, ? super Matrix, eid> matrixProvider) {
        this.matrixProvider = (Function2<T, Matrix, eid>) matrixProvider;
        this.matrixValues = Matrix4Ops.newMatrix(null, 1, null);
        this.inverseValues = Matrix4Ops.newMatrix(null, 1, null);
        // A fresh tracker starts as identity with a valid inverse, so the flags agree with the
        // identity arrays until the first invalidate.
        this.inverseValid = true;
        this.isIdentity = true;
    }

    /**
     * Get the inverse matrix, computing it lazily if needed.
     * Returns null if the matrix is not invertible.
     */
    public final float[] getInverse(T owner) {
        float[] inverse = inverseValues;
        // The inverse is rebuilt from the forward values, so a pending forward rebuild runs first
        // through getMatrixValues.
        if (inverseDirty) {
            float[] values = getMatrixValues(owner);
            // A singular matrix leaves inverseValid false until the next invalidate and rebuild,
            // and callers then see null.
            inverseValid = MatrixInverter.invert(values, inverse);
            inverseDirty = false;
        }
        return inverseValid ? inverse : null;
    }

    /**
     * Get the transformation matrix values, computing them lazily if needed.
     */
    public final float[] getMatrixValues(T owner) {
        float[] mValues = matrixValues;
        if (!matrixDirty) {
            return mValues;
        }

        Matrix m = matrix;
        // The android Matrix is created only on the first rebuild and reused after that, so steady
        // rebuilds allocate nothing.
        if (m == null) {
            m = new Matrix();
            matrix = m;
        }

        matrixProvider.invoke(owner, m);
        MatrixValues.fromMatrix(mValues, m);

        matrixDirty = false;
        // The identity check lets the map and apply methods skip the multiply entirely.
        isIdentity = MatrixIdentity.isIdentity(mValues);

        return mValues;
    }

    /**
     * Mark the transform as invalid (needs rebuild).
     */
    public final void invalidate() {
        matrixDirty = true;
        inverseDirty = true;
    }

    /**
     * Apply the forward transformation to a rect.
     */
    public final void applyTo(T owner, FloatRect rect) {
        float[] values = getMatrixValues(owner);
        // isIdentity must be read after getMatrixValues, because that call refreshes it.
        if (!isIdentity) {
            Matrix4Ops.transformRect(values, rect);
        }
    }

    /**
     * Map an offset using the forward transformation.
     */
    public final long mapOffset(T owner, long offset) {
        float[] values = getMatrixValues(owner);
        if (isIdentity) {
            return offset;
        }
        return Matrix4Ops.transformOffset(values, offset);
    }

    /**
     * Apply the inverse transformation to a rect.
     * Sets rect to zeros if matrix is not invertible.
     */
    public final void applyInverseTo(T owner, FloatRect rect) {
        float[] values = getInverse(owner);
        if (values == null) {
            // A non-invertible transform collapses the rect to all zeros instead of leaving it
            // untransformed.
            rect.set(0f, 0f, 0f, 0f);
        } else if (!isIdentity) {
            Matrix4Ops.transformRect(values, rect);
        }
    }

    /**
     * Map an offset using the inverse transformation.
     * Returns Unspecified if the matrix is not invertible.
     */
    public final long mapInverseOffset(T owner, long offset) {
        float[] values = getInverse(owner);
        if (values == null) {
            return OffsetConstants.Unspecified.value();
        }
        // This reuses the forward identity flag, which holds because the inverse of identity is
        // identity.
        if (isIdentity) {
            return offset;
        }
        return Matrix4Ops.transformOffset(values, offset);
    }

    /**
     * Reset the tracker to the identity matrix.
     */
    public final void reset() {
        // The dirty flags are cleared so that a later read returns the identity arrays without
        // calling the provider.
        matrixDirty = false;
        inverseDirty = false;
        isIdentity = true;
        inverseValid = true;

        Matrix4Ops.setIdentity(matrixValues);
        Matrix4Ops.setIdentity(inverseValues);
    }
}
