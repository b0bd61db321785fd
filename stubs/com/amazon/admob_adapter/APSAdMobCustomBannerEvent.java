package com.amazon.admob_adapter;

/** Stand-in for Amazon's APS adapter for AdMob: here only the key of the bid's extras. */
public class APSAdMobCustomBannerEvent
{
}
