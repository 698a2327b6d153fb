/*
 * Builds a lesson screen whose buttons open an explanation PDF, start a video activity, or swap
 * back to the term list fragment. When an interstitial ad is ready, an explanation tap shows it
 * first, and the chosen PDF opens from the ad's dismissal callback; with no ad, the PDF opens at
 * once. Click handlers and ad callbacks share state only through KeyNameVal, VIDVal and ClassName,
 * which the handlers set and the open methods read. One ad is requested each time the view is
 * created and is cleared once shown, so later taps skip it.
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

public class Wehda3_Frag extends Fragment {

    /**
     * Root of the inflated layout; every button lookup below searches inside it.
     */
    View v;

    ImageButton bt_t1w3d1_Exp, bt_t1w3d1_ved1,bt_t1w3d1_ved2,bt_back_w3;
    ImageButton bt_t1w3d2_Exp,bt_t1w3d2_ved1,bt_t1w3d2_ved2 ;
    ImageButton bt_t1w3d3_Exp,bt_t1w3d3_ved;

    /**
     * Shared between click handlers and ad callbacks: VIDVal goes out as the V_ID extra, ClassName
     * names the activity or fragment to open, and KeyNameVal names the PDF handed to PdfView_Frag.
     * None is reset after use.
     */
    String VIDVal , ClassName, KeyNameVal ;
    /**
     * Null until a load succeeds, and null again after the ad shows or fails to show; the
     * explanation buttons branch on it.
     */
    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_wehda3_, container, false);
        // Starts the asynchronous ad request; until onAdLoaded runs, taps take the direct no-ad
        // path.
        loadAd();
        bt_t1w3d1_Exp = v.findViewById(R.id.btn_T1W3D1_Exp);
        bt_t1w3d1_Exp.setOnClickListener(view -> {
            // With a ready ad the PDF is not opened here: the key is stored, and
            // onAdDismissedFullScreenContent opens it once the user closes the ad.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                // Set right after show(); the dismissal callback reads it once the ad is closed.
                KeyNameVal = "31.pdf";
            } else {
                    KeyNameVal = "31.pdf";
                openPdf();
            }
        });

        bt_t1w3d2_Exp = v.findViewById(R.id.btn_T1W3D2_Exp);
        bt_t1w3d2_Exp.setOnClickListener(view -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "32.pdf";
            } else {
                KeyNameVal = "32.pdf";
                openPdf();
            }
        });

        bt_t1w3d3_Exp = v.findViewById(R.id.btn_T1W3D3_Exp);
        bt_t1w3d3_Exp.setOnClickListener(view -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                KeyNameVal = "33.pdf";
            } else {
                KeyNameVal = "33.pdf";
                openPdf();
            }
        });

        bt_back_w3 = v.findViewById(R.id.btn_Back_W3);
        bt_back_w3.setOnClickListener(view -> {
            // Short name only: openFragment prefixes the app package, giving
            // com.elnorel.science6t2.Term1_Frag.
            ClassName = "Term1_Frag";
            openFragment();
        });

        bt_t1w3d1_ved1 = v.findViewById(R.id.btn_T1W3D1_Ved1);
        bt_t1w3d1_ved1.setOnClickListener(view -> {
            // Full class name, because openVedioActivity passes it straight to Class.forName
            // without adding the package.
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "K8tnIZM6biY";
            openVedioActivity();
        });

        bt_t1w3d1_ved2 = v.findViewById(R.id.btn_T1W3D1_Ved2);
        bt_t1w3d1_ved2.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "URRwkOuMSkI";
            openVedioActivity();
        });

        bt_t1w3d2_ved1 = v.findViewById(R.id.btn_T1W3D2_Ved1);
        bt_t1w3d2_ved1.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "azsqW_oRkeQ";
            openVedioActivity();
        });

        bt_t1w3d2_ved2 = v.findViewById(R.id.btn_T1W3D2_Ved2);
        bt_t1w3d2_ved2.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "gRDN0Djaw0Q";
            openVedioActivity();
        });

        bt_t1w3d3_ved = v.findViewById(R.id.btn_T1W3D3_Ved);
        bt_t1w3d3_ved.setOnClickListener(view -> {
            ClassName = "com.elnorel.science6t2.MainVideoView";
            VIDVal = "wRp5JAL54VQ";
            openVedioActivity();
        });

        return v;
    }

    /**
     * Resolves ClassName reflectively and starts it with VIDVal under the V_ID extra. If the class
     * cannot be found, the exception is swallowed and the tap does nothing visible.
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
            // Example: package "com.elnorel.science6t2" plus "Term1_Frag" gives
            // "com.elnorel.science6t2.Term1_Frag"; the class needs a public no-arg
            // constructor for newInstance.
            Fragment fragment = (Fragment) Class.forName(getActivity().getPackageName() + "." + ClassName).newInstance();
            // replace swaps this fragment out of ContainerView, and the transaction is not added
            // to the back stack.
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
     * Hands KeyNameVal to a new PdfView_Frag as its keyName argument and swaps that fragment into
     * ContainerView in place of this one. It is called directly when no ad is ready, or from the
     * ad callbacks after an ad.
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
        // AdMob network extra that caps served ads at the G content rating.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // getActivity() and getString need the fragment to be attached, which holds while
        // onCreateView calls this.
        InterstitialAd.load(getActivity(), getString(R.string.Inter_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // Storing the ad makes the next explanation tap show it instead of opening
                        // the PDF directly.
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
                                // Clearing the ad on show means each loaded ad appears at most
                                // once; no new load is requested here, so further taps in this
                                // view open PDFs directly.
                                mInterstitialAd = null;
                            }
                        });


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaves the buttons on their no-ad path for the life of this view.
                        mInterstitialAd = null;
                    }
                });
    }
}
