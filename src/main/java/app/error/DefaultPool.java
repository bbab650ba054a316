package app.error;

public final class DefaultPool {
    /**
     * A single static instance shared by the whole process, created when DefaultPool loads.
     */
    public static final s1.a_2 pool = new s1.a_2(9);
}
