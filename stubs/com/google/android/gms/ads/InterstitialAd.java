package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the ad service's interstitial ad, which is not rebuilt: no network. An ad
 * counts as loaded once loadAd was called; show() logs that the interstitial of its ad unit was
 * shown, which uses the ad up.
 */
public class InterstitialAd
{
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        Log.i("InterstitialAd", "Showed the interstitial of ad unit " + adUnitId);
        loaded = false;
    }
}
