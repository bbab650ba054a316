package ads.banner;

import fc.l_2;

import app.listeners.x1_2;

/**
 * Holds the consent manager and the callback. The x1_2 argument is stored in an l_2 field.
 */
public final class UpdateSession implements p8.d_2 {
    public final ConsentManager consentManager;
    public final l_2 updateCallback;
    public UpdateSession(ConsentManager consentManager, x1_2 updateCallback) {
        this.consentManager = consentManager;
        this.updateCallback = updateCallback;
    }
}
