package crypto;

import com.google.crypto.tink.ProtoKeySerialization.OutputPrefixType;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the piece of Tink's ChaCha20-Poly1305 proto serialization that Tink keeps private.
 */
public final class ChaChaSerialization {
    private ChaChaSerialization() {
    }

    /** The parameters variant for a key's output prefix type. */
    public static ChaCha20Poly1305Parameters.Variant toVariant(OutputPrefixType outputPrefixType)
            throws GeneralSecurityException {
        if (OutputPrefixType.TINK.equals(outputPrefixType)) {
            return ChaCha20Poly1305Parameters.Variant.TINK;
        }
        if (OutputPrefixType.CRUNCHY.equals(outputPrefixType)) {
            return ChaCha20Poly1305Parameters.Variant.CRUNCHY;
        }
        if (OutputPrefixType.LEGACY.equals(outputPrefixType)) {
            return ChaCha20Poly1305Parameters.Variant.CRUNCHY;
        }
        if (OutputPrefixType.RAW.equals(outputPrefixType)) {
            return ChaCha20Poly1305Parameters.Variant.NO_PREFIX;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
    }
}
