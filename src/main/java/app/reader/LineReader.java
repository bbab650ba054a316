package app.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines from a byte stream and drops one '\r' directly before the '\n'. The
 * constructor accepts only Charsets.LINE_CHARSET.
 */
public final class LineReader implements Closeable {

  public final InputStream input;
  public final Charset charset;

  public byte[] buffer;
  public int readPos;
  public int bufEnd;

  /**
   * The charset must be non-null and equal to Charsets.LINE_CHARSET. The input is not checked
   * here. Lines longer than the 8192-byte buffer go through the slow path in readLine.
   */
  public LineReader(FileInputStream input, Charset charset) {
    if (charset == null) {
      throw new NullPointerException();
    }
    if (!charset.equals(Charsets.LINE_CHARSET)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.input = input;
    this.charset = charset;
    this.buffer = new byte[8192];
  }

  /**
   * Returns the next line without its terminator. If the stream ends before a '\n', EOFException
   * is thrown and the bytes already read for that line are not returned.
   */
  public String readLine() throws IOException {
    // We read the raw bytes until a newline, and then convert them to a String, skipping the
    // '\r' if necessary.
    //
    // We have two different code paths, a fast path that scans the buffer for the newline, and
    // a slow path that uses a ByteArrayOutputStream. The fast path is used when the whole line is
    // in the buffer, and the slower path is a fallback for when the line gets split across buffers.

    synchronized (input) {
      // A null buffer means close() has run.
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }

      // Refills only once every buffered byte has been consumed, so leftover bytes from the last
      // read are never overwritten.
      if (readPos >= bufEnd) {
        int len = input.read(buffer, 0, buffer.length);
        if (len == -1) {
          throw new EOFException();
        }
        readPos = 0;
        bufEnd = len;
      }

      for (int pos = readPos; pos != bufEnd; pos++) {
        if (buffer[pos] == '\n') {
          // exclude a '\r' directly before the '\n'.
          int end = pos != readPos && buffer[pos - 1] == '\r' ? pos - 1 : pos;
          // Example: with "ab\r\n" starting at readPos 0, pos is 3, end is 2, and the result is
          // "ab".
          String result = new String(buffer, readPos, end - readPos, charset.name());
          readPos = pos + 1;
          return result;
        }
      }

      // Trimming the '\r' here, on the whole collected line, handles a "\r\n" split across two
      // buffer fills.
      class ByteArrayBuilderStringProxy extends ByteArrayOutputStream {
        ByteArrayBuilderStringProxy(int size) {
          super(size);
        }

        /** Converts the buffer's contents into a String using the reader's charset, dropping a trailing '\r'. */
        @Override public String toString() {
          int length = count;
          if (length > 0 && buf[length - 1] == '\r') {
            length--;
          }
          try {
            return new String(buf, 0, length, charset.name());
          } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset this will never happen.
          }
        }
      }

      // Starts with room for the leftover bytes plus 80 more for the rest of the line.
      ByteArrayOutputStream builder = new ByteArrayBuilderStringProxy(bufEnd - readPos + 80);
      while (true) {
        builder.write(buffer, readPos, bufEnd - readPos);
        // If the read below throws, the next call sees readPos >= bufEnd and refills. Without this
        // it would return the bytes already copied into builder a second time.
        bufEnd = -1;  // Mark the buffer empty until the next read succeeds.

        int len = input.read(buffer, 0, buffer.length);
        if (len == -1) {
          throw new EOFException();
        }
        readPos = 0;
        bufEnd = len;

        for (int pos = 0; pos != bufEnd; pos++) {
          if (buffer[pos] == '\n') {
            // Don't include the '\n' in the output buffer.
            if (pos != readPos) {
              // Nothing to copy when the '\n' is the first byte of the new fill.
              builder.write(buffer, readPos, pos - readPos);
            }
            readPos = pos + 1;
            return builder.toString();
          }
        }
      }
    }
  }

  /**
   * A second call does nothing, so the stream is closed at most once.
   */
  @Override public void close() throws IOException {
    synchronized (input) {
      if (buffer != null) {
        buffer = null;
        input.close();
      }
    }
  }
}
