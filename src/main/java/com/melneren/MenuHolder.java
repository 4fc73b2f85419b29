/*
 * Static helpers that build and handle an activity's options menu and show its About dialog.
 * onPrepareOptionsMenu rebuilds the menu from tab_menu on each call and adds a plain "Remove Ads"
 * item while Utils.loadAdRemovealPurchased returns false. onOptionsItemSelected picks out that
 * item by its title, because the added item has no id of its own, and hands it to the
 * GooglePlayServicesBilling singleton. Any other item is routed by id, so only R.id.about is
 * handled, by opening showAboutAlert. No state is kept between calls except the REMOVE_ADS
 * constant, which both menu methods share.
 */
package com.melneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuHolder {

    /**
     * This title is the only thing that links the item added in onPrepareOptionsMenu to the check
     * in onOptionsItemSelected, so changing it here keeps the two in step.
     */
    private final static CharSequence REMOVE_ADS = "Remove Ads";

    public static boolean onPrepareOptionsMenu(Menu menu, Activity activity) {
        // Clearing first lets the method run many times without stacking up copies of the inflated
        // items and extra Remove Ads entries.
        menu.clear();

		/* Inflate the menu from xml. */
        activity.getMenuInflater().inflate(R.menu.tab_menu, menu);
        if (!Utils.loadAdRemovealPurchased(activity))
            menu.add(REMOVE_ADS);
        // Returning true tells the framework to show the menu.
        return true;
    }

    public static boolean onOptionsItemSelected(MenuItem item, Activity activity) {
        if (item.getTitle().equals(REMOVE_ADS)) {
            GooglePlayServicesBilling billing = GooglePlayServicesBilling.getInstance();
            // purchaseRemoveAds is called only when the billing object reports that the item is
            // not yet bought, so tapping the item after a purchase does nothing.
            if (!billing.isRemoveAdsPurchased(activity))
                billing.purchaseRemoveAds(activity);
        } else {
            switch (item.getItemId()) {
                case R.id.about:
                    showAboutAlert(activity);
                    break;
            }
        }
        // Returns true for every item, including ids not handled here, so the event is always
        // reported as consumed.
        return true;
    }

    public static void showAboutAlert(final Activity activity) {
        // Stored in a final local so the anonymous click listeners below can use it.
        final Context context = activity;
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.about_dialog,
                (ViewGroup) activity.findViewById(R.id.layout_root));
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.AboutDialog));
        builder.setView(layout);
        // If getPackageInfo throws, the version text and all four click listeners are skipped, but
        // the dialog below is still created and shown.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            TextView tv = (TextView) layout.findViewById(R.id.text_about2);
            // A versionName of "2.1", for example, shows as "Version 2.1".
            tv.setText("Version " + pInfo.versionName);
            LinearLayout clickToGraphing = (LinearLayout) layout.findViewById(R.id.clickto_math_games);
            clickToGraphing.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String link = "market://details?id=com.example.MathGames";
                    intent.setData(Uri.parse(link));
                    // When no installed app can handle the store URI, the exception is printed and
                    // the tap does nothing instead of crashing.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same pattern as the row above: each row opens its own store page, and a missing
            // handler is caught.
            LinearLayout clickToMortgage = (LinearLayout) layout.findViewById(R.id.clickto_mortgage_calculator);
            clickToMortgage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String link = "market://details?id=com.example.MortgageCalculator";
                    intent.setData(Uri.parse(link));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayout clickToWordSearch = (LinearLayout) layout.findViewById(R.id.clickto_word_search);
            clickToWordSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String link = "market://details?id=com.example.WordSearch";
                    intent.setData(Uri.parse(link));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayout clickToChildrenGames = (LinearLayout) layout.findViewById(R.id.clickto_children_games);
            clickToChildrenGames.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String link = "market://details?id=com.example.ChildrenGames";
                    intent.setData(Uri.parse(link));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AlertDialog alertDialog = builder.create();
        // The title is set on the built dialog, not on the builder, just before it is shown.
        alertDialog.setTitle(R.string.aboutTitle);
        alertDialog.show();
    }
}
