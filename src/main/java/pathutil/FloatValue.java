package pathutil;

import java.io.OutputStream;

/** A number, written without a fraction when it is whole. */
public final class FloatValue extends Value {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }

    @Override
    public void writeTo(RenderContext renderContext, OutputStream out) {
        writeText(out, value == (long) value ? Long.toString((long) value) : Float.toString(value));
    }
}
