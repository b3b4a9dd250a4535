// Stand-in for Google Mobile Ads' AdMob adapter: only its class names the network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
