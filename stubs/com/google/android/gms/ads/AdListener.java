// Stand-in for the ad SDK's AdListener (com.google.android.gms.ads): told of each load's failure.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
