/*
 * Drives the third unit's screen: four buttons open PDFs in the activity's container, three start
 * a video activity, and one swaps in the term menu. A single interstitial is requested when the
 * view is created. While it is loaded, a PDF button shows it and its dismiss callback does the
 * navigation; otherwise the PDF opens at once. Listeners and callbacks pass state only through
 * instance fields, which each click overwrites and nothing clears.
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

public class T2Wehda3_Frag extends Fragment {
    View v;
    ImageButton bt_t2w3d1_Exp, bt_t2w3d2_Exp, bt_t2w3d3_Exp, bt_t2w3d4_Exp;
    ImageButton bt_back_t2w3, bt_t2w3d1_ved, bt_t2w3d2_ved, bt_t2w3d3_ved;
    String ClassName, KeyNameVal, VIDVal;
    /**
     * Non-null only from a successful load until the ad appears or fails to show. The PDF buttons
     * test it to choose between showing the ad and opening the file directly.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.fragment_t2_wehda3_, container, false);
        // load the AdMob interstitial ad
        loadAd();
        bt_t2w3d1_Exp = v.findViewById(R.id.btn_T2W3d1_Exp);
        bt_t2w3d1_Exp.setOnClickListener(view -> {
            // The ad is shown and the file name recorded; the dismiss callback set up in loadAd
            // later opens the PDF named in KeyNameVal.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w3d1.pdf";
            } else {
                // openPdf takes no argument, so the field has to hold this file name before the
                // call.
                KeyNameVal = "w3d1.pdf";
                openPdf();
            }
        });
        bt_t2w3d2_Exp = v.findViewById(R.id.btn_T2W3d2_Exp);
        bt_t2w3d2_Exp.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w3d2.pdf";
            } else {
                KeyNameVal = "w3d2.pdf";
                // google ads not available
                openPdf();
            }
        });
        bt_t2w3d3_Exp = v.findViewById(R.id.btn_T2W3d3_Exp);
        bt_t2w3d3_Exp.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w3d3.pdf";
            } else {
                KeyNameVal = "w3d3.pdf";
                // google ads not available
                openPdf();
            }
        });
        bt_t2w3d4_Exp = v.findViewById(R.id.btn_T2W3d4_Exp);
        bt_t2w3d4_Exp.setOnClickListener(view -> {
            // display one ad per visit
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "w3d4.pdf";
            } else {
                KeyNameVal = "w3d4.pdf";
                // google ads not available
                openPdf();
            }
        });
        bt_back_t2w3 = v.findViewById(R.id.btn_Back_T2W3);
        // No ad on the way back; openFragment prefixes the short name "Term2_Frag" with the
        // package name.
        bt_back_t2w3.setOnClickListener(view -> {
            ClassName ="Term2_Frag";
            openFragment();
        });
        bt_t2w3d1_ved = v.findViewById(R.id.btn_T2W3d1_Ved);
        // The name is fully qualified here because openVedioActivity passes it to Class.forName
        // unchanged; video buttons skip the ad.
        bt_t2w3d1_ved.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "D7484CA24p4";
            openVedioActivity();
        });
        bt_t2w3d2_ved = v.findViewById(R.id.btn_T2W3d2_Ved);
        bt_t2w3d2_ved.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "fWGzzmOGMeI";
            openVedioActivity();
        });
        bt_t2w3d3_ved = v.findViewById(R.id.btn_T2W3d3_Ved);
        bt_t2w3d3_ved.setOnClickListener(view -> {
            ClassName ="com.elnorel.science6t2.MainVideoView";
            VIDVal = "Ip6yl0X5xLc";
            openVedioActivity();
        });
        return v;
    }
    /**
     * Starts the activity named by ClassName with VIDVal in the "V_ID" extra; an unresolvable name
     * is caught and ignored, so the click then does nothing.
     */
    private void openVedioActivity() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName(ClassName));
            intent.putExtra("V_ID",VIDVal);
            startActivity(intent);
        } catch (ClassNotFoundException ignored) {}
    }
    /**
     * newInstance needs a Fragment subclass with an accessible no-argument constructor.
     * "Term2_Frag" becomes the app package name plus ".Term2_Frag". The three caught failures only
     * print a stack trace and leave the screen as it is.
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
     * The new PdfView_Frag gets the file name under the "keyName" argument; the replace is
     * committed without addToBackStack.
     */
    private void openPdf() {
        Bundle bundle = new Bundle();
        bundle.putString("keyName", KeyNameVal);
        Fragment fragment = new PdfView_Frag();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ContainerView,fragment).commit();
    }
    /**
     * The result arrives only through the callback, so mInterstitialAd stays null, and clicks open
     * content directly, until onAdLoaded runs. Requests carry the "G" max content rating and the
     * Inter_ID ad unit.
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
                        // From here on, PDF clicks take the branch that shows the ad.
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
                                // Nulling on show allows at most one ad per created view, because
                                // loadAd is not called again from this class.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad, each PDF button falls back to openPdf.
                        mInterstitialAd = null;
                    }
                });
    }
}
