package com.amazon.device.ads;

/** Stand-in for Amazon APS' MRAIDPolicy. */
public enum MRAIDPolicy { CUSTOM }
