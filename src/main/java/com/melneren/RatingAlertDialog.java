/*
 * Shows an app-rating prompt whose title joins the rateTitle string with the app name, and decides
 * when to offer it by counting launches. Call shouldShow with the current activity on each launch;
 * it increments a stored count and returns true every tenth launch. YES sets the count negative
 * for good and opens the app's store page. A Remove Ads button appears only while ad removal is
 * unpurchased.
 */
package com.melneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RatingAlertDialog extends AlertDialog
{
	/**
	 * Set by shouldShow and handed to the billing purchase by Remove Ads, so shouldShow must run
	 * before the dialog is shown; YES and NO clear it.
	 */
	private Activity mActivity;

	public RatingAlertDialog( Context context )
	{
		super( context );

		init( context );
	}

	public RatingAlertDialog( Context context, int theme )
	{
		super( context, theme );

		init( context );
	}

	public RatingAlertDialog( Context context, boolean cancelable, OnCancelListener cancelListener )
	{
		super( context, cancelable, cancelListener );

		init( context );
	}

	/**
	 * All three constructors funnel here, so every instance gets the same title and buttons.
	 */
	private void init( Context context )
	{
		final Context mContext = context;
		String appName = context.getResources().getString( R.string.app_name );
		String rateTitle = context.getResources().getString( R.string.rateTitle );
		setTitle( rateTitle + appName );

		setButton( "YES", new DialogInterface.OnClickListener() 
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// a negative count stops the dialog from being offered again
				Utils.saveAppLaunchCount( getContext(), -1000 );
				RatingAlertDialog.this.dismiss();
					
				String packageName = mContext.getPackageName();
		        String link = "market://details?id=" + packageName;

		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		        // Needed because mContext may not be an Activity, and a non-Activity context
		        // cannot start an activity without this flag.
		        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        try {
		            mContext.startActivity(goToMarket);
		        } catch (ActivityNotFoundException e) {
		            // No app-store app on the device can open the link.
		            e.printStackTrace();
		        }

		        mActivity = null;
			}
		} );
			
		setButton2( "NO", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				RatingAlertDialog.this.dismiss();
				mActivity = null;
			}
		} );

		// Read once at construction, so a purchase made while this instance lives leaves the
		// button in place.
		if (!Utils.loadAdRemovealPurchased(context))
		{
			setButton3( "Remove Ads", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					GooglePlayServicesBilling b = GooglePlayServicesBilling.getInstance();
					// Rechecked through the billing singleton at click time, so an already
					// completed purchase is not started again.
					if (!b.isRemoveAdsPurchased( mActivity ))
						b.purchaseRemoveAds( mActivity );
				}
			} );
		}
	}

	public boolean shouldShow( Activity activity )
	{
		boolean ret = false;

		mActivity = activity;

		int launchCount = Utils.loadAppLaunchCount( getContext() );
		// A negative count, as saved by YES, skips counting, so this returns false from then on.
		if( launchCount >= 0 )
		{
			// Example: a stored 9 becomes 10 and the method returns true; a stored 10 becomes 11
			// and it returns false.
			++launchCount;
			Utils.saveAppLaunchCount( getContext(), launchCount );

			// offer the dialog on every tenth launch
			if( (launchCount % 10) == 0)
				ret = true;
		}

		return( ret );
	}
}
