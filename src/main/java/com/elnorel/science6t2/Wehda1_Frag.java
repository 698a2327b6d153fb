/*
 * Presents one unit's material: an explanation PDF behind an optional interstitial ad, three video
 * buttons that start an activity directly, and a back button to Term1_Frag. Tapping the PDF button
 * records its file name in KeyNameVal, then either shows the ad, whose dismissal callback calls
 * openPdf, or opens the PDF at once. ClassName serves two uses: a simple fragment name for
 * openFragment and a fully qualified activity name for openVedioActivity. For that reason each
 * handler sets it just before the call that reads it.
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

public class Wehda1_Frag extends Fragment {

    View v;
    ImageButton bt_t1w1d1_Exp, bt_back_w1,bt_t1w1d1_ved1,bt_t1w1d1_ved2,bt_t1w1d1_ved3;
    private InterstitialAd mInterstitialAd;
    /**
     * KeyNameVal and VIDVal start null, and the dismissal callback chooses its action by which of
     * them has been set.
     */
    String ClassName,KeyNameVal,VIDVal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_wehda1_, container, false);
        // The ad request is issued once per view, and after that ad is used up the PDF button
        // opens the file immediately.
        loadAd();
        bt_t1w1d1_Exp = v.findViewById(R.id.btn_T1W1D1_Exp);
        // Only this button sits behind the ad; the file name is stored after show() because the
        // dismissal callback reads it later.
        bt_t1w1d1_Exp.setOnClickListener((view) -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    KeyNameVal = "10.pdf";
                }else {
                    KeyNameVal = "10.pdf";
                    openPdf();
                }
        });
        bt_back_w1 = v.findViewById(R.id.btn_Back_T2W3);
        bt_back_w1.setOnClickListener(view -> {
            // Back navigation skips the ad and relies on openFragment to prefix the package name.
            ClassName = "Term1_Frag";
            openFragment();
        });

        bt_t1w1d1_ved1 = v.findViewById(R.id.btn_T1W1D1_Ved1);
        bt_t1w1d1_ved1.setOnClickListener(view -> {
            // A full class name is used here because openVedioActivity passes ClassName to
            // Class.forName unchanged.
            ClassName = "com.elnorel.science6t2.MainVideoView";
            // The ID string is forwarded as the "V_ID" extra.
            VIDVal = "p_36YKKURQU";
            openVedioActivity();
        });
        bt_t1w1d1_ved2 = v.findViewById(R.id.btn_T1W1D1_Ved2);
        bt_t1w1d1_ved2.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "kRWaqS9YhIQ";
            openVedioActivity();
        });
        bt_t1w1d1_ved3 = v.findViewById(R.id.btn_T1W1D1_Ved3);
        bt_t1w1d1_ved3.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "6zUJru9CjdA";
            openVedioActivity();
        });


        return v;
    }
    /**
     * Starts the activity named by ClassName with VIDVal under "V_ID". A name that Class.forName
     * cannot resolve is caught and ignored, so the tap does nothing.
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
            // Prepends the app package name, for example getPackageName() + ".Term1_Frag", then
            // instantiates the class by reflection; it needs a public no-argument constructor.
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
     * Hands KeyNameVal, for example "10.pdf", to a new PdfView_Frag as the "keyName" argument,
     * then replaces the container content without adding a back-stack entry.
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
        // Requests only ads rated G or lower through AdMob's network extras.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Inter_ID is the ad unit resource, and the loaded ad is delivered asynchronously to
        // onAdLoaded.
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
                                // Routing a display failure through the dismissal handler means
                                // the pending PDF still opens.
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
                    // The field stays null, so the PDF button falls back to opening the file
                    // directly.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
}
