package providers;

/** Provides the keyset handle its owner uses. */
public interface ValueProvider {
    Object getKeysetHandle();
}
