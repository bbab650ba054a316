/*
 * Stand-in for Google Mobile Ads' AdRequest (the ads SDK is not served here). Nothing is sent
 * anywhere, so the request carries nothing the stand-in reads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
