package com.amazon.device.ads;

/** Stand-in for Amazon APS' DTBAdCallback. */
public interface DTBAdCallback
{
	void onFailure(AdError adError);
	void onSuccess(DTBAdResponse dtbAdResponse);
}
