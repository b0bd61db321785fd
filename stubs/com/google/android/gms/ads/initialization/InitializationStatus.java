package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Google Mobile Ads' InitializationStatus: no adapters here. */
public class InitializationStatus
{
	public Map<String, Object> getAdapterStatusMap()
	{
		return Collections.emptyMap();
	}
}
