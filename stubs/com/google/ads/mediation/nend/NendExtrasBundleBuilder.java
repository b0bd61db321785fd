package com.google.ads.mediation.nend;

import android.os.Bundle;

/** Stand-in for the nend adapter's NendExtrasBundleBuilder: a Bundle holding the interstitial type. */
public class NendExtrasBundleBuilder
{
	private NendAdapter.InterstitialType m_type;

	public NendExtrasBundleBuilder setInterstitialType(NendAdapter.InterstitialType type)
	{
		m_type = type;
		return this;
	}

	public Bundle build()
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("interstitialType", m_type);
		return bundle;
	}
}
