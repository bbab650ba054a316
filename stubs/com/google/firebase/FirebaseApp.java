/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here): one default app that needs
 * no set-up.
 */
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
