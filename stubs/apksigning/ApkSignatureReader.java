package apksigning;

import com.android.apksig.ApkVerifier;
import com.android.apksig.apk.ApkFormatException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Stand-in for the ads SDK's copy of the APK Signature Scheme v2 verifier.
 * Reads the signers of an APK from its APK Signature Scheme v2 block, through apksig, after it has
 * checked each signer's signature and the digest of the APK's contents. A file that is not a ZIP,
 * or has no v2 signer, throws ApkNotSignedException; a signer that does not verify throws
 * SecurityException.
 */
public final class ApkSignatureReader {
    /** Android 7.0, the first to check v2 signatures; with the versions set, no manifest is read. */
    private static final int V2_PLATFORM_VERSION = 24;

    private ApkSignatureReader() {
    }

    /** The certificate chain of each signer, the signer's own certificate first. */
    public static X509Certificate[][] readCertificates(String apkFile) throws ApkNotSignedException, IOException {
        ApkVerifier.Result result;
        try {
            result = new ApkVerifier.Builder(new File(apkFile))
                    .setMinCheckedPlatformVersion(V2_PLATFORM_VERSION)
                    .setMaxCheckedPlatformVersion(Integer.MAX_VALUE)
                    .build()
                    .verify();
        } catch (ApkFormatException e) {
            throw new ApkNotSignedException("Not an APK file: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("Failed to verify APK Signature Scheme v2 signers", e);
        }
        List<ApkVerifier.Result.V2SchemeSignerInfo> signers = result.getV2SchemeSigners();
        if (signers.isEmpty()) {
            throw new ApkNotSignedException("No APK Signature Scheme v2 signature in APK");
        }
        if (!result.isVerifiedUsingV2Scheme()) {
            throw new SecurityException("APK Signature Scheme v2 did not verify: " + result.getAllErrors());
        }
        X509Certificate[][] certificates = new X509Certificate[signers.size()][];
        for (int i = 0; i < certificates.length; i++) {
            certificates[i] = signers.get(i).getCertificates().toArray(new X509Certificate[0]);
        }
        return certificates;
    }
}
