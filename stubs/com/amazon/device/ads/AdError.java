package com.amazon.device.ads;

/** Stand-in for Amazon APS' AdError. */
public class AdError
{
	private final String m_message;

	AdError(String message) { m_message = message; }

	public String getMessage() { return m_message; }
}
