/*
 * Serves the fourth unit's screen with one PDF button, one video button and a back button to the
 * term menu. The view requests an interstitial on creation. While it is loaded, the PDF button
 * shows it and the ad's dismiss callback opens the file named in KeyNameVal; otherwise the file
 * opens at once. The video and back buttons never involve the ad.
 */
package com.elnorel.science6t2;

import android.content.Intent;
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

public class T2Wehda4_Frag extends Fragment {
    View v;
    ImageButton bt_t2w4d1_Exp;
    ImageButton bt_back_t2w4, bt_t2w4d1_ved;
    String ClassName, KeyNameVal, VIDVal;
    /**
     * Set by onAdLoaded and cleared when the ad shows or fails; its nullness decides the PDF
     * button's branch.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.fragment_t2_wehda4_, container, false);
        // load the AdMob interstitial ad
        loadAd();
        bt_t2w4d1_Exp = v.findViewById(R.id.btn_T2W4d1_Exp);
        bt_t2w4d1_Exp.setOnClickListener(view -> {
            // Records the file name next to the ad show so the dismiss callback knows which PDF to
            // open.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w4d1.pdf";
            } else {
                // The field must be set first because openPdf reads it instead of taking a
                // parameter.
                KeyNameVal = "w4d1.pdf";
                openPdf();
            }
        });
        bt_back_t2w4 = v.findViewById(R.id.btn_Back_T2W4);
        // openFragment completes this short name with the app's package name.
        bt_back_t2w4.setOnClickListener(view -> {
            ClassName ="Term2_Frag";
            openFragment();
        });
        bt_t2w4d1_ved = v.findViewById(R.id.btn_T2W4d1_Ved);
        // The fully qualified name is needed here, since openVedioActivity does not add a package.
        bt_t2w4d1_ved.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "o5WYIemkqac";
            openVedioActivity();
        });
        return v;
    }
    /**
     * A ClassName that cannot be resolved is swallowed, so nothing starts; otherwise VIDVal
     * travels under the "V_ID" extra.
     */
    private void openVedioActivity() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName(ClassName));
            intent.putExtra("V_ID",VIDVal);
            startActivity(intent);
        } catch (ClassNotFoundException ignored) {}
    }
    /**
     * Reflection requires a Fragment with an accessible no-argument constructor; "Term2_Frag" is
     * looked up as the package name plus ".Term2_Frag", and failures only print a stack trace.
     */
    private void openFragment() {
        try {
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
    /**
     * PdfView_Frag receives the file name as the "keyName" argument and replaces the container
     * without a back-stack entry.
     */
    private void openPdf() {
        Bundle bundle = new Bundle();
        bundle.putString("keyName", KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView,fragment).commit();
    }
    /**
     * Asks for a "G"-rated interstitial using the Inter_ID unit id; the outcome is delivered only
     * through the callbacks below.
     */
    public void loadAd(){
        Bundle extras = new Bundle();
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
                                // A pending PDF takes precedence over a video watched earlier.
                                if (KeyNameVal != null) {
                                    openPdf();
                                } else if (VIDVal != null) {
                                    openVedioActivity();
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
                                // Dropping the shown ad means later PDF clicks open directly, as
                                // no new ad is requested for this view.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure every PDF click takes the direct path.
                        mInterstitialAd = null;
                    }
                });
    }
}
