package flags;

/** The process-wide flag that SupportUtils.getKeysetHandle reads; it starts with no value. */
public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();

    private final FlagValue flag = new FlagValue(null);

    private FlagHolder() {
    }

    public FlagValue get() {
        return flag;
    }
}
