package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: its loads are answered by AdLoad, and show() of a
 * loaded ad shows nothing but reports onAdClosed.
 */
public class InterstitialAd
{
	private final AdLoad m_load = new AdLoad();

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) { m_load.m_adUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { m_load.m_listener = listener; }
	public void loadAd(AdRequest request) { m_load.load(request, true); }
	public boolean isLoaded() { return m_load.m_loaded; }
	public ResponseInfo getResponseInfo() { return m_load.m_responseInfo; }

	public void show()
	{
		if (!m_load.m_loaded) {
			return;
		}
		m_load.m_loaded = false;
		m_load.m_handler.post(() -> {
			if (m_load.m_listener != null) {
				m_load.m_listener.onAdClosed();
			}
		});
	}
}
