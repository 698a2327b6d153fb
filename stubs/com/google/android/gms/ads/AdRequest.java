// Stand-in for the AdMob SDK, which no registry here serves: an ad service is not rebuilt.
// The stand-in serves no ads by request, so a request carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * Extras are ignored here, unlike the real builder, which keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
