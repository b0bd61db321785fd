package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads' AdRequest: it keeps the extras and the class they are for. */
public class AdRequest
{
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	final Class<?> m_extrasClass;
	final Bundle m_extras;

	AdRequest(Class<?> extrasClass, Bundle extras)
	{
		m_extrasClass = extrasClass;
		m_extras = extras;
	}

	public static class Builder
	{
		private Class<?> m_extrasClass;
		private Bundle m_extras;

		/**
		 * Keeps one bundle only, the last; Google Mobile Ads keeps one per adapter class.
		 */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
		{
			m_extrasClass = adapterClass;
			m_extras = extras;
			return this;
		}

		public Builder addCustomEventExtrasBundle(Class<?> customEventClass, Bundle extras)
		{
			return addNetworkExtrasBundle(customEventClass, extras);
		}

		public AdRequest build() { return new AdRequest(m_extrasClass, m_extras); }
	}
}
