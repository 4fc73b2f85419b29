/*
 * Robolectric tests of the two billing outcomes. With no billing service bound, the banner stays
 * up and each route to buying ad removal shows the connection-failed toast: the no-ads icon, the
 * Remove Ads menu item and a dialog's neutral button. With the nested Store bound to the billing
 * intent, the app learns of the purchase, hides the banner and drops the menu item. The second
 * test also checks GooglePlayServicesBilling's purchase-state parsing and polls for the price that
 * its background query fetches.
 */
package com.melneren;

import static com.melneren.Keys.press;
import static com.melneren.Keys.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
    /**
     * The product id appears in every bundle the Store returns and in the JSON that the assertions
     * parse.
     */
    private static final String SKU = "com.samplecorp.graphingcalculator.adsremoval";

    /** A store that this test binds: it sells the ad removal and reports it bought. */
    private static class Store extends IInAppBillingService.Stub {
        /**
         * Lists one JSON entry for the product priced $0.99, which is the price the polling loop
         * at the end expects.
         */
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            Bundle details = new Bundle();
            details.putStringArrayList("DETAILS_LIST", new ArrayList<String>(Arrays.asList(
                    "{\"productId\":\"" + SKU + "\",\"price\":\"$0.99\"}")));
            return details;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            return null;
        }

        /**
         * Reports the product as owned with purchaseState 0, which the second test expects the app
         * to count as bought.
         */
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle owned = new Bundle();
            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(Arrays.asList(SKU)));
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList(
                    "{\"productId\":\"" + SKU + "\",\"purchaseState\":0}")));
            return owned;
        }
    }

    /**
     * Builds a fresh menu on each call, so the answer reflects the app's state at that moment
     * rather than an earlier preparation.
     */
    private static boolean menuOffersRemoveAds(TabActivity app) {
        RoboMenu menu = new RoboMenu(app);
        app.onPrepareOptionsMenu(menu);
        return menu.findMenuItem("Remove Ads") != null;
    }

    @Test
    public void withoutAStoreTheBannerStaysAndEachPurchaseRouteFails() throws Exception {
        // A saved count of 9 makes this launch the tenth, matching the 19 preset in the rating
        // test, and that brings up a dialog whose neutral button is pressed below.
        Utils.saveAppLaunchCount(RuntimeEnvironment.getApplication(), 9);
        TabActivity app = AppStartTest.launch();
        // Runs the work the launch posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        String failed = app.getString(R.string.connection_failed);
        // Focus is reported before the banner is checked, both here and again after the failed
        // purchase attempts.
        app.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, app.findViewById(R.id.ad_layout).getVisibility());
        assertEquals("Advertisement", text(app, R.id.ad_view));

        press(app, R.id.no_ads_icon_view);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // Clearing the toast record means the next assertion can only see a toast raised by this
        // route, not by the one before.
        ShadowToast.reset();
        RoboMenu menu = new RoboMenu(app);
        app.onPrepareOptionsMenu(menu);
        app.onOptionsItemSelected(menu.findMenuItem("Remove Ads"));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Presses the neutral button of the most recent dialog, then idles the looper so the work
        // its click posted, including any toast, has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        app.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, app.findViewById(R.id.ad_layout).getVisibility());
        // Nothing was bought, so the stored ad-removal flag stays false.
        assertFalse(Utils.loadAdRemovealPurchased(app));
    }

    @Test
    public void aStoreThatReportsThePurchaseRemovesTheAds() throws Exception {
        // Registers the Store as the service that answers the billing bind intent, so the app
        // binds this stub instead of failing.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "Store"), new Store());
        TabActivity app = AppStartTest.launch();
        shadowOf(Looper.getMainLooper()).idle();
        // Before focus is reported, the menu still offers Remove Ads; after it, the banner is gone
        // and the item is removed.
        assertTrue(menuOffersRemoveAds(app));

        app.onWindowFocusChanged(true);
        assertEquals(View.GONE, app.findViewById(R.id.ad_layout).getVisibility());
        assertFalse(menuOffersRemoveAds(app));

        GooglePlayServicesBilling billing = GooglePlayServicesBilling.getInstance();
        assertTrue(billing.isRemoveAdsPurchased(app));
        // getPurchaseState returns the JSON's purchaseState, 0, for the ad-removal product and -1
        // for the product "other".
        assertEquals(0, billing.getPurchaseState("{\"productId\":\"" + SKU + "\",\"purchaseState\":0}"));
        assertEquals(-1, billing.getPurchaseState("{\"productId\":\"other\",\"purchaseState\":0}"));
        billing.querySKU(app);
        String price = null;
        // Polls up to 200 times at 10 ms intervals, about two seconds in all, and stops as soon as
        // a price arrives.
        for (int i = 0; i < 200 && price == null; i++) {
            Thread.sleep(10);
            try {
                price = billing.getRemoveAdsPrice();
            } catch (NullPointerException notYet) {
                // the query's thread has not answered yet
            }
        }
        assertEquals("$0.99", price);
    }
}
