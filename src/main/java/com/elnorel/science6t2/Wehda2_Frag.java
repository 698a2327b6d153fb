/*
 * Serves a second unit's page with two explanation PDFs shown after an optional interstitial, two
 * video buttons and a back button to Term1_Frag. A PDF tap stores its file name in KeyNameVal,
 * then either shows the ready ad and leaves openPdf to the ad's dismissal callback, or calls
 * openPdf directly. The video buttons put a fully qualified activity name in ClassName and an ID
 * in VIDVal, then start the activity at once. The back button stores a simple fragment name in
 * ClassName for openFragment.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Wehda2_Frag extends Fragment {
    View v;
    ImageButton bt_t1w2d1_Exp,bt_t1w2d2_Exp, bt_back_w2,bt_t1w2d1_ved,bt_t1w2d2_ved;
    /**
     * Holds the single ad loaded in onCreateView. It is set to null once shown or on any failure,
     * so only the first PDF tap after a successful load sees an ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * ClassName holds either a simple fragment name or a fully qualified activity name, depending
     * on which method will read it; KeyNameVal and VIDVal stay null until their buttons are
     * tapped.
     */
    String ClassName,KeyNameVal,VIDVal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_wehda2_, container, false);
        loadAd();
        bt_t1w2d1_Exp = v.findViewById(R.id.btn_T1W2D1_Exp);
        // Example: with an ad loaded, the tap shows it and sets KeyNameVal to "21.pdf", and on
        // dismissal openPdf sends "21.pdf" to PdfView_Frag.
        bt_t1w2d1_Exp.setOnClickListener((view) -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    KeyNameVal ="21.pdf";
                }else {
                    KeyNameVal ="21.pdf";
                    openPdf();
                }
        });

        bt_t1w2d2_Exp = v.findViewById(R.id.btn_T1W2D2_Exp);
        // Same flow with "22.pdf"; if the other PDF button has already used the ad, this tap opens
        // the file directly.
        bt_t1w2d2_Exp.setOnClickListener((view) -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    KeyNameVal ="22.pdf";
                }else {
                    KeyNameVal ="22.pdf";
                    openPdf();
                }
        });

        bt_back_w2 = v.findViewById(R.id.btn_Back_W2);
        // No ad is shown on the way back.
        bt_back_w2.setOnClickListener(view -> {
            ClassName = "Term1_Frag";
            openFragment();
        });

        bt_t1w2d1_ved = v.findViewById(R.id.btn_T1W2D1_Ved);
        bt_t1w2d1_ved.setOnClickListener(view -> {
            // openVedioActivity passes this name to Class.forName unchanged, so it must be fully
            // qualified.
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "BJvd_bOmxV4";
            openVedioActivity();
        });
        bt_t1w2d2_ved = v.findViewById(R.id.btn_T1W2D2_Ved);
        bt_t1w2d2_ved.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "CgDsIrMtWeg";
            openVedioActivity();
        });
        return v;

    }

    /**
     * Launches the activity with the video ID under the "V_ID" extra. When the class cannot be
     * resolved, the exception is dropped and nothing opens.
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
            // Builds the name as package name + "." + ClassName, for example getPackageName() +
            // ".Term1_Frag", and creates the instance by reflection before swapping it in.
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
     * Each call creates a new PdfView_Frag; because replace is used without addToBackStack, Back
     * does not return to this page.
     */
    private void openPdf() {

        Bundle sendBundle = new Bundle();
        sendBundle.putString("keyName",KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(sendBundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ContainerView,fragment);
        fragmentTransaction.commit();
    }


    public void loadAd(){
        Bundle extras = new Bundle();
        // Restricts ads to the G maximum content rating through the AdMob adapter extras.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // The unit ID is read from the Inter_ID resource, and the callbacks below fire
        // asynchronously.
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
                                // Delegates to the dismissal logic so a failed display does not
                                // leave the user stuck on this page.
                                onAdDismissedFullScreenContent();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // A pending PDF takes precedence over a video watched earlier.
                                if (KeyNameVal!=null){
                                    openPdf();
                                } else if (VIDVal!=null){
                                    openVedioActivity();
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
                    // On failure the field stays null, and the PDF buttons skip the ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
}
