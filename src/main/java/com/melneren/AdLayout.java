/*
 * Inflates the ad banner layout into itself and forwards each tap on the no-ads icon to whichever
 * AdCallback was last set; loadAd then asks the banner's AdView for an ad with a default request.
 */
package com.melneren;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The ad banner with its no-ads icon, which asks the AdCallback for the purchase.
 */
public class AdLayout extends LinearLayout {
	private AdCallback mAdCallback;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ads_template, this, true);
		findViewById(R.id.no_ads_icon_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback may never have been set, or may have been cleared with null, and in
				// that case a tap does nothing.
				if (mAdCallback != null) {
					mAdCallback.OnPurchaseRequest();
				}
			}
		});
	}

	public void setAdCallback(AdCallback adCallback) {
		mAdCallback = adCallback;
	}

	public void loadAd(Activity activity) {
		AdView adView = (AdView) findViewById(R.id.ad_view);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
