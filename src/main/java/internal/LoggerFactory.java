package internal;

/** One of the shared factories SupportUtils keeps, made for a kind number. */
public final class LoggerFactory {
    public LoggerFactory(int kind) {
    }
}
