package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: every callback is empty by default. */
public abstract class AdListener
{
	public void onAdLoaded() {}
	public void onAdFailedToLoad(LoadAdError adError) {}
	public void onAdClosed() {}
}
