package pathutil;

import java.io.OutputStream;

public final class OutputSection extends PropertyMap {
    public RenderContext document;
    public Style style;

    @Override
    public final void writeTo(final RenderContext renderContext, final OutputStream outputStream) {
        // Preparation runs before the inherited write, so it happens ahead of any output.
        RenderContext.prepareObject(renderContext, 10, this);
        super.writeTo(renderContext, outputStream);
    }

    public OutputSection() {
        super(PropertyKey.SECTION);
    }
}
