package pathutil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** A value of the property model, which writes itself out in PDF object syntax. */
public abstract class Value {

    /** Writes this value to out; a failing stream is reported unchecked. */
    public abstract void writeTo(RenderContext renderContext, OutputStream out);

    /** Writes text to out as Latin-1 bytes. */
    static void writeText(OutputStream out, String text) {
        try {
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
