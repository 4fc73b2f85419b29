package com.melneren;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Hosts the basic, scientific and graphing calculators as tabs, running each as a child activity
 * through the LocalActivityManager.
 */
public class TabActivity extends ActivityGroup {
	private TabHost mTabHost;
	private Resources mResources;

	/** Ad Variables */
	private AdLayout mAdLayout;
	private GooglePlayServicesBilling mBilling;
	private boolean mAdRemevalPurchased;

	/** For Analytics */
	private Tracker mTracker;
	/**
	 * Set in onResume and read in onPause to time each visible period.
	 */
	private long start = 0;
	private long mTabStart;

	/**
	 * Used as the preferences file name, and stays null until setCurrentUser is called.
	 */
	private String mCurrentUser;
	
	// Implementation of the AdCallback interface that defines the behaviour of the ad banner. In this case it simply starts the purchase request.
	private AdCallback mAdCallback = new AdCallback() {
		@Override
		public void OnPurchaseRequest() {
			// Checks ownership again so the purchase flow is not started for something already
			// bought.
			if (!mBilling.isRemoveAdsPurchased(getCurrentActivity())) {
				mBilling.purchaseRemoveAds(getCurrentActivity());
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mBilling = GooglePlayServicesBilling.getInstance();
        mBilling.onCreate(this.getApplicationContext());
        
		// Get the shared global app tracker.
		Context c = this.getApplicationContext();
		// Fetched once per instance and reused by every timing hit below.
		if (mTracker == null) {
			Analytics analytics = Analytics.getInstance(c);
			mTracker = analytics.getTracker(Analytics.TrackerName.APP_TRACKER, c);
		}

		// Marks when the first shown tab became visible; the tab listener measures from here.
		mTabStart = System.currentTimeMillis();
		
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (metrics.heightPixels < 600) {
        	// Go fullscreen on short screens.
        	getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		// Layout of the main Activity is made of tabs, so instantiate
		// main.xml here.
        setContentView(R.layout.main);
        
        // Retrieve the reference to the tab host view.
        mTabHost = (TabHost)findViewById(R.id.tabhost);
        
        // Setup the tab host to manage the tab activities.
        mTabHost.setup(getLocalActivityManager());

        mResources = getResources();
        
        // Create each tab and launch the more detailed Activities.
        addTab(mResources.getString(R.string.basic), R.drawable.basic_normal, new Intent(this, CalculatorActivity.class));
        // The order of these calls fixes positions 0, 1 and 2, which the listener and the saved
        // tab index rely on.
        addTab(mResources.getString(R.string.scientific), R.drawable.sci_normal, new Intent(this, ScientificCalculatorActivity.class));
        addTab(mResources.getString(R.string.graphing), R.drawable.graph_normal, new Intent(this, GraphingActivity.class));
                
        // Focus the current tab so it has hightlight.
        int focusTab = Utils.loadCurrentTab(getBaseContext());
        // The saved index defaults to 0, the basic tab.
        mTabHost.setCurrentTab(focusTab);
        
        // Remember the selected tab and log how long the previous one was shown.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				Resources res = getResources();
				
				// A tab id matching no label falls back to position 0.
				int tabPosition = 0;
				if (res.getString(R.string.basic).equals(tabId)) {
					tabPosition = 0;
				} else if (res.getString(R.string.scientific).equals(tabId)) {
					tabPosition = 1;
				} else if (res.getString(R.string.graphing).equals(tabId)) {
					tabPosition = 2;
				}
				
				Utils.saveCurrentTab(getBaseContext(), tabPosition);
				
				// Log tab duration
				long duration = System.currentTimeMillis() - mTabStart;

				mTracker.send(new HitBuilders.TimingBuilder()
						.setCategory("ScreenDuration")
						.setValue(duration).setLabel("screen").build());

				// Restarts the clock for the newly selected tab.
				mTabStart = System.currentTimeMillis();
			}
		});
        
        // Ads stuff
        mAdLayout = (AdLayout)findViewById(R.id.ad_layout);
        if (mAdLayout != null) {
        	mAdLayout.setAdCallback(mAdCallback);
        }
        
        // This second onCreate receives this Activity, the same one later passed to
        // mBilling.onDestroy.
        mBilling = GooglePlayServicesBilling.getInstance();
        mBilling.onCreate(this);

        // Only load ad if not purchased, no point of showing ad then purchase then remove ad.
        if (!Utils.IS_AMAZON_APP &&
        		!Utils.loadAdRemovealPurchased(getBaseContext())) {
        	// IS_AMAZON_APP is a compile-time false, so only the saved purchase flag decides.
        	mAdLayout.loadAd(this);
        }

		RatingAlertDialog dlg = new RatingAlertDialog(this);
		if (dlg.shouldShow(this))
			dlg.show();

	}
    
    /**
     * Adds a tab with the given label to the tab host.
     *
     * @param label The label of the tab to add.
     * @param iconid The icon for the tab to add.
     * @param intent The intent to run when the tab is focused.
     */
    private void addTab(String label, int iconid, Intent intent) {
    	// The tag is the label text, which onTabChanged compares against the string resources.
    	TabHost.TabSpec spec = mTabHost.newTabSpec(label);
    	// Not attached here, because mTabHost.addTab places the indicator itself.
    	View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
    	TextView title = (TextView) tabIndicator.findViewById(R.id.tab_title);
    	title.setText(label);
    	ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
    	icon.setImageResource(iconid);
    	spec.setIndicator(tabIndicator);
    	spec.setContent(intent);
    	mTabHost.addTab(spec);
    }
    
    /**
     * Constructs the menu items as a popup.
     */
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
      return MenuHolder.onPrepareOptionsMenu(menu, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return MenuHolder.onOptionsItemSelected(item, this);
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// Checked on every regain of focus, so returning from the purchase flow hides the
			// banner.
			mAdRemevalPurchased = mBilling.isRemoveAdsPurchased(this);
			
			// Hide/Show the banner ads depending on if remove ad purchased or not.
			mAdLayout.setVisibility(mAdRemevalPurchased ? View.GONE : View.VISIBLE);

		}
	}

	/** Analytics tracker */
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		start = System.currentTimeMillis();
	}
	  
	@Override
	protected void onPause() {
		super.onPause();
		
		// Covers the time since the last onResume.
		long duration = System.currentTimeMillis() - start;

		mTracker.enableAdvertisingIdCollection(true);
		mTracker.enableAutoActivityTracking(true);
		mTracker.enableExceptionReporting(true);
		mTracker.send(new HitBuilders.TimingBuilder()
				.setCategory("ScreenDuration")
				.setValue(duration).setLabel("TabActivity").build());
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mBilling.onDestroy(this);
	}

	private SharedPreferences getSharedPreferencesForCurrentUser() {
		SharedPreferences settings = getSharedPreferences(mCurrentUser, Context.MODE_PRIVATE);
		return settings;
	}

	/**
	 * The editor is handed back uncommitted, so the caller must commit or apply it.
	 */
	@SuppressLint("CommitPrefEdits")
	private SharedPreferences.Editor getSharedPreferencesEditor() {
		SharedPreferences settings = getSharedPreferencesForCurrentUser();
		return settings.edit();
	}

	public String getCurrentUser() {
		return mCurrentUser;
	}
	
	public void setCurrentUser(String currentUser) {
		mCurrentUser = currentUser;
	}
	
}
