// Stand-in for the Google Mobile Ads SDK's InterstitialAd (a plain stand-in for the ad service):
// there is no ad network, so an ad loads at once, and showing it logs one line in place of a
// full-screen ad, then closes it as if the learner had.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        // Loaded at once; the real SDK loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        Log.i("InterstitialAd", "Interstitial ad shown: " + adUnitId);
        loaded = false;
        if(adListener != null)
        {
            adListener.onAdClosed();
        }
    }
}
