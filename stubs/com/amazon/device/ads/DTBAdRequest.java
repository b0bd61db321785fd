package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Amazon APS' DTBAdRequest: no network. A load is answered on the main looper, a bid
 * for the first size when AdRegistration holds an app id, and again every auto-refresh period
 * until stop().
 */
public class DTBAdRequest
{
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private DTBAdSize[] m_sizes = {};
	private int m_refreshSeconds;
	private Runnable m_answer;

	public void setSizes(DTBAdSize... sizes) { m_sizes = sizes; }
	public void setAutoRefresh(int seconds) { m_refreshSeconds = seconds; }

	public void loadAd(final DTBAdCallback callback)
	{
		m_answer = new Runnable() { @Override public void run() {
			if (AdRegistration.s_appId == null || AdRegistration.s_appId.isEmpty()) {
				callback.onFailure(new AdError("no app id"));
			} else if (m_sizes.length == 0) {
				callback.onFailure(new AdError("no size"));
			} else {
				callback.onSuccess(new DTBAdResponse(m_sizes[0]));
			}
			if (m_refreshSeconds > 0) {
				m_handler.postDelayed(this, m_refreshSeconds * 1000L);
			}
		}};
		m_handler.post(m_answer);
	}

	public void stop() { m_handler.removeCallbacks(m_answer); }
}
