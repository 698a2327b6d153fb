// Stand-in for the AdMob SDK, which no registry here serves: an ad service is not rebuilt.
// The app only names this class as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
