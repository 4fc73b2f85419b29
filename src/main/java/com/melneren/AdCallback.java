package com.melneren;

/**
 * Told by the ad banner when the user asks to remove the ads.
 */
public interface AdCallback {
	void OnPurchaseRequest();
}
