package com.amazon.device.ads;

import android.os.Bundle;

/** Stand-in for Amazon APS' DTBAdResponse: a bid for one size. */
public class DTBAdResponse
{
	private final DTBAdSize m_size;

	DTBAdResponse(DTBAdSize size) { m_size = size; }

	public Bundle getRenderingBundle()
	{
		Bundle bundle = new Bundle();
		bundle.putString("slotUUID", m_size.m_slotUUID);
		bundle.putInt("width", m_size.m_width);
		bundle.putInt("height", m_size.m_height);
		return bundle;
	}
}
