// Stand-in for the AdMob SDK, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
