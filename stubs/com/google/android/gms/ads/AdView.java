package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner AdView: an empty view whose loads are answered by AdLoad. */
public class AdView extends View
{
	private final AdLoad m_load = new AdLoad();
	private AdSize m_adSize;

	public AdView(Context context) { super(context); }

	/**
	 * May be set again here; Google Mobile Ads throws once an id is set.
	 */
	public void setAdUnitId(String adUnitId) { m_load.m_adUnitId = adUnitId; }
	public void setAdSize(AdSize adSize) { m_adSize = adSize; }
	public AdSize getAdSize() { return m_adSize; }
	public void setAdListener(AdListener listener) { m_load.m_listener = listener; }
	public AdListener getAdListener() { return m_load.m_listener; }
	public void loadAd(AdRequest request) { m_load.load(request, m_adSize != null); }
	public boolean isLoading() { return m_load.m_loading; }
	public void pause() {}
	public void resume() {}
	public void destroy() { m_load.m_destroyed = true; }
	public ResponseInfo getResponseInfo() { return m_load.m_responseInfo; }
}
