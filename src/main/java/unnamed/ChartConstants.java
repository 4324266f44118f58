/*
 * Shared dp-based sizes for chart drawing plus small float helpers: in-place scaling, maximum, a
 * sampled Gaussian curve and width or ratio conversions based on a 500-unit reference.
 */
package unnamed;

public final class ChartConstants {
    public static final int gap = UiUtils.dpToPx(5);
    public static final int margin = UiUtils.dpToPx(30);
    private static final float minWidth = UiUtils.dpToPx(1);
    public static final int radius = UiUtils.dpToPx(20);
    public static final int wideSpace = UiUtils.dpToPx(50);

    /**
     * Multiplies every element in place; a null or empty array is left untouched.
     */
    public static void scaleAll(float[] fArr, float f) {
        if (!ArrayUtils.isEmpty(fArr)) {
            for (int i = 0; i < fArr.length; i++) {
                fArr[i] = fArr[i] * f;
            }
        }
    }

    /**
     * Returns 0 for a null or empty array, otherwise the largest element.
     */
    public static float maxOf(float[] values) {
        if (ArrayUtils.isEmpty(values)) {
            return 0.0f;
        }
        float max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (max < values[i]) {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Samples the normal density at the integer points 0 through n, so the array has n + 1
     * entries; the constant in the square root is 2π.
     */
    public static float[] gaussianKernel(int n, float position, float standardVariance) {
        float[] result = new float[(n + 1)];
        for (int i = 0; i <= n; i++) {
            float x = (float) i;
            result[i] = (float) ((1.0d / (((double) standardVariance) * Math.sqrt(6.283185307179586d))) * Math.exp((double) (((-(x - position)) * (x - position)) / ((2.0f * standardVariance) * standardVariance))));
        }
        return result;
    }

    /**
     * Scales 15 per 500 input units, so 1000 gives 30; results below the 1 dp minimum are raised
     * to it.
     */
    public static float barWidthFor(float f) {
        if ((15.0f * (f / 500.0f)) < minWidth) {
            return minWidth;
        }
        return 15.0f * (f / 500.0f);
    }

    /**
     * Rounds 500 × f / f2, so f = 1 and f2 = 4 give 125.
     */
    public static int toPixelRatio(float f, float f2) {
        return Math.round((500.0f * f) / f2);
    }
}
