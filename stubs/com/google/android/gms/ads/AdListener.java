// Stand-in for the Google Mobile Ads SDK's AdListener (a plain stand-in for the ad service).
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
