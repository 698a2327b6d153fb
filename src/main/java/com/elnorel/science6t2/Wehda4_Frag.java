/*
 * Builds a lesson screen with two explanation buttons, three video buttons and a back button. An
 * explanation tap either shows a ready interstitial ad and leaves KeyNameVal for the ad's
 * dismissal callback to open, or opens the PDF at once. Video and back taps set ClassName, plus
 * VIDVal for videos, and open the target by reflection. The ad is requested once per view creation
 * and is dropped after it shows, fails to show or fails to load.
 */
package com.elnorel.science6t2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Wehda4_Frag extends Fragment {

    /**
     * Inflated root that the findViewById calls below search.
     */
    View v;

    ImageButton bt_t1w4d1_Exp,bt_t1w4d2_Exp, bt_t1w4d1_ved1, bt_t1w4d1_ved2,bt_back_w4,bt_t1w4d2_ved ;
    /**
     * Read by the open methods and the ad callbacks; a tap sets them, and they stay set until
     * another tap overwrites them.
     */
    String VIDVal , ClassName , KeyNameVal ;

    /**
     * Non-null only between a successful load and the ad being shown or failing to show.
     */
    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v =inflater.inflate(R.layout.fragment_wehda4_, container, false);
        loadAd();
        bt_t1w4d1_Exp = v.findViewById(R.id.btn_T1W4D1_Exp);
        bt_t1w4d1_Exp.setOnClickListener(view -> {
            // Ad ready: show it and defer the PDF to onAdDismissedFullScreenContent, which reads
            // KeyNameVal.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "41.pdf";
            } else {
                KeyNameVal = "41.pdf";
                openPdf();
            }
        });
        bt_t1w4d2_Exp = v.findViewById(R.id.btn_T1W4D2_Exp);
        bt_t1w4d2_Exp.setOnClickListener(view -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "42.pdf";
            } else {
                KeyNameVal = "42.pdf";
                openPdf();
            }
        });


        bt_back_w4 = v.findViewById(R.id.btn_Back_W4);
        bt_back_w4.setOnClickListener(view -> {
            // openFragment combines this with the package name to get
            // com.elnorel.science6t2.Term1_Frag.
            ClassName = "Term1_Frag";
            openFragment();
        });



        bt_t1w4d1_ved1 = v.findViewById(R.id.btn_T1W4D1_Ved1);
        bt_t1w4d1_ved1.setOnClickListener(view -> {
            // Passed to Class.forName as is, so it must be the full class name.
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "gvC1YDidteY";
            openVedioActivity();
        });

        bt_t1w4d1_ved2 = v.findViewById(R.id.btn_T1W4D1_Ved2);
        bt_t1w4d1_ved2.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "IXW7DdFLQDA";
            openVedioActivity();
        });
        bt_t1w4d2_ved = v.findViewById(R.id.btn_T1W4D2_Ved);
        bt_t1w4d2_ved.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "lrEPgnrzZ9c";
            openVedioActivity();
        });
        return v;
    }

    /**
     * If the class name does not resolve, the empty catch leaves the screen unchanged.
     */
    private void openVedioActivity() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName(ClassName));
            intent.putExtra("V_ID", VIDVal);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }


    private void openFragment() {
        try {
            // Needs a Fragment subclass with a public no-argument constructor; otherwise one of
            // the caught exceptions is printed and the screen stays as it is.
            Fragment fragment = (Fragment) Class.forName(getActivity().getPackageName() + "." + ClassName).newInstance();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ContainerView, fragment).commit();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the PDF viewer with KeyNameVal as its keyName argument and puts it in ContainerView
     * in this fragment's place.
     */
    private void openPdf() {
        Bundle extras = new Bundle();
        extras.putString("keyName", KeyNameVal);
        PdfView_Frag f = new PdfView_Frag();
        f.setArguments(extras);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView, f).commit();
    }
    public void loadAd() {
        Bundle extras = new Bundle();
        // Restricts ads to the G content rating through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        InterstitialAd.load(getActivity(), getString(R.string.Inter_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // From here on, explanation taps go through the ad until it is shown.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() { // Ad dismissed

                                // A pending PDF takes precedence over a video watched earlier.
                                if (KeyNameVal != null) openPdf();
                                else if (VIDVal != null) openVedioActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // The ad could not show: drop it and go on as if it had been closed.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() { // Ad showed fullscreen content
                                // Drops the reference once the ad is displayed, so one load gives
                                // one showing; loadAd is not called again here.
                                mInterstitialAd = null;
                            }
                        });


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No ad this time, so explanation taps open PDFs directly.
                        mInterstitialAd = null;
                    }
                });
    }
}
