package pathutil;

import java.io.OutputStream;

/** A reference to a numbered object that a RenderContext hands out, written as "n 0 R". */
public final class Style extends Value {
    public final int number;

    public Style(int number) {
        this.number = number;
    }

    @Override
    public void writeTo(RenderContext renderContext, OutputStream out) {
        writeText(out, number + " 0 R");
    }
}
