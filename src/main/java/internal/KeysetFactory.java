package internal;

/** One of the shared factories SupportUtils keeps, made for a kind number. */
public final class KeysetFactory {
    public final int kind;

    public KeysetFactory(int kind) {
        this.kind = kind;
    }
}
