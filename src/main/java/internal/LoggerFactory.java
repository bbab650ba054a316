package internal;

/** One of the shared factories SupportUtils keeps, made for a kind number. */
public final class LoggerFactory {
    public final int kind;

    public LoggerFactory(int kind) {
        this.kind = kind;
    }
}
