package internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the signers of an APK from its APK Signature Scheme v2 block, after checking each
 * signer's signature and the digest of the APK's contents. A file that is not a ZIP, or has no
 * such block, throws ApkNotSignedException; a block that is malformed or does not verify throws
 * SecurityException.
 */
public final class ApkSignatureReader {
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int CHUNK_SIZE = 1024 * 1024;

    private static final int RSA_PSS_WITH_SHA256 = 0x0101;
    private static final int RSA_PSS_WITH_SHA512 = 0x0102;
    private static final int RSA_PKCS1_V1_5_WITH_SHA256 = 0x0103;
    private static final int RSA_PKCS1_V1_5_WITH_SHA512 = 0x0104;
    private static final int ECDSA_WITH_SHA256 = 0x0201;
    private static final int ECDSA_WITH_SHA512 = 0x0202;
    private static final int DSA_WITH_SHA256 = 0x0301;

    private ApkSignatureReader() {
    }

    /** The certificate chain of each signer, the signer's own certificate first. */
    public static X509Certificate[][] readCertificates(String apkFile) throws ApkNotSignedException, IOException {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            // ZIP End of Central Directory: the last record, followed only by its comment.
            long fileSize = apk.length();
            if (fileSize < EOCD_MIN_SIZE) {
                throw new ApkNotSignedException("Not an APK file: ZIP End of Central Directory record not found");
            }
            int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xFFFF);
            ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
            int eocdPosition = -1;
            for (int commentLength = 0; commentLength <= tailSize - EOCD_MIN_SIZE; commentLength++) {
                int position = tailSize - EOCD_MIN_SIZE - commentLength;
                if (tail.getInt(position) == EOCD_SIGNATURE && (tail.getShort(position + 20) & 0xFFFF) == commentLength) {
                    eocdPosition = position;
                    break;
                }
            }
            if (eocdPosition == -1) {
                throw new ApkNotSignedException("Not an APK file: ZIP End of Central Directory record not found");
            }
            long eocdOffset = fileSize - tailSize + eocdPosition;
            if (eocdOffset >= 20 && read(apk, eocdOffset - 20, 4).getInt(0) == ZIP64_LOCATOR_SIGNATURE) {
                throw new ApkNotSignedException("ZIP64 APK not supported");
            }
            ByteBuffer eocd = read(apk, eocdOffset, (int) (fileSize - eocdOffset));
            long centralDirOffset = eocd.getInt(16) & 0xFFFFFFFFL;
            long centralDirSize = eocd.getInt(12) & 0xFFFFFFFFL;
            if (centralDirOffset + centralDirSize != eocdOffset) {
                throw new ApkNotSignedException("ZIP Central Directory is not immediately followed by End of Central Directory");
            }

