/*
 * Runs the term menu screen. When the view is created it requests one interstitial ad. Each unit
 * button stores its target name in ClassName and, while the ad is loaded, shows the ad so that its
 * dismiss callback calls openFragment; without an ad it calls openFragment directly. The back
 * button never shows the ad. ClassName is the only navigation state, shared by the five buttons
 * and the ad callback.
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
 * Term menu: four unit buttons and a back button, all opening fragments by short class name
 * through openFragment.
 */
public class Term1_Frag extends Fragment {
    View v;
    ImageButton bt_wehda1, bt_wehda2, bt_wehda3, bt_wehda4;
    ImageButton bt_back_term1;
    String ClassName;
    /**
     * Non-null only between a successful load and the ad showing or failing to show; the unit
     * buttons branch on it.
     */
    private InterstitialAd mInterstitialAd;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad request starts before the listeners are attached; nothing in this class requests
        // another ad later.
        v =  inflater.inflate(R.layout.fragment_term1_, container, false);
        // load the AdMob interstitial ad
        loadAd();

        bt_wehda1 = v.findViewById(R.id.btn_Wehda1);
        bt_wehda1.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName = "Wehda1_Frag";
            } else {
                // ClassName must hold the target before openFragment, which reads only the field.
                ClassName = "Wehda1_Frag";
                // google ads not available
                openFragment();
            }
        });
        bt_wehda2 = v.findViewById(R.id.btn_Wehda2);
        bt_wehda2.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName = "Wehda2_Frag";
            } else {
                ClassName = "Wehda2_Frag";
                // google ads not available
                openFragment();
            }
        });
        bt_wehda3 = v.findViewById(R.id.btn_Wehda3);
        bt_wehda3.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName = "Wehda3_Frag";
            } else {
                ClassName = "Wehda3_Frag";
                // google ads not available
                openFragment();
            }
        });
        bt_wehda4 = v.findViewById(R.id.btn_Wehda4);
        bt_wehda4.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName = "Wehda4_Frag";
            } else {
                ClassName = "Wehda4_Frag";
                // google ads not available
                openFragment();
            }
        });

        bt_back_term1 = v.findViewById(R.id.btn_Back_Term1);
        // The back button goes through openFragment without the ad; the short name "Term_Frag" is
        // resolved with the package prefix.
        bt_back_term1.setOnClickListener(view -> {
            ClassName ="Term_Frag";
            openFragment();
        });

        return v;
    }
    /**
     * Replaces the container with a fragment built by reflection from the
     * package name plus ClassName; failures are only logged.
     */
    private void openFragment() {
        try {
            // The reflected class must be a Fragment with an accessible no-argument constructor;
            // for "Wehda1_Frag" the lookup name is the app package name plus ".Wehda1_Frag". On a
            // caught error the container keeps its current fragment.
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
    public void loadAd(){
        Bundle extras = new Bundle();
        // The "G" value caps the content rating of served ads; it reaches AdMob as a network
        // extras bundle for its adapter.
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
                                // Unlike the unit screens, dismissal here navigates
                                // unconditionally, using the ClassName stored by the last unit
                                // button pressed.
                                openFragment();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad could not show: drop it and go on as if it had been closed.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // After the ad appears, every further unit click takes the direct
                                // openFragment path until the view is created again.
                                mInterstitialAd = null;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load keeps the buttons on the direct path.
                        mInterstitialAd = null;
                    }
                });
    }
}
