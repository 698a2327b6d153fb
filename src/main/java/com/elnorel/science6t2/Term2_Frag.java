/*
 * Shows a menu whose buttons either swap another fragment into the activity's ContainerView or
 * open a PDF screen, with an interstitial ad placed in front of most choices. onCreateView starts
 * one ad load and then wires each button. A tap records its target in ClassName or KeyNameVal,
 * then either shows the loaded ad or navigates at once. The ad's dismissal callback reads those
 * same fields to finish the navigation, so they are the state shared between the click handlers
 * and the ad callbacks.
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

public class Term2_Frag extends Fragment {
    /**
     * Root view inflated in onCreateView and used only to look up the buttons.
     */
    View v;
    ImageButton bt_t2wehda1,bt_t2wehda2,bt_t2wehda3,bt_t2wehda4,bt_t2qall, bt_back_term2;
    /**
     * Null until a load succeeds, and null again once the ad has been shown or has failed; each
     * click handler tests it to choose between ad-first and direct navigation.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * ClassName is a simple class name that openFragment appends to the package name, and
     * KeyNameVal is the PDF file name sent to PdfView_Frag. Both start null and keep their last
     * value, because the dismissal callback relies on them.
     */
    String ClassName,KeyNameVal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_term2_, container, false);
        // The ad loads in the background, so taps made before it arrives navigate straight away.
        loadAd();
        bt_t2wehda1 = v.findViewById(R.id.btn_T2Wehda1);
        // If an ad is ready it is shown first, and navigation waits for its dismissal; ClassName
        // is set after show() because it is read only in that later callback.
        bt_t2wehda1.setOnClickListener((view) -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    ClassName ="T2Wehda1_Frag";
                }else {
                    ClassName ="T2Wehda1_Frag";
                    openFragment();
                }
        });
        bt_t2wehda2 = v.findViewById(R.id.btn_T2Wehda2);
        bt_t2wehda2.setOnClickListener((view) -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName ="T2Wehda2_Frag";
            }else {
                ClassName ="T2Wehda2_Frag";
                openFragment();
            }
        });
        bt_t2wehda3 = v.findViewById(R.id.btn_T2Wehda3);
        bt_t2wehda3.setOnClickListener((view) -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName ="T2Wehda3_Frag";
            }else {
                ClassName ="T2Wehda3_Frag";
                openFragment();
            }
        });
        bt_t2wehda4 = v.findViewById(R.id.btn_T2Wehda4);
        bt_t2wehda4.setOnClickListener((view) -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                ClassName ="T2Wehda4_Frag";
            }else {
                ClassName ="T2Wehda4_Frag";
                openFragment();
            }
        });

        // Same pattern, but the target is a PDF file name, which is routed through openPdf instead
        // of openFragment.
        bt_t2qall = v.findViewById(R.id.btn_T2Qall);
        bt_t2qall.setOnClickListener((view) -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "qall.pdf";
            }else {
                KeyNameVal = "qall.pdf";
                openPdf();
            }
        });
        bt_back_term2 = v.findViewById(R.id.btn_Back_Term2);
        // Returning to Term_Frag never shows an ad.
        bt_back_term2.setOnClickListener((view) -> {
            ClassName ="Term_Frag";
            openFragment();
        });


        return v;
    }

    /**
     * Replaces whatever occupies ContainerView with a new PdfView_Frag whose arguments carry
     * KeyNameVal under "keyName", for example "qall.pdf".
     */
    private void openPdf() {
        Bundle sendBundle = new Bundle();
        sendBundle.putString("keyName",KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(sendBundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No addToBackStack call is made, so the Back button does not bring this menu back after
        // the replace.
        fragmentTransaction.replace(R.id.ContainerView,fragment);
        fragmentTransaction.commit();
    }

    private void openFragment() {
       try {
           // Builds the fully qualified name from the app package name and ClassName, for example
           // getPackageName() + ".T2Wehda1_Frag", and instantiates it by reflection, which needs a
           // public no-argument constructor.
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


    /**
     * Requests one interstitial for this view. It is called only from onCreateView, so once that
     * ad has been shown or has failed, later taps here navigate directly without an ad.
     */
    public void loadAd(){
        Bundle extras = new Bundle();
        // AdMob network extra that caps served ads at the G content rating.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // The ad unit ID comes from the Inter_ID string resource, and the result arrives
        // asynchronously in the callback below.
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
                                // Falls through to the dismissal handler, so a failed display
                                // still completes the pending navigation.
                                onAdDismissedFullScreenContent();
                            }
                            // The two checks are independent. If both fields have been set since
                            // this view was created, openFragment commits first and openPdf
                            // second, so the PDF screen is the one left in ContainerView.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (ClassName!=null){
                                    openFragment();
                                }
                                if (KeyNameVal!=null){
                                    openPdf();
                                }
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
                    // A failed load leaves the field null, so every button then navigates without
                    // an ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
}
