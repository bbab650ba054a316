package apksigning;

/**
 * Stand-in for the ads SDK's signature-not-found exception: the file has no APK Signature Scheme
 * v2 signature.
 */
public final class ApkNotSignedException extends Exception {
    public ApkNotSignedException(String message) {
        super(message);
    }
}
