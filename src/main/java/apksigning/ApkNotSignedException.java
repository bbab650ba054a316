package apksigning;

/** The file has no APK Signature Scheme v2 signature. */
public final class ApkNotSignedException extends Exception {
    public ApkNotSignedException(String message) {
        super(message);
    }
}
