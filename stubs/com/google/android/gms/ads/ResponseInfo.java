package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ResponseInfo: the adapter is the class whose extras the request carried. */
public class ResponseInfo
{
	private final String m_adapterClassName;

	ResponseInfo(AdRequest request)
	{
		m_adapterClassName = request.m_extrasClass == null ? null : request.m_extrasClass.getName();
	}

	public String getMediationAdapterClassName() { return m_adapterClassName; }
}
