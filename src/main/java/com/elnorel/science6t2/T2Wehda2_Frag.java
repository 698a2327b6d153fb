/*
 * Shows a unit screen whose buttons open lesson PDFs inside the activity's container, start a
 * video activity, or return to the term menu. onCreateView requests one interstitial ad and wires
 * every button. While that ad is loaded, the PDF buttons show it and leave the navigation to its
 * dismiss callback. The click handlers and the ad callbacks share state only through the fields
 * KeyNameVal, VIDVal, ClassName and mInterstitialAd, so each handler must set the field its target
 * method reads before that method runs.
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

public class T2Wehda2_Frag extends Fragment {
    View v;
    ImageButton bt_t2w2d1_Exp, bt_t2w2d2_Exp, bt_t2w2d3_Exp;
    ImageButton bt_back_t2w2;
    ImageButton bt_t2w2d1_ved1, bt_t2w2d1_ved2, bt_t2w2d1_ved3;
    ImageButton bt_t2w2d2_ved1, bt_t2w2d2_ved2;
    /**
     * ClassName feeds two readers with different needs: openVedioActivity wants a fully qualified
     * name, while openFragment adds the package itself. KeyNameVal and VIDVal stay null until a
     * button sets them, and nothing here resets them.
     */
    String ClassName, KeyNameVal, VIDVal;
    /**
     * Holds a loaded interstitial that has not yet been shown; null before loading finishes, after
     * a failed load or show and once an ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing in this class calls loadAd outside this method, so a new ad is requested only
        // when the view is created again.
        v =  inflater.inflate(R.layout.fragment_t2_wehda2_, container, false);
        // load the AdMob interstitial ad
        loadAd();
        bt_t2w2d1_Exp = v.findViewById(R.id.btn_T2W2D1_Exp);
        bt_t2w2d1_Exp.setOnClickListener(view -> {
            // With an ad ready, the PDF is not opened here; onAdDismissedFullScreenContent opens
            // it later from the KeyNameVal this branch records.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w2d1.pdf";
            } else {
                // The name is stored before openPdf because openPdf reads the field rather than
                // taking a parameter.
                KeyNameVal = "w2d1.pdf";
                openPdf();
            }
        });
        bt_t2w2d2_Exp = v.findViewById(R.id.btn_T2W2D2_Exp);
        bt_t2w2d2_Exp.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w2d2.pdf";
            } else {
                KeyNameVal = "w2d2.pdf";
                // google ads not available
                openPdf();
            }
        });
        bt_t2w2d3_Exp = v.findViewById(R.id.btn_T2W2D3_Exp);
        bt_t2w2d3_Exp.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w2d3.pdf";
            } else {
                KeyNameVal = "w2d3.pdf";
                // google ads not available
                openPdf();
            }
        });
        bt_back_t2w2 = v.findViewById(R.id.btn_Back_T2W3);
        // The back button bypasses the ad and hands openFragment a short class name, which
        // openFragment completes with the package name.
        bt_back_t2w2.setOnClickListener(view -> {
            ClassName ="Term2_Frag";
            openFragment();
        });
        bt_t2w2d1_ved1 = v.findViewById(R.id.btn_T2W2D1_Ved1);
        // Video buttons never show the ad; they pass the fully qualified activity name and the
        // video id straight to openVedioActivity.
        bt_t2w2d1_ved1.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "m1D0ZvWeytE";
            openVedioActivity();
        });
        bt_t2w2d1_ved2 = v.findViewById(R.id.btn_T2W2D1_Ved2);
        bt_t2w2d1_ved2.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "x6mylS1mEus";
            openVedioActivity();
        });
        bt_t2w2d1_ved3 = v.findViewById(R.id.btn_T2W2D1_Ved3);
        bt_t2w2d1_ved3.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "8pG40xrcuw4";
            openVedioActivity();
        });
        bt_t2w2d2_ved1 = v.findViewById(R.id.btn_T2W2D2_Ved1);
        bt_t2w2d2_ved1.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "9PZeIdFwFDU";
            openVedioActivity();
        });
        bt_t2w2d2_ved2 = v.findViewById(R.id.btn_T2W2D2_Ved2);
        bt_t2w2d2_ved2.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "oShYlFHB2-Q";
            openVedioActivity();
        });
        return v;
    }
    /**
     * Builds an explicit intent from the ClassName string and puts VIDVal under the "V_ID" extra;
     * if the class cannot be resolved, the exception is swallowed and nothing opens.
     */
    private void openVedioActivity() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName(ClassName));
            intent.putExtra("V_ID",VIDVal);
            startActivity(intent);
        } catch (ClassNotFoundException ignored) {}
    }
    /**
     * The named class must be a Fragment with an accessible no-argument constructor. For ClassName
     * "Term2_Frag" the lookup name is the app package name followed by ".Term2_Frag". On any of
     * the caught errors, only the stack trace is printed and the current screen stays.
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
     * Hands the file name to PdfView_Frag as the "keyName" argument and swaps it into
     * R.id.ContainerView with no back-stack entry; if KeyNameVal is still null, the argument is
     * null too.
     */
    private void openPdf() {
        Bundle bundle = new Bundle();
        bundle.putString("keyName", KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView,fragment).commit();
    }
    /**
     * Limits served ads to the "G" content rating through the AdMob adapter's network extras, and
     * takes the ad unit id from the Inter_ID string resource.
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
                        // Storing the ad is what switches the PDF buttons from opening directly to
                        // showing the ad first.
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
                                // Clearing the field as soon as the ad appears makes every later
                                // PDF click open directly, since no new ad is loaded while this
                                // view lives.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so each PDF button calls openPdf
                        // itself.
                        mInterstitialAd = null;
                    }
                });
    }
}