            // APK Signing Block: it ends right before the Central Directory with its size and magic.
            if (centralDirOffset < 32) {
                throw new ApkNotSignedException("APK too small for APK Signing Block");
            }
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
                throw new ApkNotSignedException("No APK Signing Block before ZIP Central Directory");
            }
            long blockSize = footer.getLong(0);
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || blockSize + 8 > centralDirOffset) {
                throw new ApkNotSignedException("APK Signing Block size out of range: " + blockSize);
            }
            long blockOffset = centralDirOffset - blockSize - 8;
            ByteBuffer block = read(apk, blockOffset, (int) (blockSize + 8));
            if (block.getLong(0) != blockSize) {
                throw new ApkNotSignedException("APK Signing Block sizes in header and footer do not match");
            }

            // The block holds (length, id, value) pairs; v2 is the one with V2_BLOCK_ID.
            ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
            ByteBuffer v2Block = null;
            while (pairs.remaining() >= 8) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    throw new ApkNotSignedException("APK Signing Block entry size out of range: " + length);
                }
                int id = pairs.getInt();
                if (id == V2_BLOCK_ID) {
                    v2Block = slice(pairs, pairs.position(), pairs.position() + (int) length - 4);
                    break;
                }
                pairs.position(pairs.position() + (int) length - 4);
            }
            if (v2Block == null) {
                throw new ApkNotSignedException("No APK Signature Scheme v2 block in APK Signing Block");
            }

            Map<String, byte[]> contentDigests = new HashMap<>();
            List<X509Certificate[]> signers = new ArrayList<>();
            try {
                ByteBuffer signerList = lengthPrefixed(v2Block);
                while (signerList.hasRemaining()) {
                    signers.add(readSigner(lengthPrefixed(signerList), contentDigests));
                }
            } catch (BufferUnderflowException | GeneralSecurityException e) {
                throw new SecurityException("Failed to read APK Signature Scheme v2 signers", e);
            }
            if (signers.isEmpty()) {
                throw new SecurityException("No signers found");
            }
            checkContents(apk, contentDigests, blockOffset, centralDirOffset, eocdOffset, eocd);
            return signers.toArray(new X509Certificate[signers.size()][]);
        }
    }

    /** Checks one signer's signature over its signed data, and returns its certificates. */
    private static X509Certificate[] readSigner(ByteBuffer signer, Map<String, byte[]> contentDigests)
            throws GeneralSecurityException {
        ByteBuffer signedData = lengthPrefixed(signer);
        ByteBuffer signatures = lengthPrefixed(signer);
        byte[] publicKeyBytes = lengthPrefixedBytes(signer);

        // The strongest supported signature is the one checked.
        List<Integer> signatureAlgorithms = new ArrayList<>();
        int bestAlgorithm = -1;
        byte[] bestSignature = null;
        while (signatures.hasRemaining()) {
            ByteBuffer record = lengthPrefixed(signatures);
            int algorithm = record.getInt();
            byte[] signature = lengthPrefixedBytes(record);
            signatureAlgorithms.add(algorithm);
            if (digestName(algorithm) != null
                    && (bestAlgorithm == -1 || digestName(algorithm).equals("SHA-512") && digestName(bestAlgorithm).equals("SHA-256"))) {
                bestAlgorithm = algorithm;
                bestSignature = signature;
            }
        }
        if (bestAlgorithm == -1) {
            throw new SecurityException("No supported signatures found");
        }
        PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm(bestAlgorithm)).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature verifier = signatureFor(bestAlgorithm);
        verifier.initVerify(publicKey);
        verifier.update(signedData.duplicate());
        if (!verifier.verify(bestSignature)) {
            throw new SecurityException(verifier.getAlgorithm() + " signature did not verify");
        }

        // Signed data: digests, certificates, additional attributes.
        ByteBuffer digests = lengthPrefixed(signedData);
        ByteBuffer certificates = lengthPrefixed(signedData);
        List<Integer> digestAlgorithms = new ArrayList<>();
        byte[] contentDigest = null;
        while (digests.hasRemaining()) {
            ByteBuffer record = lengthPrefixed(digests);
            int algorithm = record.getInt();
            byte[] digest = lengthPrefixedBytes(record);
            digestAlgorithms.add(algorithm);
            if (algorithm == bestAlgorithm) {
                contentDigest = digest;
            }
        }
        if (!signatureAlgorithms.equals(digestAlgorithms)) {
            throw new SecurityException("Signature algorithms don't match between digests and signatures records");
        }
        byte[] previous = contentDigests.put(digestName(bestAlgorithm), contentDigest);
        if (previous != null && !MessageDigest.isEqual(previous, contentDigest)) {
            throw new SecurityException(digestName(bestAlgorithm) + " contents digest does not match the digest specified by a preceding signer");
        }

        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<X509Certificate> chain = new ArrayList<>();
        while (certificates.hasRemaining()) {
            chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(lengthPrefixedBytes(certificates))));
        }
        if (chain.isEmpty()) {
            throw new SecurityException("No certificates listed");
        }
        if (!Arrays.equals(publicKeyBytes, chain.get(0).getPublicKey().getEncoded())) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }
        return chain.toArray(new X509Certificate[0]);
    }

    /**
     * Checks the signed digests of the contents: everything before the signing block, the Central
     * Directory, and the End of Central Directory as it was before the block was put in.
     */
    private static void checkContents(RandomAccessFile apk, Map<String, byte[]> contentDigests, long blockOffset,
            long centralDirOffset, long eocdOffset, ByteBuffer eocd) throws IOException {
        ByteBuffer originalEocd = ByteBuffer.allocate(eocd.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        originalEocd.put(eocd.duplicate());
        originalEocd.putInt(16, (int) blockOffset);
        byte[] eocdBytes = originalEocd.array();
        long[][] fileSections = {{0, blockOffset}, {centralDirOffset, eocdOffset - centralDirOffset}};
        long chunkCount = chunks(blockOffset) + chunks(eocdOffset - centralDirOffset) + chunks(eocdBytes.length);
        for (Map.Entry<String, byte[]> expected : contentDigests.entrySet()) {
            MessageDigest chunkDigest;
            MessageDigest topDigest;
            try {
                chunkDigest = MessageDigest.getInstance(expected.getKey());
                topDigest = MessageDigest.getInstance(expected.getKey());
            } catch (NoSuchAlgorithmException e) {
                throw new SecurityException(e);
            }
            topDigest.update((byte) 0x5a);
            topDigest.update(littleEndianInt((int) chunkCount));
            byte[] buffer = new byte[CHUNK_SIZE];
            for (long[] section : fileSections) {
                for (long done = 0; done < section[1]; done += CHUNK_SIZE) {
                    int size = (int) Math.min(CHUNK_SIZE, section[1] - done);
                    apk.seek(section[0] + done);
                    apk.readFully(buffer, 0, size);
                    topDigest.update(digestChunk(chunkDigest, buffer, 0, size));
                }
            }
            for (int done = 0; done < eocdBytes.length; done += CHUNK_SIZE) {
                topDigest.update(digestChunk(chunkDigest, eocdBytes, done, Math.min(CHUNK_SIZE, eocdBytes.length - done)));
            }
            if (!MessageDigest.isEqual(expected.getValue(), topDigest.digest())) {
                throw new SecurityException(expected.getKey() + " digest of contents did not verify");
            }
        }
    }

    private static byte[] digestChunk(MessageDigest digest, byte[] data, int offset, int size) {
        digest.update((byte) 0xa5);
        digest.update(littleEndianInt(size));
        digest.update(data, offset, size);
        return digest.digest();
    }

    private static long chunks(long size) {
        return (size + CHUNK_SIZE - 1) / CHUNK_SIZE;
    }

    private static byte[] littleEndianInt(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Bytes start to end of buffer as a buffer of their own, positioned at 0. */
    private static ByteBuffer slice(ByteBuffer buffer, int start, int end) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The next field of buffer that is prefixed with its 32-bit length. */
    private static ByteBuffer lengthPrefixed(ByteBuffer buffer) {
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new SecurityException("Length-prefixed field longer than remaining buffer: " + length);
        }
        ByteBuffer field = slice(buffer, buffer.position(), buffer.position() + length);
        buffer.position(buffer.position() + length);
        return field;
    }

    private static byte[] lengthPrefixedBytes(ByteBuffer buffer) {
        ByteBuffer field = lengthPrefixed(buffer);
        byte[] bytes = new byte[field.remaining()];
        field.get(bytes);
        return bytes;
    }

    /** The contents digest an algorithm signs, or null for an unsupported algorithm. */
    private static String digestName(int algorithm) {
        switch (algorithm) {
            case RSA_PSS_WITH_SHA256:
            case RSA_PKCS1_V1_5_WITH_SHA256:
            case ECDSA_WITH_SHA256:
            case DSA_WITH_SHA256:
                return "SHA-256";
            case RSA_PSS_WITH_SHA512:
            case RSA_PKCS1_V1_5_WITH_SHA512:
            case ECDSA_WITH_SHA512:
                return "SHA-512";
            default:
                return null;
        }
    }

    private static String keyAlgorithm(int algorithm) {
        switch (algorithm) {
            case ECDSA_WITH_SHA256:
            case ECDSA_WITH_SHA512:
                return "EC";
            case DSA_WITH_SHA256:
                return "DSA";
            default:
                return "RSA";
        }
    }

    private static Signature signatureFor(int algorithm) throws GeneralSecurityException {
        switch (algorithm) {
            case RSA_PSS_WITH_SHA256:
                return pss("SHA256withRSA/PSS", new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
            case RSA_PSS_WITH_SHA512:
                return pss("SHA512withRSA/PSS", new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
            case RSA_PKCS1_V1_5_WITH_SHA256:
                return Signature.getInstance("SHA256withRSA");
            case RSA_PKCS1_V1_5_WITH_SHA512:
                return Signature.getInstance("SHA512withRSA");
            case ECDSA_WITH_SHA256:
                return Signature.getInstance("SHA256withECDSA");
            case ECDSA_WITH_SHA512:
                return Signature.getInstance("SHA512withECDSA");
            default:
                return Signature.getInstance("SHA256withDSA");
        }
    }

    /** An RSA-PSS verifier: Android names it by its digest, a plain JVM as RSASSA-PSS. */
    private static Signature pss(String name, AlgorithmParameterSpec parameters) throws GeneralSecurityException {
        Signature signature;
        try {
            signature = Signature.getInstance(name);
        } catch (NoSuchAlgorithmException e) {
            signature = Signature.getInstance("RSASSA-PSS");
        }
        signature.setParameter(parameters);
        return signature;
    }
}
