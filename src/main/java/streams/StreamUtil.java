package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a picked file's stream into the app's own copy. */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Copies every byte of input to output; closes both when close is true. */
    public static void copy(InputStream input, OutputStream output, boolean close) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            if (close) {
                input.close();
                output.close();
            }
        }
    }
}
