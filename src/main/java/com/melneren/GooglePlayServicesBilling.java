/*
 * Singleton around the Play in-app billing service for one remove-ads item. onCreate binds the
 * service, the connection callback fills mService, and onDestroy unbinds it. querySKU fetches item
 * details on a background thread into mSkuDetails, which getRemoveAdsPrice then parses, so a price
 * exists only after that query returns. isRemoveAdsPurchased asks the service for owned items and
 * caches the answer through Utils, using the cached value while unbound. purchaseRemoveAds starts
 * the purchase flow.
 */
package com.melneren;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayServicesBilling {
	private static final String REMOVE_ADS = "com.samplecorp.graphingcalculator.adsremoval";
	private static final String PAYLOAD = "developer payload for com.samplecorp.graphingcalculator.AdsRemoval";

	private Bundle mSkuDetails;
	private String mRemoveAdsPrice;
	private static final String TAG = "Billing";
	IInAppBillingService mService;
	static GooglePlayServicesBilling sBilling;
	
	/**
	 * Creates one shared instance on the first call and returns it on later calls.
	 */
	public static GooglePlayServicesBilling getInstance() {
		if (sBilling == null) {
			sBilling = new GooglePlayServicesBilling();
		}
		return sBilling;
	}
	
	public boolean getInAppPurchasedEnabled() {
		return true;
	}
	
	public void onCreate(Context context) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		context.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void onDestroy(Context context) {
		// Unbinds only while connected, since mService is cleared when the service disconnects.
		if (mService != null) {
			context.unbindService(mServiceConn);
		}
	}

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared on disconnect so that later calls take their null-service branches.
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	public void querySKU(final Context context) {
		// The remote call runs off the calling thread, and mSkuDetails is set when it returns; a
		// RemoteException leaves the earlier details in place.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<String> skuList = new ArrayList<String>();
					skuList.add(REMOVE_ADS);
					Bundle querySkus = new Bundle();
					querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
					mSkuDetails = mService.getSkuDetails(3, context.getPackageName(), "inapp", querySkus);
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
			}
		});
		
		t.start();
	}
	
	public String getRemoveAdsPrice() {
		// Reads the details stored by querySKU. Only response code 0 is parsed; any other code
		// returns the last stored price, which is null if none was found.
		int response = mSkuDetails.getInt("RESPONSE_CODE");
		if (response == 0) {
			ArrayList<String> stringArrayList = mSkuDetails.getStringArrayList("DETAILS_LIST");
			try {
				// Each entry is a JSON object, and the price of the entry whose productId matches
				// is kept. A malformed entry ends the loop but keeps any price found before it.
				for (String thisResponse : stringArrayList) {
					JSONObject object = new JSONObject(thisResponse);
					String sku = object.getString("productId");
					String price = object.getString("price");
					if (sku.equals(REMOVE_ADS)) {
						mRemoveAdsPrice = price;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mRemoveAdsPrice;
	}
	
	public boolean isRemoveAdsPurchased(Activity activity) {
		try {
			if (mService == null) {
				// While unbound, returns the flag saved by an earlier successful check.
				return Utils.loadAdRemovealPurchased(activity);
			}
			Bundle ownedItems = mService.getPurchases(3,
					activity.getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = 
						ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String>  purchaseDataList = 
						ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String>  signatureList = 
						ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
				String continuationToken = 
						ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				boolean isRemovedPurchased = false;
				if (purchaseDataList != null) {
					// ownedSkus and purchaseDataList are read at the same index, so entry i of
					// each describes the same purchase.
					for (int i = 0; i < purchaseDataList.size(); ++i) {
						String purchaseData = purchaseDataList.get(i);

						if (ownedSkus.get(i).contentEquals(REMOVE_ADS) ) {
							int purchaseState = getPurchaseState(purchaseData);
							// Purchase succeeded
							if (purchaseState == 0) {
								isRemovedPurchased = true;
								break;
							}
						}
					}
				}

				// The result, true or false, is saved so that the unbound branch above can return
				// it later.
				Utils.saveAdRemovealPurchased(activity, isRemovedPurchased);
				return isRemovedPurchased;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// A RemoteException or a non-zero response code returns false and leaves the saved flag
		// unchanged.
		return false;
	}
	
	public boolean purchaseRemoveAds(Activity activity) {
		if (mService == null) {
			Toast.makeText(activity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(),
					REMOVE_ADS, "inapp", PAYLOAD);
			if (buyIntentBundle != null) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// If the service returns no intent, nothing is launched, but the method still
				// returns true.
				if ((pendingIntent != null) && (activity != null)) {
					// The outcome reaches the activity's onActivityResult with request code 1001.
					activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 
							1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	/**
	 * Returns purchaseState only when the JSON's productId is the remove-ads item; any other item,
	 * or malformed JSON, gives -1, which the caller treats as not purchased.
	 */
	public int getPurchaseState(String purchaseData) {
		try {
			JSONObject json = new JSONObject(purchaseData);
            String sku = json.getString("productId");
            int purchaseState = json.getInt("purchaseState");
            if (sku.contentEquals(REMOVE_ADS)) {
            	return purchaseState;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
}
