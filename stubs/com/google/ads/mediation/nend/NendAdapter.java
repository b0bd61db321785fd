package com.google.ads.mediation.nend;

/** Stand-in for the nend mediation adapter: here only the key of its extras. */
public class NendAdapter
{
	public enum InterstitialType { TYPE_VIDEO }
}
