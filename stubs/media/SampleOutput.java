package media;

/**
 * Stands in for ExoPlayer's TrackOutput (ExoPlayer is not on the classpath): receives the samples
 * a parser finds, their bytes, then their timing.
 */
public interface SampleOutput {
    /** Takes the next length bytes of data, from its position on. */
    void writeSampleData(int length, ParsableBytes data);

    /**
     * Ends the sample whose bytes were written: its time, flags (1 marks a key frame), size, the
     * offset back from the end of the written bytes, and its encryption (null when clear).
     */
    void writeSampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
