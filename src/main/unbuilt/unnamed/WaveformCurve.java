/*
 * Models a periodic wave whose rate varies along a time axis from 0 to 1. Control points define a
 * piecewise-linear rate. normalize scales that rate and builds its running integral, which
 * evaluateIntegral reads to turn time into an accumulated angle. evaluateShape maps that angle
 * through the selected waveform, and derivative gives the waveform's slope over time. Call
 * normalize after the last addPoint, because each insertion resets integral to zeros.
 */
package unnamed;

import java.util.Arrays;

public class WaveformCurve {
    public int shape;
    public String expression;
    public ExpressionEvaluator evaluator;
    public double[] integral;
    /**
     * values[i] is the rate at positions[i]; both arrays keep the same length and stay sorted by
     * position.
     */
    public float[] values = new float[0];
    public double[] positions = new double[0];
    /**
     * 2π, so one unit of angle is one full sine or cosine cycle.
     */
    public double angularFrequency = 6.283185307179586d;
    public boolean normalized = false;

    @Override
    public String toString() {
        return "pos =" + Arrays.toString(this.positions) + " period=" + Arrays.toString(this.values);
    }

    public void addPoint(double position, float value) {
        int length = this.values.length + 1;
        int index = Arrays.binarySearch(this.positions, position);
        if (index < 0) {
            index = -index - 1;
        }
        this.positions = Arrays.copyOf(this.positions, length);
        this.values = Arrays.copyOf(this.values, length);
        this.integral = new double[length];
        double[] pos = this.positions;
        // Shifts the tail right by one to open the slot; after copyOf, the last element is zero
        // padding, so nothing real is lost.
        System.arraycopy(pos, index, pos, index + 1, (length - index) - 1);
        System.arraycopy(this.values, index, this.values, index + 1, (length - index) - 1);
        this.positions[index] = position;
        this.values[index] = value;
        this.normalized = false;
    }

    public double evaluateValue(double time) {
        if (time <= 0.0d) {
            return 0.0d;
        }
        if (time >= 1.0d) {
            return 1.0d;
        }
        int index = Arrays.binarySearch(this.positions, time);
        if (index < 0) {
            index = -index - 1;
        }
        float[] vals = this.values;
        float value = vals[index];
        // Requires index to be at least 1, which means time must lie above the first position; a
        // point at 0 guarantees this for any time in (0, 1).
        float previousValue = vals[index - 1];
        double[] pos = this.positions;
        double position = pos[index];
        double previousPosition = pos[index - 1];
        double slope = (value - previousValue) / (position - previousPosition);
        // Linear interpolation written as slope times time plus intercept; with points (0, 1) and
        // (1, 3), time 0.5 gives slope 2 and 0.5 * 2 + 1 = 2.
        return time * slope + (previousValue - slope * previousPosition);
    }

    public double evaluateIntegral(double time) {
        if (time <= 0.0d) {
            return 0.0d;
        }
        if (time >= 1.0d) {
            return 1.0d;
        }
        int index = Arrays.binarySearch(this.positions, time);
        if (index < 0) {
            index = -index - 1;
        }
        float[] vals = this.values;
        float value = vals[index];
        float previousValue = vals[index - 1];
        double[] pos = this.positions;
        double position = pos[index];
        int previous = index - 1;
        double previousPosition = pos[previous];
        double slope = (value - previousValue) / (position - previousPosition);
        return this.integral[previous] + (previousValue - slope * previousPosition) * (time - previousPosition)
                + slope * (time * time - previousPosition * previousPosition) / 2.0d;
    }

    public double derivative(double time, double phase, double offset) {
        // Most cases multiply the waveform's slope at angle by angleRate, the rate from
        // evaluateValue plus offset.
        double angle = phase + evaluateIntegral(time);
        double angleRate = evaluateValue(time) + offset;
        switch (this.shape) {
            case 1:
                return 0.0d;
            case 2:
                return angleRate * 4.0d * Math.signum(((angle * 4.0d + 3.0d) % 4.0d) - 2.0d);
            case 3:
                return angleRate * 2.0d;
            case 4:
                return (-angleRate) * 2.0d;
            case 5: {
                double frequency = this.angularFrequency;
                return (-frequency) * angleRate * Math.sin(frequency * angle);
            }
            case 6:
                return angleRate * 8.0d * (1.0d - ((angle * 4.0d) % 2.0d));
            case 7:
                return this.evaluator.evaluateDerivative(angle % 1.0d, 0);
            default: {
                double frequency = this.angularFrequency;
                return angleRate * frequency * Math.cos(frequency * angle);
            }
        }
    }

    public double evaluateShape(double time, double phase) {
        double angle = evaluateIntegral(time) + phase;
        switch (this.shape) {
            case 1:
                // Returns plus one for the first half of each cycle and minus one for the second:
                // angle 0.25 gives 1, and 0.75 gives -1. Java's % keeps the sign of angle, so
                // negative angles behave differently.
                return Math.signum(0.5d - (angle % 1.0d));
            case 2:
                return 1.0d - Math.abs(((angle * 4.0d + 1.0d) % 4.0d) - 2.0d);
            case 3:
                // Rising sawtooth from -1 to 1 per cycle; shape 4 is its mirror image.
                return ((angle * 2.0d + 1.0d) % 2.0d) - 1.0d;
            case 4:
                return 1.0d - ((angle * 2.0d + 1.0d) % 2.0d);
            case 5:
                return Math.cos(this.angularFrequency * angle);
            case 6: {
                double x = 1.0d - Math.abs(((angle * 4.0d) % 4.0d) - 2.0d);
                return 1.0d - x * x;
            }
            case 7:
                // Uses the expression evaluator, which exists only after setShapeAndExpression has
                // received a non-null expression.
                return this.evaluator.evaluate(angle % 1.0d, 0);
            default:
                return Math.sin(this.angularFrequency * angle);
        }
    }

    // Scales the values so that the area under them equals their sum, then fills the running integral.
    public void normalize() {
        double total = 0.0d;
        for (int i = 0; i < this.values.length; i++) {
            total += this.values[i];
        }
        double area = 0.0d;
        for (int i = 1; i < this.values.length; i++) {
            float average = (this.values[i - 1] + this.values[i]) / 2.0f;
            area += (this.positions[i] - this.positions[i - 1]) * average;
        }
        // Example: points (0, 1) and (1, 1) give total 2 and area 1, so both values become 2 and
        // integral becomes [0, 2].
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] *= (float) (total / area);
        }
        this.integral[0] = 0.0d;
        for (int i = 1; i < this.values.length; i++) {
            float average = (this.values[i - 1] + this.values[i]) / 2.0f;
            double width = this.positions[i] - this.positions[i - 1];
            this.integral[i] = this.integral[i - 1] + width * average;
        }
        this.normalized = true;
    }

    public void setShapeAndExpression(int shape, String expression) {
        this.shape = shape;
        this.expression = expression;
        // A null expression leaves any earlier evaluator in place.
        if (expression != null) {
            this.evaluator = ExpressionEvaluator.create(expression);
        }
    }
}
