/*
 * An IllegalStateException that carries a wrapped exception in a public field, and getCause
 * returns whatever that field currently holds.
 */
package app.error;

public final class WrappedIllegalStateException extends IllegalStateException {
    public Throwable cause;
    public WrappedIllegalStateException(String message, Exception exc) {
        super(message);
        this.cause = exc;
    }
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
