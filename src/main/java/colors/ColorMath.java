package colors;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic: androidx.core's ColorUtils, plus a per-thread scratch array for XYZ values. */
public final class ColorMath {
    /** A double[3] per thread for colour-space conversions, made by its first user. */
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    private ColorMath() {
    }

    /** foreground composited over background. */
    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** color with its alpha replaced by alpha (0 to 255). */
    public static int setAlphaComponent(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
