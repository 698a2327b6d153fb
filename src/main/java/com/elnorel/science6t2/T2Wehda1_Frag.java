/*
 * Shows one lesson unit of the second term. The explain button opens w1d1.pdf in PdfView_Frag, and
 * the back button returns to Term2_Frag; each does so by replacing the fragment in
 * R.id.ContainerView. An interstitial ad is requested when the view is created. If the ad has
 * loaded by the time of the tap, it is shown first and its dismissal callback opens the PDF;
 * otherwise the PDF opens at once. KeyNameVal carries the chosen file from the tap to that later
 * callback.
 */
package com.elnorel.science6t2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Lesson-unit screen with one explanation PDF and a back button.
 */
public class T2Wehda1_Frag extends Fragment {
    View v;
    ImageButton bt_t2w1d1_Exp;
    ImageButton bt_back_t2w1;
    String ClassName, KeyNameVal;
    /**
     * Null until a load succeeds, and null again once the ad has shown or failed, so each loaded
     * ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.fragment_t2_wehda1_, container, false);
        // load the AdMob interstitial ad
        loadAd();
        bt_t2w1d1_Exp = v.findViewById(R.id.btn_T2W1d1_Exp);
        bt_t2w1d1_Exp.setOnClickListener(view -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                // Setting the name after show() still works because the dismissal callback, which
                // reads it, runs later.
                KeyNameVal = "w1d1.pdf";
            } else {
                KeyNameVal = "w1d1.pdf";
                openPdf();
            }
        });
        bt_back_t2w1 = v.findViewById(R.id.btn_Back_T2W1);
        bt_back_t2w1.setOnClickListener(view -> {
            ClassName ="Term2_Frag";
            openFragment();
        });
        return v;
    }
    private void openFragment() {
        try {
            // The class name is the app's package name joined with ClassName, so the target must
            // sit in a Java package of that name and have a public no-argument constructor. Any
            // failure is only printed, and the screen stays.
            Fragment fragment = (Fragment) Class.forName(getActivity().getPackageName()+"."+ClassName).newInstance();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView,fragment).commit();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }
    private void openPdf() {
        Bundle bundle = new Bundle();
        bundle.putString("keyName", KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(bundle);
        // No back-stack entry is added, so the system Back key does not return to this screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView,fragment).commit();
    }
    public void loadAd(){
        Bundle extras = new Bundle();
        // The "G" content rating limits served ads to general audiences.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        InterstitialAd.load(getActivity(),getString(R.string.Inter_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal opens a PDF only when a tap has chosen one.
                                if (KeyNameVal != null) {
                                    openPdf();
                                }
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad could not show: drop it and go on as if it had been closed.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad, taps take the direct openPdf path.
                        mInterstitialAd = null;
                    }
                });
    }
}
