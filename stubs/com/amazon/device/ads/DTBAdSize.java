package com.amazon.device.ads;

/** Stand-in for Amazon APS' DTBAdSize: a banner size in dp and its slot. */
public class DTBAdSize
{
	final int m_width;
	final int m_height;
	final String m_slotUUID;

	public DTBAdSize(int width, int height, String slotUUID)
	{
		m_width = width;
		m_height = height;
		m_slotUUID = slotUUID;
	}
}
