/*
 * Lets the user pick one of two term screens, each reached through an optional interstitial ad.
 * onCreateView starts a single ad load and wires both buttons to record the chosen fragment in
 * ClassName. If an ad is ready it is shown and openFragment runs from the ad's dismissal callback;
 * otherwise openFragment runs at once.
 */
package com.elnorel.science6t2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Term_Frag extends Fragment {

    View v;
    /**
     * Set by the load callback and cleared once the ad is shown or fails to show or load, so at
     * most one ad appears per created view.
     */
    private InterstitialAd mInterstitialAd;
    ImageButton bt_Term1,bt_Term2;
    /**
     * Holds a simple class name resolved in openFragment, either "Term1_Frag" or "Term2_Frag".
     */
    String ClassName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_term_, container, false);
        // Loading is asynchronous, so a tap that happens before it completes skips the ad.
        loadAd();
        bt_Term1 = v.findViewById(R.id.btn_Term1);
        // ClassName is assigned after show() because it is read only when the ad is dismissed.
        bt_Term1.setOnClickListener((view) -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    ClassName ="Term1_Frag";
                }else {
                    ClassName ="Term1_Frag";
                    openFragment();
                }
        });
        bt_Term2 = v.findViewById(R.id.btn_Term2);
        bt_Term2.setOnClickListener((view) -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName ="Term2_Frag";
            }else {
                ClassName ="Term2_Frag";
                openFragment();
            }
        });

        return v;
    }

    private void openFragment() {
       try {
           // Creates the chosen fragment by reflection from the app package name plus ClassName,
           // for example getPackageName() + ".Term1_Frag", then swaps it into ContainerView
           // without a back-stack entry.
           Fragment fragment = (Fragment) Class.forName(getActivity().getPackageName()+"."+ClassName).newInstance();
           FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
           FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
           fragmentTransaction.replace(R.id.ContainerView,fragment);
           fragmentTransaction.commit();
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
        // Limits served ads to the G maximum content rating through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        InterstitialAd.load(getActivity(),getString(R.string.Inter_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                // Reuses the dismissal path so the chosen term still opens.
                                onAdDismissedFullScreenContent();
                            }
                            // Navigation to the recorded fragment resumes here, whether the ad
                            // closed normally or failed to show.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openFragment();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    // With no ad loaded, both buttons navigate directly for the life of this view.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
}
