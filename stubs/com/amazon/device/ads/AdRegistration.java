package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for Amazon APS' AdRegistration: it keeps the app id and the settings, and does nothing more. */
public class AdRegistration
{
	static String s_appId;
	static String[] s_mraidVersions;
	static MRAIDPolicy s_mraidPolicy;
	static boolean s_useGeoLocation;
	static boolean s_logging;
	static boolean s_testing;

	public static AdRegistration getInstance(String appId, Context context)
	{
		s_appId = appId;
		return new AdRegistration();
	}

	public static void setMRAIDSupportedVersions(String[] versions) { s_mraidVersions = versions; }
	public static void setMRAIDPolicy(MRAIDPolicy policy) { s_mraidPolicy = policy; }
	public static void useGeoLocation(boolean on) { s_useGeoLocation = on; }
	public static void enableLogging(boolean on) { s_logging = on; }
	public static void enableTesting(boolean on) { s_testing = on; }
}
