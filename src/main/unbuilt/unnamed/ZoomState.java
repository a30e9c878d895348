package unnamed;

/** Camera zoom settings properties. */
public class ZoomState implements FloatQuad {
    /** Reference to the maximum zoom ratio supported by the camera. */
    public final float maxZoomRatio;
    /** Reference to the minimum zoom ratio supported by the camera. */
    public final float minZoomRatio;

    /**
     * Linear zoom value which maps the zoom ratio onto the range between minZoomRatio and
     * maxZoomRatio.
     */
    public float linearZoom = 0f;

    /** Current zoom ratio. */
    public float zoomRatio;

    /**
     * Creates the ZoomState object to track min and max zoom ratios supported by the camera.
     */
    public ZoomState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    /** Returns 1st float value. In this case it's MaxZoomRatio */
    @Override
    public float getValue1() {
        return maxZoomRatio;
    }

    /** Returns 2nd float value. In this case it's LinearZoom */
    @Override
    public float getValue2() {
        return linearZoom;
    }

    /** Returns 3rd float value. In this case it's MinZoomRatio */
    @Override
    public float getValue3() {
        return minZoomRatio;
    }

    /** Returns 4th float value. In this case it's ZoomRatio */
    @Override
    public float getValue4() {
        return zoomRatio;
    }

    public void setZoomRatio(float zoomRatio) throws IllegalArgumentException {
        if (zoomRatio > maxZoomRatio || zoomRatio < minZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio "
                    + zoomRatio
                    + " is not within valid range ["
                    + minZoomRatio
                    + " , "
                    + maxZoomRatio
                    + "]");
        }

        this.zoomRatio = zoomRatio;
        this.linearZoom = MathUtils.inverseLerp(zoomRatio, minZoomRatio, maxZoomRatio);
    }
}
