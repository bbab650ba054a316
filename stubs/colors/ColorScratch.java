package colors;

/**
 * Scratch space for colour conversions: a double[3] per thread for XYZ values, as androidx.core's
 * ColorUtils keeps for itself (its own TEMP_ARRAY is private).
 */
public final class ColorScratch {
    /** A double[3] per thread for colour-space conversions, made by its first user. */
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    private ColorScratch() {
    }
}
