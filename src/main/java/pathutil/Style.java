package pathutil;

/** A reference to a numbered object that a RenderContext hands out, written as "n 0 R". */
public final class Style extends Value {
    private final int number;

    public Style(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number + " 0 R";
    }
}
