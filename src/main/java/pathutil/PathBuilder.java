package pathutil;

/**
 * String joining helper: appends two parts to a builder that already holds the start of a path.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    /** For example ("/docs/", "a", ".pdf") gives "/docs/a.pdf". */
    public static String build(StringBuilder prefix, String name, String suffix) {
        return prefix.append(name).append(suffix).toString();
    }
}
