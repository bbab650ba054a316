package flags;

/**
 * Stand-in for an unidentified library flag holder: the process-wide flag that
 * SupportUtils.getKeysetHandle reads; it has no value set.
 */
public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();

    private FlagHolder() {
    }

    /** The flag itself. */
    public FlagHolder get() {
        return this;
    }

    public Object value() {
        return null;
    }
}
