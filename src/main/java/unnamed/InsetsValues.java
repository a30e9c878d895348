/*
 * An immutable group of four integer edge offsets, with equality, hashing and a string form based
 * on their values.
 */
package unnamed;

public final class InsetsValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final int getRight() {
        return right;
    }

    public final int getBottom() {
        return bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check rejects null and every other type, and since the class is final,
        // equality stays symmetric.
        if (!(o instanceof InsetsValues)) return false;
        InsetsValues that = (InsetsValues) o;
        return left == that.left &&
                top == that.top &&
                right == that.right &&
                bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order left, top, right, bottom with multiplier 31. For
        // (1,2,3,4) the result is ((1*31+2)*31+3)*31+4 = 31810, and large values wrap on int
        // overflow.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "InsetsValues(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
