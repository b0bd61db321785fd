package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: an AdRequest.ERROR_CODE_… value. */
public class LoadAdError
{
	private final int m_code;

	LoadAdError(int code) { m_code = code; }

	public int getCode() { return m_code; }
}
