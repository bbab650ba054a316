package app.reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset LineReader accepts. */
public final class Charsets {
    /** Journal lines are plain ASCII. */
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}
