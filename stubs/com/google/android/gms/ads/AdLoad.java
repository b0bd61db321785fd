package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in, shared by AdView and InterstitialAd: a load is answered
 * on the main looper from what was given, with no network, to the listener set at that time.
 */
class AdLoad
{
	final Handler m_handler = new Handler(Looper.getMainLooper());
	String m_adUnitId;
	AdListener m_listener;
	ResponseInfo m_responseInfo;
	boolean m_loading;
	boolean m_loaded;
	boolean m_destroyed;

	void load(final AdRequest request, final boolean sized)
	{
		m_loading = true;
		m_handler.post(() -> {
			m_loading = false;
			if (m_destroyed) {
				return;
			}
			if (m_adUnitId == null || m_adUnitId.isEmpty() || !sized) {
				if (m_listener != null) {
					m_listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
				}
				return;
			}
			m_responseInfo = new ResponseInfo(request);
			m_loaded = true;
			if (m_listener != null) {
				m_listener.onAdLoaded();
			}
		});
	}
}
