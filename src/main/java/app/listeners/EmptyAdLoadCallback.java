package app.listeners;

/**
 * Callback whose only override, b, does nothing with the error it gets.
 */
public final class EmptyAdLoadCallback extends y4.c_2 {

    @Override
    public final void b(y4.i_2 error) {
    }
}
