package providers;

/**
 * Stand-in for an unidentified library interface that SupportUtils uses: it provides the keyset
 * handle its owner uses.
 */
public interface ValueProvider {
    Object getKeysetHandle();
}
