/*
 * Models a damped spring in closed form: getUpdatedState computes position and velocity at an
 * elapsed time directly, choosing the overdamped, critically damped or underdamped formula by
 * damping ratio. Stiffness is kept as its square root in angularFrequency.
 */
package unnamed;

public final class DampedSpring {
    public double angularFrequency;
    public float dampingRatio;
    public float finalPosition;

    public DampedSpring(float f) {
        this.finalPosition = f;
        // sqrt(50) is about 7.071, so a new spring has stiffness 50 and damping ratio 1.
        this.angularFrequency = Math.sqrt(50.0d);
        this.dampingRatio = 1;
    }

    public final float getDampingRatio() {
        return this.dampingRatio;
    }

    public final float getStiffness() {
        double d = this.angularFrequency;
        return (float) (d * d);
    }

    public final void setDampingRatio(float set) {
        // Zero passes this check; with ratio 0, d4 becomes 0, so the oscillation in
        // getUpdatedState never decays.
        if (set < 0.0f) {
            ThrowUtils.throwIllegalArgument("Damping ratio must be non-negative");
        }
        this.dampingRatio = set;
    }

    public final void setFinalPosition(float f) {
        this.finalPosition = f;
    }

    public final void setStiffness(float set) {
        if (set <= 0.0f) {
            ThrowUtils.throwIllegalArgument("Spring stiffness constant must be positive.");
        }
        // Stored as a root: setStiffness(100) sets angularFrequency to 10, and getStiffness then
        // returns 100.
        this.angularFrequency = Math.sqrt(set);
    }

    public final long getUpdatedState(float f, float f2, long j) {
        // Works relative to the rest position: d is the displacement from finalPosition, which is
        // added back when packing the result.
        double d = f - this.finalPosition;
        // j is divided by 1000, so j = 16 gives 0.016.
        double nanoSeconds = j / 1000.0d;
        float f3 = this.dampingRatio;
        double d2 = (double) f3 * f3;
        double d3 = this.angularFrequency;
        double d4 = (-f3) * d3;
        double d5;
        double d6;
        // Ratio above 1: there are two real decay rates, d7 and d8, and d9 and d10 are fitted so
        // that time 0 gives position d and velocity f2.
        if (f3 > 1) {
            double sqrt = d3 * Math.sqrt(d2 - 1);
            double d7 = d4 + sqrt;
            double d8 = d4 - sqrt;
            double d9 = ((d8 * d) - f2) / (d8 - d7);
            double d10 = d - d9;
            d5 = (Math.exp(d8 * nanoSeconds) * d10) + (Math.exp(nanoSeconds * d7) * d9);
            d6 = (d10 * d8 * Math.exp(d8 * nanoSeconds)) + (d9 * d7 * Math.exp(nanoSeconds * d7));
        } else if (f3 == 1) {
            double d11 = f2 + (d3 * d);
            double d12 = d + (nanoSeconds * d11);
            d5 = d12 * Math.exp((-d3) * nanoSeconds);
            d6 = (d12 * Math.exp((-d3) * nanoSeconds) * (-d3)) + (d11 * Math.exp((-d3) * nanoSeconds));
        } else {
            // Ratio below 1: the spring oscillates at this damped frequency inside the envelope
            // exp(d4 * time), and d12 is the sine coefficient that matches velocity f2.
            double sqrt2 = d3 * Math.sqrt(1 - d2);
            double d12 = ((1 / sqrt2) * ((d4 * d) - f2)) * (-1.0d);
            double cos = Math.cos(sqrt2 * nanoSeconds) * d;
            d5 = Math.exp(nanoSeconds * d4) * (cos + (Math.sin(sqrt2 * nanoSeconds) * d12));
            d6 = (d4 * d5) + (Math.exp(nanoSeconds * d4) * (((-sqrt2) * d * Math.sin(sqrt2 * nanoSeconds)) + (sqrt2 * d12 * Math.cos(sqrt2 * nanoSeconds))));
        }
        // Position bits go in the high 32 bits and velocity bits in the low 32; the mask stops
        // sign extension of a negative velocity from overwriting the position half.
        return SpringState.create((Float.floatToRawIntBits((float) d6) & 4294967295L) | (((long) Float.floatToRawIntBits((float) (d5 + this.finalPosition))) << 32));
    }
}
