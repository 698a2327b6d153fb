// Stand-in for the AdMob SDK, which no registry here serves: an ad service is not rebuilt.
// No network: load answers later on the main looper with a loaded ad; show reports the ad shown
// at once and, later on the main looper, dismissed, as when the user closes it; or, when a test
// sets showFails, reports later that it could not show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static boolean showFails;
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // Always loads, ignoring request and unit id; the real SDK may report onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (showFails) {
            new Handler(Looper.getMainLooper()).post(() -> fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError()));
            return;
        }
        fullScreenContentCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }
}
