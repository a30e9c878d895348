package unnamed;

import java.text.DecimalFormat;

public abstract class WavePathCurve {
    public static float TWO_PI = 6.2831855f;
    public int pointCount;
    public float[] scratch = new float[3];
    public long phase;
    public String name;
    public float lastValue = Float.NaN;
    public boolean dirty = false;
    public Interpolant spline;
    public float[][] points = new float[10][3];
    public int[] keyTimes = new int[10];
    public int waveType = 0;

    /**
     * Returns the value at v of the wave shape selected by waveType.
     */

    public float waveform(float v) {
        switch (waveType) {
            case 2 :
                return 1.0f - Math.abs(v);
            case 3:
                // Sawtooth: v = 0.25 gives (1.5 % 2) - 1 = 0.5.
                return (((v * 2 + 1)%2)) -1;
            case 4:
                return 1.0f - ((v * 2 + 1)%2);
            case 1: //  SQUARE WAVE SIGN(v*2pi)
            return Math.signum(v*TWO_PI);
            case 5: // COS wave
                return (float) Math.cos(v*TWO_PI);
            case 6:{
                // v = 0 gives f = -1 and a result of 0; v = 0.25 gives f = 0 and a result of 1.
                float f = 1.0f - Math.abs(((v*4)%4) - 2);
                return  1.0f - f * f ;
            }

            case 0:
            default:
                return (float) Math.sin(v*TWO_PI);

        }
    }

    public String toString() {
        String str = name;
        DecimalFormat d = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            str += "[" + keyTimes[i] + " , " + d.format(points[i][0]) + " " + d.format(points[i][1]) + " " + d.format(points[i][2]) + "] ";
        }
        return str;
    }

    /**
     * Adds a point at the given time; the wave type is raised to at least the curve value.
     * @param time key time of the point
     * @param value stored as the first value of the point
     * @param period stored as the second value of the point
     * @param curve wave type requested by this point
     * @param waveForm stored as the third value of the point
     */

    public void addPoint(int time, float value, float period, int curve, float waveForm) {
        // There is no bounds check. With 10 slots, the 11th call throws
        // ArrayIndexOutOfBoundsException. The row array is reused and overwritten in place.
        keyTimes[pointCount] = time;
        float[] point = points[pointCount];
        point[0] = value;
        point[1] = period;
        point[2] = waveForm;
        // waveType only grows: adding curves 5 then 1 leaves 5.
        waveType = Math.max(waveType, curve);

        pointCount++;
    }

    /**
     * Sets the phase.
     */
    public void setPhase(long value) {
        this.phase = value;
    }

    /**
     * Sets the name shown by toString and in error messages.
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    public void buildSpline(int period) {
        // With no points the call only logs, and spline keeps its previous value, which may be
        // null.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + name);
            return;
        }
        // Sorts only the first pointCount entries, moving each point row together with its time.
        PointSorter.sort(keyTimes, points, 0, pointCount - 1);
        int unique = 1;
        for (int i = 1; i < pointCount; i++) {
            if (keyTimes[i] != keyTimes[i - 1]) unique++;
        }
        if (unique == 0) {
            unique = 1;
        }
        double[] time = new double[unique];
        double[][] pt = new double[unique][3];
        int waveIndex = 0;
        for (int i = 0; i < pointCount; i++) {
            // After sorting, equal times are adjacent and the first of each run is kept. The sort
            // is not stable, so the point kept need not be the one added first.
            if ((i > 0) && (keyTimes[i] == keyTimes[i - 1])) {
                continue;
            }
            // Times are scaled by 1/100: key time 50 becomes 0.5.
            time[waveIndex] = keyTimes[i] * 1E-2;
            double[] dArr = pt[waveIndex];
            dArr[0] = points[i][0];
            dArr[1] = points[i][1];
            dArr[2] = points[i][2];
            waveIndex++;
        }

        spline = Interpolant.create(period, time, pt);

    }


    public static class PointSorter {

        /**
         * do a quick sort
         */
        public static void sort(int[] keyT, float[][] pts, int lo, int hi) {
            // Iterative quicksort. An explicit stack of (hi, lo) pairs replaces recursion, and lo
            // is pushed last so it is popped first.
            int[] stack = new int[keyT.length + 10];
            int count = 0;
            stack[count++] = hi;
            stack[count++] = lo;
            while (count > 0) {
                lo = stack[--count];
                hi = stack[--count];
                if (lo < hi) {
                    int p = partition(keyT, pts, lo, hi);
                    // Pushes the left part lo..p-1, then the right part p+1..hi. The pivot at p is
                    // already in its final place.
                    stack[count++] = p - 1;
                    stack[count++] = lo;
                    stack[count++] = hi;
                    stack[count++] = p + 1;
                }
            }

        }

        public static int partition(int[] keyT, float[][] points, int lo, int hi) {
            // Lomuto partition with the last key as pivot: keys <= pivot end up left of the
            // returned index.
            final int pivot = keyT[hi];
            int i = lo;
            int j = lo;
            while (j < hi) {
                if (keyT[j] <= pivot) {
                    swap(keyT, points, i, j);
                    i++;
                }
                j++;
            }
            swap(keyT, points, i, hi);
            return i;
        }

        public static void swap(int[] keyT, float[][] points, int i, int j) {
            {
                int t = keyT[i];
                keyT[i] = keyT[j];
                keyT[j] = t;
            }
            {
                float[] t = points[i];
                points[i] = points[j];
                points[j] = t;
            }
        }


    }
}
